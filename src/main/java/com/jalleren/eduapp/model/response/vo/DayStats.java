/*
 * Like DateStats but without the isStudyDate flag: just the day and studyFinished strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class DayStats {
    public String day;
    public String studyFinished;
}
