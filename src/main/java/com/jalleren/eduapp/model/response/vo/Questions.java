/*
 * One question within a paper section, with ids, type, score and texts all held as strings, plus
 * an Integer sequence, its pictures and its child items.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class Questions {
    public String id;
    public String paperId;
    public String subjectId;
    public String sectionId;
    public String questionId;
    public String internalSequence;
    public String printId;
    public String type;
    public String score;
    public String context;
    public String listeningContext;
    public String listeningUrl;
    public String translation;
    /**
     * Boxed, so it stays null until set rather than defaulting to 0.
     */
    public Integer sequence;
    public List<Pictures> pictures;
    public List<Children> children;
}
