/*
 * Carries a list of SubjectMistakes entries as subjectMistakes, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.SubjectMistakes;

import java.util.List;

public class MistakeSubjectListResponse extends BaseResponse {
    public List<SubjectMistakes> subjectMistakes;
}
