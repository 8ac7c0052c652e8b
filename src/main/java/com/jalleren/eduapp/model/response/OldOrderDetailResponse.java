/*
 * Wraps one OldOrderDetail object in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.OldOrderDetail;

public class OldOrderDetailResponse extends BaseResponse {
    public OldOrderDetail data;
}
