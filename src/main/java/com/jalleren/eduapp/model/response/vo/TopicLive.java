/*
 * A live topic entry with id, title, image, join count, live status and type.
 */
package com.jalleren.eduapp.model.response.vo;

public class TopicLive{
    public String id;
    public String title;
    public String img;
    public int joinCount;
    //0-无 1-直播中
    public int liveStatus;
    public int type;
}
