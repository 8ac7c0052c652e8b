/*
 * One course entry: id, image, minutes, name, double price, study count, teacher and subject id.
 */
package com.jalleren.eduapp.model.response.vo;

public class CourseRaiseList {

    public int id;
    public String img;
    public int minutes;
    public String name;
    public double price;
    public int studyCount;
    public String teacher;
    public int subjectId;
}
