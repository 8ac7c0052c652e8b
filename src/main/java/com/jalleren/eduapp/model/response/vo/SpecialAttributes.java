/*
 * A named attribute with an integer id.
 */
package com.jalleren.eduapp.model.response.vo;

public class SpecialAttributes{
    public int id;
    public String name;
}
