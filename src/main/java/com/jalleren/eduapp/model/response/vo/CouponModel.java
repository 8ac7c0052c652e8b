/*
 * Describes one coupon: names, discount, price limit, value, product and type ids, with most
 * amounts held as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class CouponModel {

    public String couponName;
    public String discountRatio;
    public String id;
    public String memo;
    public String name;
    /**
     * These snake_case names differ from the camelCase fields around them, so they must be matched
     * exactly as spelled.
     */
    public String order_price_limit;
    public String price;
    public String productId;
    public String productTypeCode;
    public int productTypeId;
    public String range_id;
    public int typeId;
    public String typeName;
    public String user;
    public String value;
    public String value_day;

}
