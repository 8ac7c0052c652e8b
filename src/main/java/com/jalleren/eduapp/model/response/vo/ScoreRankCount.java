/*
 * Total number of ranked people and the user's own place, both strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class ScoreRankCount{
    public String placeCount;//总人数
    public String myPlace;//排名
}
