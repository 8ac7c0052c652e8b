/*
 * Carries a templates list of StudyplanTemplate entries on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyplanTemplate;

import java.util.List;

public class StudyplanTemplatePopularResponse extends BaseResponse {
    public List<StudyplanTemplate> templates;
}
