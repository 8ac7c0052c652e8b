/*
 * Mutable bean for a course entry in which every scalar field, even price, minutes and studyCount,
 * is a String, plus a list of knowledge point names. The accessors simply store and return values,
 * so parsing and formatting are left to callers.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

/**
 * A course entry, as bought or listed.
 */
public class PaySuccessEntity {
    private String id;
    private String name;
    private String teacher;
    /**
     * Text, not a number: Integer.parseInt or Double.parseDouble on it throws
     * NumberFormatException for null or non-numeric content, so guard the parse before doing
     * arithmetic.
     */
    private String minutes;
    private String img;
    private String subjectId;
    private String price;
    private String studyCount;
    /**
     * Null until set; an empty list and a null list are different states here.
     */
    private List<String> knowledgePointNames;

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

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public List<String> getKnowledgePointNames() {
        return knowledgePointNames;
    }

    public void setKnowledgePointNames(List<String> knowledgePointNames) {
        this.knowledgePointNames = knowledgePointNames;
    }
}
