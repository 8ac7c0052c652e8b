/*
 * Wraps a list of MajorRecommendedCollege entries alongside the result fields inherited from
 * BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MajorRecommendedCollege;

import java.util.List;

public class MajorRecommendedCollegeResponse extends BaseResponse{

    public List<MajorRecommendedCollege> colleges;
}
