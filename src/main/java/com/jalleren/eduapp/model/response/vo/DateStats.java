/*
 * One day's entry: day and studyFinished strings plus an isStudyDate flag.
 */
package com.jalleren.eduapp.model.response.vo;

public class DateStats {
    public String day;
    public String studyFinished;
    public boolean isStudyDate;
}
