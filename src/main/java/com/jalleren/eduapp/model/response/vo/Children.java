/*
 * Holds one sub-question as public fields, so callers may read them directly or through the
 * getters; id, context, pictures and choices have no getter and are read only as fields. Nothing
 * here is validated, and every field is null until filled.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

/**
 * A sub-question (child) of a test question, with its choices.
 */
public class Children {
    public String id;
    public String analysis;
    public String answerRows;
    public String difficulty;
    public String paperQuestionParentId;
    public String parentPrintId;
    public String printId;
    public String questionChildId;
    public String score;
    /**
     * Boxed Integer, so it may be null; unboxing getSequence() into an int then throws
     * NullPointerException.
     */
    public Integer sequence;
    public String solution;
    public String type;
    public String context;
    public List<Pictures> pictures;
    public List<Choices> choices;

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswerRows() {
        return answerRows;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getPaperQuestionParentId() {
        return paperQuestionParentId;
    }

    public String getParentPrintId() {
        return parentPrintId;
    }

    public String getPrintId() {
        return printId;
    }

    public String getQuestionChildId() {
        return questionChildId;
    }

    public String getScore() {
        return score;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getSolution() {
        return solution;
    }

    public String getType() {
        return type;
    }
}
