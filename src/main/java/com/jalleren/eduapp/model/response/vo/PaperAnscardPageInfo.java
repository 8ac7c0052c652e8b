/*
 * Holds one answer-card page of a paper behind private fields with plain getters and setters: page
 * identity and position, card size and option count, paper name and image, question counts for
 * total, submitted, correct and mistaken, a BigDecimal correct rate, the standard answer string, a
 * sort order and a child id. Every numeric field is a boxed type, so any can be null, and unboxing
 * an unset one into an int throws NullPointerException. No method checks that the counts add up or
 * that the rate matches them; each value is stored exactly as given.
 */
package com.jalleren.eduapp.model.response.vo;

import java.math.BigDecimal;

public class PaperAnscardPageInfo {

    private Integer id;
    private String paperId;
    /**
     * Position of this page within the paper's answer card; it is a separate field from sequence,
     * which holds the sort order.
     */
    private Integer anscardIndex;
    private String name;
    private String remark;
    /**
     * Card size is kept as a string and never parsed here.
     */
    private String anscardSize;
    /**
     * Nullable option count, stored as given.
     */
    private Integer optionCount;
    private String paperImg;
    private String paperName;
    /**
     * 总题量
     */
    private Integer questionTotalCount;
    /**
     * Submitted count sits beside the correct and mistake counts, but nothing here enforces that
     * correct plus mistake equals submitted.
     */
    private Integer questionSubmitCount;
    /**
     * 正确题量
     */
    private Integer questionCorrectCount;
    private Integer questionMistakeCount;
    /**
     * BigDecimal keeps the rate exact in decimal, for example 0.85 stays 0.85, whereas a double
     * holds only its nearest binary value.
     */
    private BigDecimal questionCorrectRate;
    /**
     * 小题标准答案字符串 
     */
    private String answer;
    /**
     * 排序.
     */
    private Integer sequence;
    /**
     * Nullable child id, stored as given.
     */
    private Integer childId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getAnscardIndex() {
        return anscardIndex;
    }

    public void setAnscardIndex(Integer anscardIndex) {
        this.anscardIndex = anscardIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAnscardSize() {
        return anscardSize;
    }

    public void setAnscardSize(String anscardSize) {
        this.anscardSize = anscardSize;
    }

    public Integer getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(Integer optionCount) {
        this.optionCount = optionCount;
    }

    public String getPaperImg() {
        return paperImg;
    }

    public void setPaperImg(String paperImg) {
        this.paperImg = paperImg;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public Integer getQuestionTotalCount() {
        return questionTotalCount;
    }

    public void setQuestionTotalCount(Integer questionTotalCount) {
        this.questionTotalCount = questionTotalCount;
    }

    public Integer getQuestionSubmitCount() {
        return questionSubmitCount;
    }

    public void setQuestionSubmitCount(Integer questionSubmitCount) {
        this.questionSubmitCount = questionSubmitCount;
    }

    public Integer getQuestionCorrectCount() {
        return questionCorrectCount;
    }

    public void setQuestionCorrectCount(Integer questionCorrectCount) {
        this.questionCorrectCount = questionCorrectCount;
    }

    public Integer getQuestionMistakeCount() {
        return questionMistakeCount;
    }

    public void setQuestionMistakeCount(Integer questionMistakeCount) {
        this.questionMistakeCount = questionMistakeCount;
    }

    /**
     * Returns the stored reference; BigDecimal is immutable, so callers cannot alter this value
     * through it.
     */
    public BigDecimal getQuestionCorrectRate() {
        return questionCorrectRate;
    }

    /**
     * Stores the reference as given; since BigDecimal is immutable, sharing it cannot change this
     * field's value later.
     */
    public void setQuestionCorrectRate(BigDecimal questionCorrectRate) {
        this.questionCorrectRate = questionCorrectRate;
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

    public Integer getChildId() {
        return childId;
    }

    public void setChildId(Integer childId) {
        this.childId = childId;
    }
    
}
