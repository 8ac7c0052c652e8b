/*
 * Describes a quick-test product with ids, double price, subject and an integer status code from 0
 * to 3; it implements Serializable so instances can be passed in serialized form.
 */
package com.jalleren.eduapp.model.response.vo;

import java.io.Serializable;

public class MeasurePointProduct implements Serializable {
    public int id;
    /**
     * 秒测名字
     */
    public String name;
    public String paperId;
    /**
     * 价格
     */
    public double price;
    public int productId;
    /**
     * 科目ID
     */
    public int subjectId;
    /**
     * 科目
     */
    public String subjectName;
    /**
     * 秒测Status
     * "0": 显示领取"
     * "1": 显示购买"
     * "2": 显示已買"
     * "3": 进行中
     */
    public int ultimateTestStatus;
    
}
