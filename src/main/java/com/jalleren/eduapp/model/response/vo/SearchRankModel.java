package com.jalleren.eduapp.model.response.vo;

/**
 * likeFlag uses the same "-1"/"0" strings as ScoreRankModel.
 */
public class SearchRankModel{
    public String userId;
    public String nickName;
    public String img;
    public String scores;//分数
    public String college;//学校
    public String school;//学校
    public String sequence;
    public String likeFlag;//点赞状态 -1,已点赞 0-未点赞
}
