/*
 * Holds one knowledge point's question count, student and average score rates and full marks, with
 * every value kept as a String.
 */
package com.jalleren.eduapp.model.response.vo;

public class KnowledgePointScoreRate {
    /**
     * 知识点
     */
    public String knowledgePointName;
    /**
     * 题量
     */
    public String frequency;
    /**
     * 学生得分率
     */
    public String studentScoreRate;
    /**
     * 平均得分率
     */
    public String averageScoreRate;
    /**
     * 满分
     */
    public String fullMarks;
}
