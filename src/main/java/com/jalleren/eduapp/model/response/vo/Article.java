/*
 * Summary of one article, with its like, comment and view counts held as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class Article {
    public String id;
    public String img;
    public String title;
    public String introduction;
    public String likeCount;
    public String commentCount;
    public String viewCount;

}
