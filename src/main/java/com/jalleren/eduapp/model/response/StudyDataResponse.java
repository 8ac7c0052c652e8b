/*
 * Gathers study statistics: plan, login, video and exercise counts with percentage ints and a
 * float video time. It also holds four ArrayList sections for plan learning, radar chart data,
 * target colleges and courses.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.RecommendCourse;
import com.jalleren.eduapp.model.response.vo.StudyPlanLearning;
import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;
import com.jalleren.eduapp.model.response.vo.TargetColleges;

import java.util.ArrayList;

public class StudyDataResponse extends BaseResponse {

    /**
     * This and the other primitive ints default to 0, so an absent statistic reads as zero, while
     * the lists stay null.
     */
    public int studyPlanTaskCount;
    public int studyPlanCount;
    public int studyPlanPercentage;
    public int loginCount;
    public int videoCount;
    public int videoPercentage;
    public int exercisesCount;
    public int exercisesPercentage;
    public String courseStatusCode;
    public float videoTime;
    public int exercisesScoreCount;
    public ArrayList<StudyPlanLearning> studyPlanLearning;
    public ArrayList<SubjectsAndKpRate> radarChart;
    public ArrayList<TargetColleges> targetColleges;
    public ArrayList<RecommendCourse> course;
}
