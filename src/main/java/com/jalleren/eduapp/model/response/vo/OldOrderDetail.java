/*
 * Holds an older order detail: buy, pay and refund times, share link, money amounts as doubles for
 * payment, total, deduction, promotion and price, product type and image info, and the
 * OrderProductDetail lines.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class OldOrderDetail {
    /**
     * 购买时间
     */
    public String buyTime;
    /**
     * 分享链接
     */
    public String shareUrl;
    public String name;
    public String picture;
    public double payMoney;
    public double amount;
    public String payTime;
    public double deductMoney;
    /**
     * 退款时间
     */
    public String refundTime;
    public int productId;
    public String productTypeCode;
    public String imgUrl;
    public String introduction;
    /**
     * 产品类型名
     */
    public String productTypeName;
    public double promotionMoney;
    public double productPrice;
    public List<OrderProductDetail> products;

}
