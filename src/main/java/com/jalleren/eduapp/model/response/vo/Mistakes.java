/*
 * Describes one mistaken question: print and paper ids, its knowledge points, question group name,
 * its text and parent text, a double score rate, a serial number and the cause name.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class Mistakes {
    public String printId;
    /**
     * 知识点
     */
    public List<String> knowledgepoints;
    /**
     * 题型
     */
    public String groupName;
    public String paperId;
    public String parentContext;
    public String context;
    public double scoreRate;
    public int serial;
    /**
     * 错因
     */
    public String typeName;
}
