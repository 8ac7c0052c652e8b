/*
 * Wraps the list of ScoreRankModel entries for a score ranking.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class ScoreRankList{
    public List<ScoreRankModel> placeList;
}
