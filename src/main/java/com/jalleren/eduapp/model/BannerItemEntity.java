/*
 * Carries eight String fields with plain getters and setters and no logic between them: a college
 * name and introduction, a picture URL, a link URL and four link ids. Because every field is a
 * String, the ids arrive unparsed and any numeric use is left to callers. It implements
 * Serializable with no serialVersionUID, so changing the set of fields changes the derived one and
 * older serialized copies stop reading back.
 */
package com.jalleren.eduapp.model;

import java.io.Serializable;

public class BannerItemEntity implements Serializable {

    /**
     * There is no explicit constructor, so each field stays null until its setter runs.
     */
    private String collegeIntroduction;
    private String collegeName;
    private String linkTypeId;
    private String linkCollegeId;
    private String linkCourseId;
    private String linkSubjectId;
    private String pictureUrl;
    private String linkUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getLinkTypeId() {
        return linkTypeId;
    }

    public void setLinkTypeId(String linkTypeId) {
        this.linkTypeId = linkTypeId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkCourseId() {
        return linkCourseId;
    }

    public void setLinkCourseId(String linkCourseId) {
        this.linkCourseId = linkCourseId;
    }

    public String getLinkSubjectId() {
        return linkSubjectId;
    }

    public void setLinkSubjectId(String linkSubjectId) {
        this.linkSubjectId = linkSubjectId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCollegeIntroduction() {
        return collegeIntroduction;
    }

    public void setCollegeIntroduction(String collegeIntroduction) {
        this.collegeIntroduction = collegeIntroduction;
    }

    public String getLinkCollegeId() {
        return linkCollegeId;
    }

    public void setLinkCollegeId(String linkCollegeId) {
        this.linkCollegeId = linkCollegeId;
    }
}
