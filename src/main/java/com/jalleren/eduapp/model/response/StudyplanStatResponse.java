/*
 * Flat result object for study-plan statistics: plan name, notes and dates, the original, target
 * and achieved rank and score, and the study counts and rates for mistakes, questions and courses.
 */
package com.jalleren.eduapp.model.response;

public class StudyplanStatResponse extends BaseResponse {
    public String name;
    public String subjectNote;
    public String raiseNote;
    /**
     * Dates are plain strings, so any parsing or ordering is up to the code that reads them.
     */
    public String beginDate;
    public String endDate;
    public int originalRank;
    public int originalScore;
    public int aimRaiseRank;
    public int realRaiseRank;
    public int aimRaiseScore;
    public int realRaiseScore;
    public String knowledgepointNote;
    /**
     * Rates are doubles while totals and study counts are ints, and an unset int reads as 0.
     */
    public double mistakeRightRate;
    public int mistakeTotalCount;
    public int mistakeStudyCount;
    public double questionRightRate;
    public int questionTotalCount;
    public int questionStudyCount;
    public int studyMinute;
    public int studyCount;
    public int totalCount;
    public int courseStudyMinute;
    public int courseStudyCount;
    public int courseTotalCount;
    public String planNote;
}
