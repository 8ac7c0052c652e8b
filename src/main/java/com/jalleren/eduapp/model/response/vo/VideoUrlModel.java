/*
 * Pairs a video id with its video URL, both strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class VideoUrlModel{
    public String id;
    public String videoUrl;
}
