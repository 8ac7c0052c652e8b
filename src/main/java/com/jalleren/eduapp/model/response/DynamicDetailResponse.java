/*
 * Response that describes one dynamic post: its ids and type, the poster's profile, the content
 * and counts, like and relation flags, and school, place and major names.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.DynamicDetail;

import java.util.List;

public class DynamicDetailResponse extends BaseResponse {
	public String dynamicId; //证明动态是否存在 用于中转动态
	public DynamicDetail detail;
	public String typeId;
	public String userId;
	public String userImg;
	public String userNickName;
	public List<String> userTargetColleges;
	/**
	 * Counts are ints and stay 0 when never set, which reads the same as a real zero.
	 */
	public int commentCount;
	public String shareUrl;
	public String createDate;
	public String content;
	public int likeCount;
	public boolean like;        // 是否被喜欢
	public boolean senior;
	public boolean friend;
	public String number;       // 学号
	public String collegeName;     //大学名称
	public String provinceName;     //省份
	public String cityName;         //城市
	public String majorName;        //专业名称
}
