/*
 * Holds a subject's scores, target scores and average schedule, all as strings, as in the sample
 * above.
 */
package com.jalleren.eduapp.model.response.vo;

public class Comprehensive {
    /**
     * scores : 30
     * targetScores : 50
     * subjectName : 化学
     */

    public String scores;
    public String targetScores;
    public String subjectName;
    public String avgKpSchedule;
}
