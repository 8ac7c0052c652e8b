/*
 * Holds a user's province, year, score and ranking together with a list of score sections and the
 * target colleges.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.TargetColleges;

import java.util.List;

public class TotalScoreSectionResponse extends BaseResponse {

    /**
     * provinceName : 陕西
     * year : 2014
     * userRanking : 50000
     * userScore : 600
     * scoreSection : [{"count":379,"index":256,"joinCount":0},{"count":715,"index":254},{"count":1084,"index":252},{"count":350,"index":250},{"count":500,"index":240}]
     * index : 250
     */

    public String provinceName;
    public String year;
    /**
     * These fields are boxed Integers, so they read as null, not 0, when never set.
     */
    public Integer userRanking;
    public Integer userScore;
    /**
     * In the sample above, index 250 matches the fourth scoreSection entry, whose count is 350.
     */
    public Integer index;
    public List<ScoreSection> scoreSection;

    public Integer userDivision;
    public Integer provinceId;

    public List<TargetColleges> targetColleges;



}
