/*
 * Carries a list of RecommendedCollege entries as collegeList, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.RecommendedCollege;

import java.util.List;

public class RecommendedCollegeResponse extends BaseResponse {

    public List<RecommendedCollege> collegeList;
}
