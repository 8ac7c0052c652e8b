/*
 * Wraps one ScoreRankCount object in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.ScoreRankCount;

public class ScoreRankTotalCountResponse extends BaseResponse {
    public ScoreRankCount data;
}
