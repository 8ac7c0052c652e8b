/*
 * Wraps a list of StudyplanTemplate entries alongside the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyplanTemplate;

import java.util.List;

public class StudyplanTemplateListResponse extends BaseResponse {
    public List<StudyplanTemplate> templates;
}
