/*
 * Bean for one answer choice: choicesId, childrenId, choice, content, analysis and
 * paperQuestionChildId as strings with one-line accessors; instances sit in
 * UltimateTestChildrenModel.choices.
 */
package com.jalleren.eduapp.model;

public class UltimateTestChoicesModel {
    private String choicesId;
    /**
     * childrenId and paperQuestionChildId are plain fields; nothing here keeps them equal to the
     * owning sub-question's ids.
     */
    private String childrenId;
    private String choice;
    private String content;
    private String analysis;
    private String paperQuestionChildId;

    public String getChoicesId() { return choicesId; }
    public void setChoicesId(String choicesId) { this.choicesId = choicesId; }
    public String getChildrenId() { return childrenId; }
    public void setChildrenId(String childrenId) { this.childrenId = childrenId; }
    public String getChoice() { return choice; }
    public void setChoice(String choice) { this.choice = choice; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAnalysis() { return analysis; }
    public void setAnalysis(String analysis) { this.analysis = analysis; }
    public String getPaperQuestionChildId() { return paperQuestionChildId; }
    public void setPaperQuestionChildId(String paperQuestionChildId) { this.paperQuestionChildId = paperQuestionChildId; }
}
