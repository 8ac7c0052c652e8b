/*
 * Describes one exam paper: ids, title, subtitle, a type of A, B or C, notices and the answer-card
 * notice, listening and answer resources, timestamps, its section list, a subject list held as one
 * string, and a readyForTest flag where 0 means chapter team answering is off and 1 means on.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class Paper {
    /**
     * 显示定标卡
     */
    public String displayAnscardNotice;
    public String listenZip;
    /**
     * 试卷名字
     */
    public String title;
    public String answerPdf;
    public String createTime;
    public String status;
    /**
     * false,  试卷id
     */
    public String id;
    /**
     * 定标卡地址
     */
    public String anscardNotice;
    /**
     * false 试卷副标题
     */
    public String subtitle;
    /**
     * 部分试卷数据
     */
    public List<Sections> sections;
    public String updateTime;
    /**
     * 类型 A B C
     */
    public String type;
    public String notice;
    public String name;
    /**
     * 模块list
     */
    public String subjectList;

    /**
     * 是否开启章节组队答题 标志位  0未开启，1开启
     */
    public String readyForTest;
    public String printId;
   
}
