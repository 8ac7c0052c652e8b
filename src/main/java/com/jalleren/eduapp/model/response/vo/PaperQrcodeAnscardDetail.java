/*
 * Mutable bean for one answer read from a card: paperId and answer as strings, and anscardIndex,
 * sequence and childId as boxed Integers, each with a plain getter and setter.
 */
package com.jalleren.eduapp.model.response.vo;

/**
 * One sub-question's answer read from a scanned answer card.
 */
public class PaperQrcodeAnscardDetail {
    private String paperId;
    /**
     * Boxed, so each of the three Integer fields may be null; unboxing one into an int then throws
     * NullPointerException.
     */
    private Integer anscardIndex;
    private Integer sequence;
    private Integer childId;
    private String answer;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getAnscardIndex() {
        return anscardIndex;
    }

    public void setAnscardIndex(Integer anscardIndex) {
        this.anscardIndex = anscardIndex;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getChildId() {
        return childId;
    }

    public void setChildId(Integer childId) {
        this.childId = childId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
