/*
 * Wraps a list of TestReviewScore entries under scores alongside the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.TestReviewScore;

import java.util.List;

public class TestReviewScoresResponse extends BaseResponse {
    public List<TestReviewScore> scores;
}
