/*
 * Pairs a StudyPlanList list with totalCount, a primitive int that defaults to 0.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyPlanList;

import java.util.List;

/*
学习计划列表
 */

public class StudyPlanListResponse extends BaseResponse {

    public int totalCount;
    public List<StudyPlanList> studyPlans;


}
