/*
 * Pairs a DayStats list with a primitive flag that defaults to false.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.DayStats;

import java.util.List;

/*
学习任务列表
*/

public class StudyplanDayStatResponse extends BaseResponse {

    public List<DayStats> dayStats;
    public boolean hasIntelligenceStudyPlan;

}
