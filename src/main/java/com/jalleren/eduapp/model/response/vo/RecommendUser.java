/*
 * A user suggested to the current user, with avatar, nickname, reason, region, college and major,
 * plus the boolean comrade.
 */
package com.jalleren.eduapp.model.response.vo;

public class RecommendUser{
    public String userImg;
    public String userNickName;
    public String reason;//原因
    public String userId;
    public String provinceName;
    public String cityName;
    public String collegeName;
    public String majorName;
    public boolean comrade;
}
