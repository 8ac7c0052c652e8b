/*
 * Request for a paged topic list, filtered by title and by the recommended, closed and excellent
 * flags.
 */
package com.jalleren.eduapp.model.request;

public class TopicListRequest {

    public String title;
    public int pageNumber;
    public int pageSize;
    public boolean recommended; // 推荐
    public boolean closed; // 关闭
    public boolean excellent; // 优秀
}
