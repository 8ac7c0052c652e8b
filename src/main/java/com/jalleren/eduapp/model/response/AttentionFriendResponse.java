/*
 * Response that carries one AttentionFriend object in data, on top of the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.AttentionFriend;

/**
 * 关注和好友 的动态
 *
 */

public class AttentionFriendResponse extends BaseResponse {
    public AttentionFriend data; //对象类型
}
