/*
 * A viewer given by user id and user image.
 */
package com.jalleren.eduapp.model.response.vo;

public class Viewer{
    public String userId;
    public String userImg;
}
