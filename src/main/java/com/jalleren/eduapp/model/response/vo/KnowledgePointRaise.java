/*
 * Holds one knowledge point's score rate and whether it rose or fell, all as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class KnowledgePointRaise {
    
    /**
     * 上涨的知识点
     */
    public String knowledgePointName;
    /**
     * 上涨率
     */
    public String scoreRate;
    /**
     * 进步/退步
     */
    public String raise;
}
