/*
 * Middle level of a three-level test tree: UltimateTestQuestionModel.childrenList holds these, and
 * each holds its UltimateTestChoicesModel entries in choices. Every field is plain data with
 * one-line accessors; nothing is parsed, validated or derived between the levels.
 */
package com.jalleren.eduapp.model;

import java.util.List;

public class UltimateTestChildrenModel {
    private String childrenId;
    private String questionId;
    /**
     * An Integer, so it can be null; unboxing it to int without a null check throws
     * NullPointerException.
     */
    private Integer sequence;
    /**
     * score is text, unlike sequence, so numeric use needs parsing.
     */
    private String score;
    private String context;
    private String solution;
    private String analysis;
    /**
     * answerRows is stored as text like the rest.
     */
    private String answerRows;
    private String difficulty;
    /**
     * printId, parentPrintId, questionChildId and paperQuestionParentId are separate strings; none
     * is derived from another or from questionId here.
     */
    private String printId;
    private String parentPrintId;
    private String questionChildId;
    private String paperQuestionParentId;
    private String type;
    /**
     * null until setChoices runs, so a sub-question with no choices may carry null rather than an
     * empty list.
     */
    private List<UltimateTestChoicesModel> choices;

    public String getChildrenId() { return childrenId; }
    public void setChildrenId(String childrenId) { this.childrenId = childrenId; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public Integer getSequence() { return sequence; }
    public void setSequence(Integer sequence) { this.sequence = sequence; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public String getSolution() { return solution; }
    public void setSolution(String solution) { this.solution = solution; }
    public String getAnalysis() { return analysis; }
    public void setAnalysis(String analysis) { this.analysis = analysis; }
    public String getAnswerRows() { return answerRows; }
    public void setAnswerRows(String answerRows) { this.answerRows = answerRows; }
    public String getDifficulty() { return difficulty; }
    public void setDifficulty(String difficulty) { this.difficulty = difficulty; }
    public String getPrintId() { return printId; }
    public void setPrintId(String printId) { this.printId = printId; }
    public String getParentPrintId() { return parentPrintId; }
    public void setParentPrintId(String parentPrintId) { this.parentPrintId = parentPrintId; }
    public String getQuestionChildId() { return questionChildId; }
    public void setQuestionChildId(String questionChildId) { this.questionChildId = questionChildId; }
    public String getPaperQuestionParentId() { return paperQuestionParentId; }
    public void setPaperQuestionParentId(String paperQuestionParentId) { this.paperQuestionParentId = paperQuestionParentId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<UltimateTestChoicesModel> getChoices() { return choices; }
    public void setChoices(List<UltimateTestChoicesModel> choices) { this.choices = choices; }
}
