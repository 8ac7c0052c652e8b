/*
 * Holds one test report: a result code and message, the paper group, a comprehensive summary,
 * scores per subject point, target score and accuracy, and rankings and beat percentages at city,
 * province, school and class level, plus mistake and province totals; every number arrives as a
 * string.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class LastTestData {
    public String code;
    public String message;
    /**
     * 针对试卷的
     */
    public String paperGroupId;
    public String paperGroupName;
    public Comprehensive comprehensive;

    /**
     * 智能学习报告
     */
    public String totalScore;
    public String number;
    public String scores;
    public List<SubjectPoint> subjectPointsList;
    public String targetScores;
    /**
     * 精准率
     */
    public String correctRate;
    /**
     * 排名
     */
    public String cityPlace;
    public String provincePlace;
    public String schoolPlace;
    public String classPlace;
    /**
     * 超越全市学生的
     */
    public String cityPer;
    public String provincePer;
    public String schoolPer;
    public String classPer;
    public String yearSerialCounts;

    public String mistakeTotal;
    public String provinceTotal;
}
