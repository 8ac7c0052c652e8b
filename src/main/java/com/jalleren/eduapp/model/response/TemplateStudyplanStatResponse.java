/*
 * Wraps a list of TemplateStat entries, one per template, alongside the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.TemplateStat;

import java.util.List;

public class TemplateStudyplanStatResponse extends BaseResponse {
    public List<TemplateStat> templates;
}
