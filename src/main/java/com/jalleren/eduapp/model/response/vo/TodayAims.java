/*
 * Today's targets for a plan: total and finished counts, then per-kind counts for questions,
 * mistakes and courses, plus plan id, name, integer progress, day and index.
 */
package com.jalleren.eduapp.model.response.vo;

public class TodayAims {
    public int totalCount;
    public int finishCount;
    public int questionNotFinishCount;
    public int questionTotalCount;
    public int mistakeNotFinishCount;
    public int mistakeTotalCount;
    public int courseNotFinishCount;
    public int courseFinishCount;
    public int courseTotalCount;
    public int mistakeFinishCount;
    public int planId;
    public String planName;
    public int progress;
    public String day;
    public int index;
}
