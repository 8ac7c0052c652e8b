/*
 * A topic with integer id, image, title, content and dynamicCount.
 */
package com.jalleren.eduapp.model.response.vo;

public class Topics {
    public int topicId;
    public String img;
    public String title;
    public String content;
    public int dynamicCount;
}
