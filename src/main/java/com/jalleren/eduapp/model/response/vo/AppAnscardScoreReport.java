/*
 * Holds one score report: submitted, correct and total counts, a question correct rate kept as
 * text, a raise value, and lists of course entries, knowledge-point rates, knowledge-point raises
 * and alert knowledge-point names. Each field sits behind a plain getter and setter pair that
 * stores or returns the value as given, with no checks and no derived values. courseRaiseList is
 * also public, so it can be read or replaced directly as well as through its accessors.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class AppAnscardScoreReport {

    private String name;
    /**
     * The counts are boxed and start as null, so unboxing a null getter result into an int throws
     * NullPointerException.
     */
    private Integer submitCount;
    private Integer correctCount;
    private Integer totalCount;
    public List<CourseRaiseList> courseRaiseList;
    private String questionCorrectRate;
    private List<KnowledgePointRate> knowledgePointRateList;
    private List<KnowledgePointRaise> knowledgePointRaiseList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(Integer submitCount) {
        this.submitCount = submitCount;
    }

    public Integer getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(Integer correctCount) {
        this.correctCount = correctCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getQuestionCorrectRate() {
        return questionCorrectRate;
    }

    public void setQuestionCorrectRate(String questionCorrectRate) {
        this.questionCorrectRate = questionCorrectRate;
    }

    /**
     * Returns the stored list reference, so changes the caller makes show up in this report's
     * list.
     */
    public List<KnowledgePointRate> getKnowledgePointRateList() {
        return knowledgePointRateList;
    }

    public void setKnowledgePointRateList(List<KnowledgePointRate> knowledgePointRateList) {
        this.knowledgePointRateList = knowledgePointRateList;
    }

    public List<KnowledgePointRaise> getKnowledgePointRaiseList() {
        return knowledgePointRaiseList;
    }

    public void setKnowledgePointRaiseList(List<KnowledgePointRaise> knowledgePointRaiseList) {
        this.knowledgePointRaiseList = knowledgePointRaiseList;
    }

    public List<CourseRaiseList> getCourseRaiseList() {
        return courseRaiseList;
    }

    public void setCourseRaiseList(List<CourseRaiseList> courseRaiseList) {
        this.courseRaiseList = courseRaiseList;
    }


    /**
     * Primitive, so it reads 0 rather than null when never set, unlike the boxed counts.
     */
    private int raise;

    public int getRaise() {
        return raise;
    }

    public void setRaise(int raise) {
        this.raise = raise;
    }

    private  List<String> alertKnowledgePointNameList;

    public List<String> getAlertKnowledgePointNameList() {
        return alertKnowledgePointNameList;
    }

    public void setAlertKnowledgePointNameList(List<String> alertKnowledgePointNameList) {
        this.alertKnowledgePointNameList = alertKnowledgePointNameList;
    }
}
