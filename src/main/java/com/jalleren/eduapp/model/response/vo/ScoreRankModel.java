package com.jalleren.eduapp.model.response.vo;

/**
 * The flag fields are strings holding "0"/"1" or "-1"/"0", so compare them as text, not as
 * booleans.
 */
public class ScoreRankModel {
    public String userId;
    public String nickName;
    public String img;
    public String scores;//分数
    public String knowSchoolRight;//是否为本校人  0-非本校1-本校
    public String college;//学校
    public String school;//学校
    public String knowTargetRight;//是否为榜一 0-非榜一1-榜一
    public String sex;//性别 0-男；1-女
    public String sequence;//排名
    public String likeFlag;//点赞状态 -1,已点赞 0-未点赞
    public String provinceName;//省市自区级名称
    public String cityName;//市级名称
    public boolean friend;
}
