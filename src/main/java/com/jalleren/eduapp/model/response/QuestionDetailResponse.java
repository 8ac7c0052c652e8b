/*
 * Pairs one QuestionDetail with notStudyCountWithoutCourse, a primitive int that defaults to 0.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.QuestionDetail;

public class QuestionDetailResponse extends BaseResponse{

    public int notStudyCountWithoutCourse;
    public QuestionDetail question;
}
