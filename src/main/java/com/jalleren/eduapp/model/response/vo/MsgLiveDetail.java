/*
 * Carries a live broadcast message's id, title, image, anchor name and introduction, and an empty
 * flag.
 */
package com.jalleren.eduapp.model.response.vo;

public class MsgLiveDetail {
    public String liveId;
    public String liveAnchorIntroduction;
    public String liveTitle;
    public boolean empty;
    public String liveImg;
    public String liveAnchor;
}
