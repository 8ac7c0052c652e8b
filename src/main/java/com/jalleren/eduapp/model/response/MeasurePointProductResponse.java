/*
 * Pairs a MeasurePointProduct list with utCount. utCount is a boxed Integer, so it stays null, not
 * 0, when unset.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MeasurePointProduct;

import java.util.List;

public class MeasurePointProductResponse extends BaseResponse {
    public List<MeasurePointProduct> data;

    public Integer utCount;
}
