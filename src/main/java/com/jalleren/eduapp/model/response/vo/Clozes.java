/*
 * Holds one entry with id, answerRows, content, analysis, serial, smallNo and
 * paperQuestionChildId, the last five as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class Clozes {
    public int id;
    public int answerRows;
    public String content;
    public String analysis;
    public String serial;
    public String smallNo;
    public String paperQuestionChildId;
}
