/*
 * Pairs one ScoreRankList in data with a step string.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.ScoreRankList;

public class ScoreRankResponse extends BaseResponse {
    public ScoreRankList data;
    public String step;
}
