/*
 * Carries a SeniorAnswer list, with totalCount kept as a string rather than a number.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.SeniorAnswer;

import java.util.List;

public class SeniorAnswerResponse extends BaseResponse {

    public String totalCount;
    public List<SeniorAnswer> userAnswers;



}
