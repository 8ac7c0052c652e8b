package com.jalleren.eduapp.model.response.vo;

/**
 * 新消息界面类
 */
public class MessageData {
    
    /**
     * int    否	用户消息未读数量
     */
    public int unreadUserMessageCount;
    /**
     * int    否	系统消息未读数量
     */
    public int unreadSystemMessageCount;
    /**
     * int    否	评论未读数量
     */
    public int unreadCommentCount;
    
    /**
     * 最新系统消息的时间
     */
    public String lastSystemMessageTime;
    /**
     * 最新用户消息时间
     */
    public String lastUserMessageTime;
    /**
     * 最新评论时间
     */
    public String lastCommentTime;
    
    /**
     * 最新一条系统消息
     */
    public String lastSystemMessage;

    /**
     * 最新一条用户消息
     */
    public String lastUserMessage;
    
    /**
     * 最新一条评论
     */
    public String lastComment;
}
