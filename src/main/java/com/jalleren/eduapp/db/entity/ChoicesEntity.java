/*
 * Maps one answer option of a choice question to the table "cymk_test_choices" via ORMLite
 * annotations. choicesId is the row key, and childrenId holds the same string as ChildrenEntity's
 * key, linking each option to its question. Because that link is a plain column, not a foreign
 * field, a question's options are loaded by querying on children_id.
 */
package com.jalleren.eduapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 试题选择题选项表
 */
@DatabaseTable(tableName = "cymk_test_choices")
public class ChoicesEntity {
    /**
     * id = true means the caller supplies this key before create; ORMLite does not generate it.
     */
    @DatabaseField(columnName = "choices_id",id = true)
    private String choicesId ;          //选项id
    /**
     * Matches ChildrenEntity.childrenId; several option rows can share one value, one per option.
     */
    @DatabaseField(columnName = "children_id")
    private String childrenId;          //ID
    /**
     * The option label, stored as text.
     */
    @DatabaseField(columnName = "choice")
    private String choice;              //答案选项 A B C D
    @DatabaseField(columnName = "content")
    private String content;             //内容
    @DatabaseField(columnName = "analysis")
    private String analysis;            //解析
    @DatabaseField(columnName = "paper_question_child_id")
    private String paperQuestionChildId;
    /**
     * Plain column; rows for a paper are selected with a where-clause on it.
     */
    @DatabaseField(columnName = "paper_id")
    private String paperId;

    public String getChoicesId() {
        return choicesId;
    }

    public void setChoicesId(String choicesId) {
        this.choicesId = choicesId;
    }

    public String getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getPaperQuestionChildId() {
        return paperQuestionChildId;
    }

    public void setPaperQuestionChildId(String paperQuestionChildId) {
        this.paperQuestionChildId = paperQuestionChildId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    @Override
    public String toString() {
        // Text covers every field except paperId.
        return "Choice { choicesId='" + choicesId + '\'' +
                ",childrenId='" + childrenId + '\'' +
                ",choice='" + choice+'\''+
                ",content='" + content + '\'' +
                ",analysis='" + analysis + '\'' +
                ",paperQuestionChildId='" + paperQuestionChildId + '\'' +
                '}';
    }
}
