/*
 * Detail of one article: image, text, a liked flag, counts held as strings, and share and show
 * links.
 */
package com.jalleren.eduapp.model.response.vo;

public class ArticleDetail {

    public String img;

    public String title;

    public String introduction;

    public boolean like;

    public String likeCount;

    public String commentCount;

    public String shareUrl;

    public String showUrl;
}
