/*
 * Carries a MeasurePointProduct list in data. Unlike MeasurePointProductResponse, it has no count
 * field.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MeasurePointProduct;

import java.util.List;

public class MyMeasurePointResponse extends BaseResponse{
    public List<MeasurePointProduct> data;
}
