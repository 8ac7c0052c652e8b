package com.jalleren.eduapp.model.response.vo;

/**
 * Class detail; prices and buyFlag are Strings, so they must be parsed before use as numbers or
 * booleans.
 */
public class ClassDetailModel {

    public String auditionMins;
    /**
     * auditionUrl : JEIHB$#DCH
     * buyFlag : false
     * courseUrl : JEIHB$#DCH
     * discountPrice : 200
     * name : *()#R$HDCJ
     * price : 500
     * productId : 3456
     * shareUrl : QQEWRQRQRQR
     */
    public String auditionUrl;
    public String buyFlag;
    public String courseUrl;
    public String discountPrice;
    public String name;
    public String price;
    public String productId;
    public String shareUrl;

    /**
     * The only real boolean in this class; buyFlag above is a String.
     */
    public boolean useAuditionUrl;
}
