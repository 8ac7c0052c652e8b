/*
 * Response model whose data starts as a fresh CommentData with an empty commentList, so readers
 * can iterate without null checks unless the field is replaced by direct assignment.
 */
package com.jalleren.eduapp.model.comment;

import com.jalleren.eduapp.model.response.BaseResponse;

import java.util.ArrayList;

public class Comment extends BaseResponse {

    private CommentData data = new CommentData();

    public CommentData getData() {
        return data;
    }

    public static class CommentData {

        /**
         * getCommentList returns this list itself, so adding to it changes the stored data.
         */
        private ArrayList<CommentItem> commentList = new ArrayList<>();

        public ArrayList<CommentItem> getCommentList() {
            return commentList;
        }
    }
}
