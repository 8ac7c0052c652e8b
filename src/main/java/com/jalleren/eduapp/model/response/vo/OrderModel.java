package com.jalleren.eduapp.model.response.vo;

import java.util.List;

/**
 * 我的订单ListSubModel
 */
public class OrderModel {
    /**
     * false, 订单号
     */
    public String no;
    public int id;
    /**
     * 订单状态名
     */
    public String orderStatusName;
    /**
     * 购买时间
     */
    public String buyTime;
    /**
     * false, "实提付
     */
    public double payMoney;
    /**
     * Refund flag; false when absent.
     */
    public boolean refund;
    /**
     * false, "12" 订单状态码
     */
    public String orderStatusCode;
    /**
     * double   	商品总额
     */
    public double amount;

    public List<OrderProductModel> products;
}
