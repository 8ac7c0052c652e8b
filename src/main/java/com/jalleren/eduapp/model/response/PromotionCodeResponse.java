/*
 * Returns a single primitive double price, which reads 0.0 when unset.
 */
package com.jalleren.eduapp.model.response;

public class PromotionCodeResponse extends BaseResponse {
    public double price;
}
