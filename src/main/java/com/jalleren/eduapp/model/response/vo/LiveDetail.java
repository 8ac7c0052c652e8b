/*
 * Holds a live room's play, share and show URLs, its status, and the content, image and title used
 * for display, all as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class LiveDetail {
    /**
     * 直播间url
     */
    public String liveUrl;
    /**
     * 直播间状态
     */
    public String status;
    /**
     * 分享url
     */
    public String shareUrl;
    public String content;
    public String img;
    public String title;
    public String showUrl;
    
}
