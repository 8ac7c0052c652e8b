/*
 * Holds per-subject SubjectScoreReport entries, with overall totalRaise, totalScore and fullMarks
 * kept as strings. It also has a primitive flag that defaults to false.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.SubjectScoreReport;

import java.util.List;

public class ScoreReportResponse extends BaseResponse{

    public boolean hasIntelligenceStudyPlan;
    public String totalRaise;
    public String totalScore;
    public String fullMarks;
    public List<SubjectScoreReport> subjectScoreReportList;
}
