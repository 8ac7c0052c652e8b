/*
 * A course inside a study plan: plan link id, course id, name, price, minutes, teacher and finish
 * state as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class StudyPlansCourses{
    public int planCourseId;
    public String courseId;
    public String name;
    public String price;
    public String img;
    public String minutes;
    public String teacher;
    public String studyCount;
    public String studyFinished;
}
