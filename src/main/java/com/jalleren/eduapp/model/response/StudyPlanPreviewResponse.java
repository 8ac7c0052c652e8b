/*
 * Carries a list of StudyPlanPreview entries as previews, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyPlanPreview;

import java.util.List;

public class StudyPlanPreviewResponse extends BaseResponse {

    public List<StudyPlanPreview> previews;
}
