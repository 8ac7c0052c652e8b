/*
 * Describes one product tied to a study plan: product and plan ids, name, price and discount price
 * as boxed Floats, picture, a purchase flag and a day string.
 */
package com.jalleren.eduapp.model.response;

/**
 * 学习计划-移动端商品信息
 */

public class StudyPlanProductInfoResponse extends BaseResponse{

    /**
     * The boxed Integer and Float fields stay null when unset, unlike isBought, which defaults to
     * false.
     */
    public Integer productId;
    public String productName;
    public Float price;
    public Float discountPrice;
    public String picture;
    public boolean isBought;
    public Integer planId;
    public String day;

    @Override
    public String toString() {
        // Null boxed or string fields print as null through concatenation, alongside the inherited
        // result fields.
        return "StudyPlanProductInfoResponse{" +
                "productId=" + productId +
                ", productName='" + productName + '\'' +
                ", price=" + price +
                ", discountPrice=" + discountPrice +
                ", picture='" + picture + '\'' +
                ", isBought=" + isBought +
                ", planId=" + planId +
                ", day='" + day + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
