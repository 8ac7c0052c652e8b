/*
 * Holds a medalCode string and a notStudyCountWithoutCourse int.
 */
package com.jalleren.eduapp.model.response.vo;

public class GraspMistake {
    public String medalCode;
    public int notStudyCountWithoutCourse;
}
