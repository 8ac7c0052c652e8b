/*
 * A study plan's totals, today's index, task count, progress and day as strings, plus its
 * per-knowledge-point plans.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class StudyPlan{
    public String totalIndex;
    public String totalMinute;
    public String todayIndex;
    public String totalTask;
    public String progress;
    public String day;
    public List<KnowledgepointStudyPlans> knowledgepointStudyPlans;
}
