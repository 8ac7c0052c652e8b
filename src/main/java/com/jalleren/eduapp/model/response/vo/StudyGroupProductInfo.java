/*
 * Mutable bean of five strings describing a group product, each with a plain getter and setter;
 * subjectId and courseId are kept as strings, not numbers.
 */
package com.jalleren.eduapp.model.response.vo;

/**
 * A product offered in a study group; type "COURSE" links to a course.
 */
public class StudyGroupProductInfo {
    private String productName;
    private String productPicture;
    /**
     * Plain String, not an enum; compare it with equals(), since == tests identity and two equal
     * strings need not be the same object.
     */
    private String type;
    private String subjectId;
    private String courseId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
