/*
 * Describes one personal message with title, content, type, status and publish window, plus
 * friend, live or comment detail objects.
 */
package com.jalleren.eduapp.model.response.vo;

public class PersonalMsgDetail {
    public String publishStartTime;
    public String type;
    public String content;
    public String status;
    public String id;
    public MsgFriendDetail friendDetail;
    public String publishEndTime;
    public String msgTitle;
    public String personalMessageTypeId;
    public MsgLiveDetail liveViewDetail;
    public MsgCommentDetail commentDetail;
}
