/*
 * Holds a knowledge point's name with its score rate, raw rate and average rate as nullable
 * Integers, and renders them all in toString for logging.
 */
package com.jalleren.eduapp.model.response.vo;

/**
 * 报告页面知识点位数
 */

public class KnowledgePointRate {
    /**
     * 知识点名
     */
    public String knowledgePointName;
    /**
     * 得分率 scoreRate
     */
    public Integer scoreRate;
    /**
     * 得分率原始值 scoreRate_original
     */
    public Integer scoreRateOriginal;
    /**
     * 平均得分率 scoreRate_average
     */
    public Integer scoreRateAverage;

    @Override
    public String toString() {
        // String concatenation prints null for any unset Integer field, for example
        // scoreRate=null, rather than throwing.
        return "KnowledgePointRate{" +
            "knowledgePointName='" + knowledgePointName + '\'' +
            ", scoreRate=" + scoreRate +
            ", scoreRateOriginal=" + scoreRateOriginal +
            ", scoreRateAverage=" + scoreRateAverage +
            '}';
    }
}
