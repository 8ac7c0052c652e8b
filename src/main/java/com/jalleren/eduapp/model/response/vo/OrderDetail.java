/*
 * Holds an order's detail for display: buy, pay and refund times, share address, the paid, total,
 * discount and promotion amounts as doubles, the product lines, and delivery info with receiver
 * name, phone, address and express tracking.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class OrderDetail {
    /**
     * 购买时间
     */
    public String buyTime;
    /**
     * 分享地址
     */
    public String shareUrl;
    /**
     * 实提付
     */
    public double payMoney;
    /**
     * 商品总额
     */
    public double amount;
    public String payTime;
    /**
     * 优惠
     */
    public double deductMoney;
    /**
     * 退款时间
     */
    public String refundTime;
    public List<OrderProductDetail> products;
    public String receivingPhone;

    /**
     * String   	false, 售后地址
     */
    public String deliveryAddress;
    public String expressNumber;

    public String expressCompany;
    /**
     * 收货人
     */
    public String receivingName;
    /**
     * Primitive boolean, so it reads false until set; it sits with the shipping fields above.
     */
    public boolean delivery;
    /**
     * 促销
     */
    public double promotionMoney;
}
