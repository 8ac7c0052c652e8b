/*
 * Pairs a list of OrderModel entries with totalCount, a primitive int that defaults to 0.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.OrderModel;

import java.util.List;

public class OrderResponse extends BaseResponse{

    public int totalCount;
    public List<OrderModel> orders;


}
