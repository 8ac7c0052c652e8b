/*
 * A course id with its image string.
 */
package com.jalleren.eduapp.model.response.vo;

public class CourseInfo {
    public int id;
    public String img;
}
