/*
 * ORMLite maps each UltimateTestAnswerEntity to one row of cymk_test_answers that links a child id
 * to a paper, a question, a choice and an answer text, with an optional sequence number.
 */
package com.jalleren.eduapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cymk_test_answers")
public class UltimateTestAnswerEntity {
    /**
     * Declared as the primary key with id = true and not generated, so the caller must set childId
     * before saving, and a save with an existing childId refers to that row instead of adding
     * another.
     */
    @DatabaseField(columnName = "children_id", id = true)
    private String childId;
    @DatabaseField(columnName = "paper_id")
    private String paperId;
    @DatabaseField(columnName = "question_id")
    private String questionId;
    @DatabaseField(columnName = "choices_id")
    private String choicesId;
    @DatabaseField(columnName = "answer")
    private String answer;
    /**
     * Integer rather than int, so the column can stay null when no sequence is given.
     */
    @DatabaseField(columnName = "sequence")
    private Integer sequence;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getChoicesId() {
        return choicesId;
    }

    public void setChoicesId(String choicesId) {
        this.choicesId = choicesId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
