/*
 * Carries a list of RecommendCourseData entries in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.RecommendCourseData;

import java.util.List;

/**
 *
 * 推荐课程数据
 */

public class RecommendCourseResponse  extends BaseResponse{

    public List<RecommendCourseData> data;
}
