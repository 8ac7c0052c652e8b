/*
 * One subject's result: target and actual scores, place and percentage at class, school, city and
 * province level, and the paper and test ids.
 */
package com.jalleren.eduapp.model.response.vo;

public class SubjectPoint {
    public String subjectId;
    public String subjectName;
    public String targetScores;
    public String cityPlace;
    public String cityPer;
    public String classPlace;
    public String classPer;
    public String schoolPlace;
    public String schoolPer;
    public String provincePlace;
    public String provincePer;
    public String paperId;
    public String testId;
    public String scores;

    //知识点完成率平均值
    public String avgKpSchedule;
}
