/*
 * A name with a number and a school number, all strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class TestNumberValue {
    public String name;
    public String number;
    public String schoolNumber;
}
