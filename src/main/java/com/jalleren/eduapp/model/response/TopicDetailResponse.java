/*
 * Describes one topic: its text, image, title, closed flag, dynamic count, share link and id.
 */
package com.jalleren.eduapp.model.response;

public class TopicDetailResponse extends BaseResponse {
    public String content;
    public String img;
    public String title;
    public boolean closed;
    public int dynamicCount;
    public String shareUrl;
    public int topicId;
}
