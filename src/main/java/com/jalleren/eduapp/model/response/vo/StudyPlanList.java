/*
 * Summary of one study plan: name, start date, id, progress, type code, and totals counted and
 * studied.
 */
package com.jalleren.eduapp.model.response.vo;

public class StudyPlanList{
    public String name;
    public String beginDate;
    public int planId;
    public double progress;
    public int studyPlanType;//1=自定义题目，2=自定义课程，3=用户推荐，4=机构推荐
    public int totalCount;
    public int totalStudyCount;
    public int totalStudyMinute;
}
