/*
 * Adds public product fields to BaseResponse, with no methods. The boxed id, online, redirect and
 * supplierId can be null and need a check before unboxing, while the primitives price,
 * discountPrice and delivery read 0.0 or false when unset.
 */
package com.jalleren.eduapp.model;

import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.CourseInfo;

public class ProductDetailResponse extends BaseResponse {

    public Integer id;
    public Boolean online;
    public Boolean redirect;
    public String redirectUrl;
    public String buyFlag;
    public double price;
    public double discountPrice;
    public String name;
    public String typeCode;
    public String typeName;
    public String introduction;
    public String detailTypeCode;
    public String detailTypeName;
    public String supplierName;
    public Integer supplierId;
    public String imgUrl;
    public String picture;

    public String linkUrl;
    public boolean delivery;

    public String shareUrl;

    public CourseInfo courseInfo;

}
