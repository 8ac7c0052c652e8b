/*
 * One picture attached to a question: its id and image URL.
 */
package com.jalleren.eduapp.model.response.vo;

public class QuestionPictures{
    public int id;
    public String pictureUrl;
}
