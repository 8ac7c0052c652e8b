package com.jalleren.eduapp.model.response.vo;

/**
 * QuestionChildren中的视频
 */

public class QuestionChildrenVideo {
    /**
     *  视频id
     */
    public int id;
    /**
     * 视频地址
     */
    public String videoUrl;
    /**
     *  标题
     */
    public String title;
    /**
     *  介绍
     */
    public String introduction;
}
