/*
 * Holds one question of a paper, with its id, option count, answer, sequence, paper id, child id
 * and solution, each behind a plain getter and setter that pass the value through unchanged.
 */
package com.jalleren.eduapp.model.response.vo;

public class AppPaperQuestion {
    /**
     * The numeric fields are boxed and start as null, so assigning a null getter result to an int
     * throws NullPointerException.
     */
    private Integer questionId;
    private Integer optionCount;
    private String answer;
    private Integer sequence;
    /**
     * paperId is a String while the other ids are Integer, so it has to be compared as text.
     */
    private String paperId;
    private Integer childId;
    private String solution;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(Integer optionCount) {
        this.optionCount = optionCount;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getChildId() {
        return childId;
    }

    public void setChildId(Integer childId) {
        this.childId = childId;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
