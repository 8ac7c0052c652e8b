/*
 * Describes one sub-question of a paper: ids, type, order, text, difficulty, the student's
 * nullable score and full marks, solution and analysis, cloze or choice lists, video, knowledge
 * points with their score rates, answer-card image URLs and pictures.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class QuestionChildren {
    /**
     * 小题id
     */
    public int id;
    /**
     *  小题ID
     */
    public int questionChildId;
    /**
     *  题型名
     */
    public String typeName;
    /**
     *  排序
     */
    public int sequence;
    /**
     * 题目
     */
    public String context;
    /**
     * 难度
     */
    public double difficulty;
    /**
     * 得分
     */
    public Integer answerScore;
    /**
     * null 答案
     */
    public String solution;
    public String analysis;
    /**
     *  满分
     */
    public int perfectScore;
    /**
     * 填空题list
     */
    public List<Clozes> clozes;
    /**
     * Kept as a string and never parsed here.
     */
    public String finish;
    /**
     *  印刷id
     */
    public String printId;
    /**
     * 视频
     */
    public QuestionChildrenVideo video;
    /**
     * 选择题list
     */
    public List<Choices> choices;
    /**
     *  得分
     */
    public List<Integer> scoreList;
    /**
     * Knowledge points as a list, alongside knowledgepointNames held as one string; nothing here
     * keeps the two in step.
     */
    public List<String> knowledgepoints;
    public String knowledgepointNames;
    public List<String> anscardUrls;
    /**
     * 题目类型
     */
    public int typeId;
    /**
     * 图片
     */
    public List<Pictures> pictures;
    /**
     * 知识点得分率
     */
    public List<KnowledgePointRate> knowledgePointRate;
}
