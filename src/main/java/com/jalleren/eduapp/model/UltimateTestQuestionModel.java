/*
 * Top level of the test tree: one question with its paperId, sequence, score and context, and its
 * sub-questions in childrenList, each of which holds its own choices.
 */
package com.jalleren.eduapp.model;

import java.util.List;

public class UltimateTestQuestionModel {
    private String questionId;
    private String paperId;
    /**
     * An Integer, so null when absent; unbox only after a null check.
     */
    private Integer sequence;
    private String score;
    private String context;
    /**
     * null until set; getChildrenList returns the stored list itself, so edits through it change
     * this question.
     */
    private List<UltimateTestChildrenModel> childrenList;

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }
    public Integer getSequence() { return sequence; }
    public void setSequence(Integer sequence) { this.sequence = sequence; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public List<UltimateTestChildrenModel> getChildrenList() { return childrenList; }
    public void setChildrenList(List<UltimateTestChildrenModel> childrenList) { this.childrenList = childrenList; }
}
