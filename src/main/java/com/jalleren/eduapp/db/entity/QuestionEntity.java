/*
 * ORMLite maps this class to the cymk_test_question table, one row per question with its paper id,
 * sequence, score and context.
 */
package com.jalleren.eduapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cymk_test_question")
public class QuestionEntity {
    /**
     * The question id is the primary key and is set by the caller rather than generated, so it
     * must be assigned before the entity is saved.
     */
    @DatabaseField(columnName = "question_id", id = true)
    private String questionId;
    @DatabaseField(columnName = "paper_id")
    private String paperId;
    /**
     * Integer rather than int, so a question without a sequence can be stored as null.
     */
    @DatabaseField(columnName = "sequence")
    private Integer sequence;
    @DatabaseField(columnName = "score")
    private String score;
    @DatabaseField(columnName = "context")
    private String context;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
