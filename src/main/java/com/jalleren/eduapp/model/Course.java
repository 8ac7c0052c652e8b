/*
 * Bean of seven string fields with plain getters and setters; id, subjectId and price are kept as
 * text rather than numbers, and nothing is checked or derived.
 */
package com.jalleren.eduapp.model;

/**
 * Recommended course card, filled field by field from the course JSON.
 */
public class Course {

    /**
     * Every field starts null, so a card built from JSON that lacks a key keeps null for that
     * field.
     */
    private String id;
    private String name;
    private String subjectName;
    private String subjectId;
    private String teacher;
    private String img;
    /**
     * Held as text, so whatever formatting the set value has, such as decimals, is kept exactly.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
