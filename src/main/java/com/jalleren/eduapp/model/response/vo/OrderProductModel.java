/*
 * Describes one product in an order list, with string ids, a product type code, and the sale and
 * discount prices as doubles.
 */
package com.jalleren.eduapp.model.response.vo;

public class OrderProductModel {
    public String productId;
    public  double discountPrice;
    public  String imgUrl;
    public  String picture;
    public  String productName;
    public  String courseId;
    public  String subjectId;
    /**
     * 产品类型编码
     */
    public  String productTypeCode;
    /**
     * 售价
     */
    public  double price;

}
