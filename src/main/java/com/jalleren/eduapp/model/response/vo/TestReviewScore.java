/*
 * Score and full score for one question type, with score rate text.
 */
package com.jalleren.eduapp.model.response.vo;

public class TestReviewScore{
    public int typeId;
    public String typeName;
    public float score;
    public float perfectScore;
    public String scoreRate;
}
