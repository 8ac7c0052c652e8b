/*
 * A video with id, title, URL and an integer sequence.
 */
package com.jalleren.eduapp.model.response.vo;

public class Videos {
    public int id;
    public String title;
    public String videoUrl;
    public int sequence;
}
