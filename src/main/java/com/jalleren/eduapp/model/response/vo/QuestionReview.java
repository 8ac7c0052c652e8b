/*
 * One question in review form: id, print id, text, knowledge point names, group and type.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class QuestionReview{
    public int id;
    public String printId;
    public String context;
    public List<String> knowledgepoints;
    public String groupName;
    public String typeName;
    public int typeId;
}
