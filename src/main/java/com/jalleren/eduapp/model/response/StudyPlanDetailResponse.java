/*
 * Holds one study plan's summary: counts and indexes overall and for today, and dates as strings.
 * It also has progress as a double, the next plan's id and name, and per-day DayStats and
 * knowledge point plan lists.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.DayStats;
import com.jalleren.eduapp.model.response.vo.KnowledgepointStudyPlans;

import java.util.List;

/*
学习计划详情
 */

public class StudyPlanDetailResponse extends BaseResponse {

    public int totalCount;
    public int totalFinishIndex;
    public int totalIndex;
    public int planId;
    public String subjectName;
    public String planName;
    public String beginDate;
    public String endDate;
    /**
     * statusId is a boxed Integer, so it stays null when unset, unlike the surrounding int fields,
     * which default to 0.
     */
    public Integer statusId;
    public boolean deleted;
    public int totalStudyMinute;
    public int todayCount;
    public int todayIndex;
    public int totalStudyCount;
    public int todayNotStudyCount;
    public double progress;
    public String nextPlanName;
    public int nextPlanId;
    public String day;
    public int studyPlanType;

    public List<DayStats> dayStats;

    public List<KnowledgepointStudyPlans> knowledgepointStudyPlans;

}
