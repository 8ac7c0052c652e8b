/*
 * Describes a product with ids, names, type, images, boxed prices and subject and course ids, plus
 * a delivery code that its getter turns into a Boolean.
 */
package com.jalleren.eduapp.model.response.vo;

public class Product {

    public int id;
    public String name;
    /**
     * 商品id
     */
    public Integer productId;
    /**
     * 商品名字
     */
    public String productName;
    public String introduction;
    public String picture;
    public String imgUrl;
    public String productTypeCode;
    public String productTypeName;
    /**
     * 售价
     */
    public Double price;
    public Double discountPrice;
    public Integer subjectId;
    public Integer courseId;
    /**
     * Only a setter and a Boolean getter are exposed, so the raw code string cannot be read back.
     */
    private String delivery;

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public Boolean getDelivery() {
        // Only the exact string "Y" gives true; null, "y" or "N" all give false, and the result is
        // never null.
        return "Y".equals(delivery);
    }
    
}
