/*
 * Video linked to a question; boxed Integer id and minute may be null.
 */
package com.jalleren.eduapp.model.response.vo;

public class QuestionVideoInfo{
    public Integer id;
    public String title;
    public String videoUrl;
    public String introduction;
    public Integer minute;
}
