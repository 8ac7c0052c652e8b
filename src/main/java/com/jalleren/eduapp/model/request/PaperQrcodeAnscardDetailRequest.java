package com.jalleren.eduapp.model.request;

import com.jalleren.eduapp.model.response.vo.PaperQrcodeAnscardDetail;

import java.util.List;

/**
 * Body of an answer-card submission: the paper and the answers read from its card.
 */
public class PaperQrcodeAnscardDetailRequest {
    private String paperId;
    /**
     * setAnswerList keeps the caller's list itself. Entries added to or removed from it later
     * still show up in this request.
     */
    private List<PaperQrcodeAnscardDetail> answerList;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public List<PaperQrcodeAnscardDetail> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<PaperQrcodeAnscardDetail> answerList) {
        this.answerList = answerList;
    }
}
