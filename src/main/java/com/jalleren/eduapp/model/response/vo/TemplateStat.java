/*
 * Statistics for a template: division, subject names and count, course, question, task and
 * knowledge point counts, score rate, days and times used.
 */
package com.jalleren.eduapp.model.response.vo;

public class TemplateStat{
    public int id;
    public String name;
    public String introduction;
    public int divisionId;
    public String divisionName;
    public String subjectNames;
    public int subjectCount;
    public int courseCount;
    public int questionCount;
    public String scoreRate;
    public int taskCount;
    public int knowledgepointCount;
    public int days;
    public int usedCount;
}
