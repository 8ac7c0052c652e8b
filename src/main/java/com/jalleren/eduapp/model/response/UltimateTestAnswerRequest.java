/*
 * Holds a list of UltimateTestAnswer items behind a getter and setter, and unlike its neighbours
 * it does not extend BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.UltimateTestAnswer;

import java.util.List;

public class UltimateTestAnswerRequest {
    private List<UltimateTestAnswer> answerList;
    /**
     * Returns the stored list itself, not a copy.
     */
    public List<UltimateTestAnswer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<UltimateTestAnswer> answerList) {
        this.answerList = answerList;
    }
}
