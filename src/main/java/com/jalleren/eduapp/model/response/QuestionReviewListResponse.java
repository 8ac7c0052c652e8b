/*
 * Carries a QuestionReview list plus a medalCode string, which stays null when unset.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.QuestionReview;

import java.util.List;

public class QuestionReviewListResponse extends BaseResponse {
    public String medalCode;
    public List<QuestionReview> questions;

}
