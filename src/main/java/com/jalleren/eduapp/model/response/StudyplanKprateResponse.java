/*
 * Carries a list of SubjectsAndKpRate entries, one per subject, on top of the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;

import java.util.List;

public class StudyplanKprateResponse extends BaseResponse {
    public List<SubjectsAndKpRate> subjects;
}
