/*
 * Holds a list of Comment entries with the total count kept as a string.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class CommentDetail {
    public List<Comment> commentList;
    public String totalCount;
}
