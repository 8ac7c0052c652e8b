/*
 * Counts questions and courses for one knowledge point; toString gives, e.g.,
 * StudyPlanKpStat{knowledgePointName='X', questionCount=3, courseCount=2}.
 */
package com.jalleren.eduapp.model.response.vo;

public class StudyPlanKpStat {
    public String knowledgePointName;
    public int questionCount;
    public int courseCount;

    @Override
    public String toString() {
        return "StudyPlanKpStat{" +
                "knowledgePointName='" + knowledgePointName + '\'' +
                ", questionCount=" + questionCount +
                ", courseCount=" + courseCount +
                '}';
    }
}
