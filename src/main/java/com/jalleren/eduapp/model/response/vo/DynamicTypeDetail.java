/*
 * Holds one dynamic entry: author, content, counts, flags, links and ids, along with a nested
 * DynamicDetail, recommended users and topic lives.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class DynamicTypeDetail {
    public int id;

    /**
     * collegeId is an int here but a String in DynamicDetail, so moving it between the two needs a
     * conversion.
     */
    public int collegeId;

    public String articleId;

    public boolean advertised;

    public String linkUrl;

    public String createDate;

    public String typeCode;

    public boolean senior;

    public int commentCount;

    public String dynamicId;

    public String cityName;

    /**
     * An array, unlike the List fields elsewhere in this class.
     */
    public String[] userImgs;

    public String name;

    public String number;

    public String imgUrl;

    public int courseId;

    public String pictureUrl;

    public String shareUrl;

    public String majorName;

    public int productId;

    public String articleImg;

    public String provinceName;

    public boolean friend;

    public int templateId;

    public int togetherId;

    public int topicId;

    public String typeId;

    public String articleIntroduction;

    public int togetherType;

    public int likeCount;

    public String userId;

    public List<RecommendUser> users;

    /**
     * The nested detail object stays null until set, so check it before reading its fields.
     */
    public DynamicDetail detail;

    public List<String> userTargetColleges;

    public boolean like;

    public String collegeName;

    public String userSourceName;

    public List<TopicLive> topicLives;

    public String articleContent;

    public String userImg;

    public String typeName;

    public String userNickName;

    public String content;
}
