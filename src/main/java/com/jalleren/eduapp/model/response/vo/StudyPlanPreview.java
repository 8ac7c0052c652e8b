/*
 * Preview of a study plan: id, date range, name, progress, type, subject, counts, aimed score
 * raise as both number and string, knowledge point ids and names each packed in one string,
 * per-day stats, and day indexes.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class StudyPlanPreview{
    public int planId;
    public String beginDate;
    public String endDate;
    public String planName;
    public double progress ;
    public int studyPlanType ;
    public String subjectId;
    public String subjectName;
    public int totalStudyCount;
    public int totalCount;
    public double totalAimRaiseScore;
    public String aimRaiseScore;
    public String knowledgepointIds;
    public String knowledgepointNames;
    public List<DateStats> dayStats;
    public String day;
    public String totalIndex;
    public String todayIndex;

}
