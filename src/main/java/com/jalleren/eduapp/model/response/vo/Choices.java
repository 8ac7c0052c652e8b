/*
 * One answer choice with its content, answer and correct flags, analysis, and a
 * paperQuestionChildId string.
 */
package com.jalleren.eduapp.model.response.vo;

public class Choices {
    public int id;
    public boolean answer;
    public String content;
    public String choice;
    public boolean correct;
    public String analysis;
    public String paperQuestionChildId;

}
