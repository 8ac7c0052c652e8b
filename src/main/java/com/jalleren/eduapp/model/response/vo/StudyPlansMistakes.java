/*
 * A mistaken question added to a study plan: plan and mistake ids, status, difficulty and score
 * rate as doubles, text, type, source paper, finish state, number, subject and child id.
 */
package com.jalleren.eduapp.model.response.vo;

public class StudyPlansMistakes{
    public int planMistakeId;
    public int mistakeId;
    public int mistakeStatusId;
    public String mistakeStatusName;
    public double difficulty;
    public String context;
    public String typeName;
    public String paperId;
    public String paperName;
    public double scoreRate;
    public String studyFinished;
    public String number;
    public int subjectId;
    public String childId;
}
