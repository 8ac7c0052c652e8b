/*
 * A question inside a study plan with its plan link id, difficulty, type, score rate, text, video
 * flag, source and study state.
 */
package com.jalleren.eduapp.model.response.vo;

public class StudyPlansQuestions{
    public int planQuestionId;
    public String questionId;
    public double difficulty;
    public String typeName;
    public double scoreRate;
    public String context;
    public String hasVideo;
    public String source;
    public String studyCount;
    public String studyFinished;
}
