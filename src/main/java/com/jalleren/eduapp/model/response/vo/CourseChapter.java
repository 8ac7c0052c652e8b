/*
 * One chapter with its id, sequence and name, and its list of Videos.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class CourseChapter {
    public int id;
    public int sequence;
    public String name;

    public List<Videos> videos;
}
