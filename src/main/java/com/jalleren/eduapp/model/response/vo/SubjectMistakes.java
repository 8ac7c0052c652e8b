/*
 * Per-subject mistake totals: how many are complete out of the total.
 */
package com.jalleren.eduapp.model.response.vo;

public class SubjectMistakes{
    public String subjectId;
    public String subjectName;
    public String completeCount;
    public String total;
}
