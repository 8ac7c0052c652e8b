/*
 * Describes one product line in an order: name, numeric id, top picture, remark, product image and
 * type name.
 */
package com.jalleren.eduapp.model.response.vo;

public class OrderProductDetail {
    /**
     * 商品名
     */
    public String productName;
    /**
     * 商品ID
     */
    public int productId;
    /**
     * 置顶图片
     */
    public String picture;
    /**
     * 备注
     */
    public String introduction;
    /**
     * 商品图
     */
    public String imgUrl;
    /**
     * 商品类型
     */
    public String productTypeName;
}
