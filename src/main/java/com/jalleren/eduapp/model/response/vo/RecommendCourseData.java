/*
 * A recommended course with subject, cover image, teacher, price and study count, all held as
 * strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class RecommendCourseData {
    public String name;
    public String subjectId;
    public String subjectName;
    public String id;
    public String img;
    public String teacher;
    public String price;
    public String studyCount;
}
