/*
 * One answer to a question on a paper, keyed by paper id and child id, with a sequence and
 * anscardIndex. All fields are private, each behind a getter and setter that store and return
 * values unchanged.
 */
package com.jalleren.eduapp.model.response.vo;

public class UltimateTestAnswer {
    private String answer;
    private String paperId;
    private String childId;
    /**
     * sequence and anscardIndex are boxed and null until set, so unboxing a getter result before
     * then throws NullPointerException.
     */
    private Integer sequence;
    private Integer anscardIndex;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getAnscardIndex() {
        return anscardIndex;
    }

    public void setAnscardIndex(Integer anscardIndex) {
        this.anscardIndex = anscardIndex;
    }
}
