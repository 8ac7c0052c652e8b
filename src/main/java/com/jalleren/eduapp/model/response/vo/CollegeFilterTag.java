/*
 * A plain id and name pair.
 */
package com.jalleren.eduapp.model.response.vo;

public class CollegeFilterTag {
    public int id;
    public String name;
}
