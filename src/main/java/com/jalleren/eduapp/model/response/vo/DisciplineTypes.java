/*
 * A plain id and name pair.
 */
package com.jalleren.eduapp.model.response.vo;

public class DisciplineTypes {

    public int id;
    public String name;
}
