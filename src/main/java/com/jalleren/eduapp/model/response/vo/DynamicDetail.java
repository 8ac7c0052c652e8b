/*
 * Flat set of fields describing the detail of one dynamic item, spanning medals, articles,
 * courses, lives, plans, ultimate tests, topics, users, colleges and majors, and reached through
 * DynamicTypeDetail.detail.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class DynamicDetail {
    public String medalName;

    public int progress;

    /**
     * The ids are of mixed types: id, majorId, provinceId, planId, templateId and nextPlanId are
     * ints defaulting to 0, while articleId, subjectId, courseId, collegeId, userId, liveId and
     * ultimateTestId are strings defaulting to null.
     */
    public int id;

    public String articleId;

    public String typeCode;

    public String ultimateTestImg;

    public String articleTitle;

    public String subjectId;

    /**
     * List fields such as this one stay null, not empty, when never set.
     */
    public List<String> imgs;

    public String name;

    public String img;

    public int totalCount;

    public int majorId;

    public String courseName;

    public String articleImg;

    public int provinceId;

    public String userImg;

    public int nextPlanId;

    public String liveTitle;

    public String courseImg;

    public String articleIntroduction;

    public String userId;

    public String provinceName;

    public String planName;

    public String teacher;

    public String subjectName;

    public int aimRaiseScore;

    public String collegeId;

    public boolean empty;

    public int templateId;

    public String ultimateTestName;

    public String userSourceName;

    public List<String> majorNames;

    public String userRegionName;

    public String liveAnchorIntroduction;

    public String planPictureUrl;

    public String majorName;

    public int planId;

    public List<String> userTargetColleges;

    public String liveId;

    public String medalCode;

    public List<Topic> topics;

    public String liveImg;

    public String courseId;

    public String liveAnchor;

    public String userNickName;

    public String ultimateTestId;

    public int totalStudyCount;

    public String collegeName;

}
