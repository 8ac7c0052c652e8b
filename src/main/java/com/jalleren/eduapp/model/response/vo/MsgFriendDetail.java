/*
 * Carries a friend message's user id, avatar, nickname, source, target colleges and an empty flag.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class MsgFriendDetail {
    public String userId;
    public String userImg;
    public List<String> userTargetColleges;
    public String userNickName;
    public String userSourceName;
    public boolean empty;
}
