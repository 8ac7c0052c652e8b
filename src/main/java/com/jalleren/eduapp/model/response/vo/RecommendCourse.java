/*
 * A recommended course shown by id, picture URL and name.
 */
package com.jalleren.eduapp.model.response.vo;

public class RecommendCourse{
    public int id;
    public String pictureUrl;
    public String name;
}
