/*
 * Maps one child-question row of the local table "cymk_test_children" through ORMLite annotations,
 * with each field bound to the column named in its annotation. The row's own key is childrenId,
 * and it carries questionId, paperId and several print and parent ids as plain text columns rather
 * than ORMLite foreign objects. Rows tied to a question or paper are therefore found by querying
 * on those strings. Options rows in ChoicesEntity point back here through the same childrenId
 * value.
 */
package com.jalleren.eduapp.db.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 题目关系表
 */
@DatabaseTable(tableName = "cymk_test_children")
public class ChildrenEntity {
    /**
     * With id = true (not generatedId) ORMLite expects the caller to set this value before create;
     * it is also the key used by update, delete and queryForId.
     */
    @DatabaseField(columnName = "children_id",id = true)
    private String childrenId;     //ID
    @DatabaseField(columnName = "question_id")
    private String questionId;  //题目ID
    /**
     * INTEGER_OBJ maps the column to a nullable Integer, so a missing sequence reads back as null
     * instead of 0.
     */
    @DatabaseField(columnName = "sequence" ,dataType = DataType.INTEGER_OBJ)
    private Integer sequence;    //序号
    /**
     * Score is kept as text, so any arithmetic or sorting on it needs parsing first.
     */
    @DatabaseField(columnName = "score")
    private String score;       //分值
    @DatabaseField(columnName = "context")
    private String context;     //文题题干
    @DatabaseField(columnName = "solution")
    private String solution;    //文题解决方案
    @DatabaseField(columnName = "analysis")
    private String analysis;    //文题解读
    /**
     * Also stored as text, though it is a row count.
     */
    @DatabaseField(columnName = "answer_rows")
    private String answerRows;  //填空题答题行数
    @DatabaseField(columnName = "difficulty")
    private String difficulty;  //难度
    /**
     * printId, parentPrintId, questionChildId and paperQuestionParentId are plain string columns;
     * ORMLite does not resolve them to other rows.
     */
    @DatabaseField(columnName = "print_id")
    private String printId;
    @DatabaseField(columnName = "parent_print_id")
    private String parentPrintId;
    @DatabaseField(columnName = "question_child_id")
    private String questionChildId;
    @DatabaseField(columnName = "paper_question_parent_id")
    private String paperQuestionParentId;
    /**
     * Plain string column, so rows for one paper come from a where-clause on paper_id.
     */
    @DatabaseField(columnName = "paper_id")
    private String paperId;
    @DatabaseField(columnName = "type")
    private String type;                //类型 选择 填空 解答

    @Override
    public String toString() {
        // Builds the text from every field except paperId; null fields are written as "null".
        return "Children { id=" + childrenId + '\''
                + ",questionId='"+questionId+'\''
                + ",sequence='" + sequence +'\''
                + ",score='" + score +'\''
                + ",context='" + context +'\''
                + ",solution='" + solution +'\''
                + ",analysis='" + analysis +'\''
                + ",answerRows='" + answerRows +'\''
                + ",difficulty='" + difficulty +'\''
                + ",printId='" + printId +'\''
                + ",parentPrintId='" + parentPrintId +'\''
                + ",questionChildId='" + questionChildId +'\''
                + ",paperQuestionParentId='" + paperQuestionParentId +'\''
                + ",type='" + type +'\''
                + '}';
    }

    public String getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnswerRows() {
        return answerRows;
    }

    public void setAnswerRows(String answerRows) {
        this.answerRows = answerRows;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public String getParentPrintId() {
        return parentPrintId;
    }

    public void setParentPrintId(String parentPrintId) {
        this.parentPrintId = parentPrintId;
    }

    public String getQuestionChildId() {
        return questionChildId;
    }

    public void setQuestionChildId(String questionChildId) {
        this.questionChildId = questionChildId;
    }

    public String getPaperQuestionParentId() {
        return paperQuestionParentId;
    }

    public void setPaperQuestionParentId(String paperQuestionParentId) {
        this.paperQuestionParentId = paperQuestionParentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
