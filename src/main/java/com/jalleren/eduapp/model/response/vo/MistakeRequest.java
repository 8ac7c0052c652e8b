/*
 * Collects the knowledge point, topic type, paper, question number, title and subject values that
 * identify a mistake query, all as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class MistakeRequest {
    
    /**
     * 知识点ID
     */
    public String knowledgePointId;
    
    public String topicType;
    
    /**
     * 试卷ID
     */
    public String paperId;
    
    /**
     * 题号
     */
    public String number;
    
    /**
     * 题目
     */
    public String title;
    
    public String subjectId;
}
