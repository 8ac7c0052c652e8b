/*
 * Describes one knowledge point in a paper's mistake view, with its completion, item count and a
 * status code from 1 to 4, plus child MistakeName entries for each cause.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class MistakeKnowledge {
    
    /**
     * 知识点ID
     */
    public String id;

    /**
     * 试卷ID
     */
    public String paperId;
    /**
     * 知识点名
     */
    public String knowledgePoint;
    /**
     * 知识点名
     */
    public String knowledgePointName;
    /**
     * 答案完成度
     */
    public String doPercent;
    /**
     * Primitive boolean, so it reads false until something sets it.
     */
    public boolean open;
    
    /**
     * 错题量?
     */
    public String itemCount;
    
    /**
     * 1:优秀，2:良好，3:弱，4:差;
     */
    public String status;
    
    public List<MistakeName> child;
}
