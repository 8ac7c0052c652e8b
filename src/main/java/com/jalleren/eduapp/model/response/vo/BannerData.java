/*
 * Describes one banner: its picture, title, link and type, plus the ids of the items it can point
 * to.
 */
package com.jalleren.eduapp.model.response.vo;

public class BannerData {
    public String appPageCode;
    public int articleId;
    public String collegeIntroduction;
    public String collegeName;
    public int courseId;
    public String introduction;
    /**
     * These link ids are strings, while articleId, courseId, productId and topicId are ints that
     * default to 0.
     */
    public String linkCollegeId;
    public String linkCourseId;
    public String linkSubjectId;
    public String linkTypeId;
    public String linkUrl;
    public String pictureUrl;
    public int productId;
    public String shareUrl;
    public String title;
    public int topicId;
    public String typeCode;
    public String typeName;
}
