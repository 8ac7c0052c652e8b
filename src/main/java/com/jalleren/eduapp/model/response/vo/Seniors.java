/*
 * A senior user's profile: id, nickname, image, entry year, college, major and friend flag.
 */
package com.jalleren.eduapp.model.response.vo;

public class Seniors{
    public String userId;
    public String nickName;
    public String img;
    public String collegeEntryYear;
    public boolean friend;
    public String collegeName;
    public String majorName;
}
