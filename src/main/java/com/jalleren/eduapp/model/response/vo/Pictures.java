/*
 * Links one picture URL and its original-size URL to a paper question and child question.
 */
package com.jalleren.eduapp.model.response.vo;

public class Pictures {

    public String id;
    public String pictureUrl;
    public String paperQuestionChildId;
    public String paperQuestionId;
    public String putInAnswerCard;
    
    /**
     * 原图URL
     */
    public  String origPictureUrl;
    
}
