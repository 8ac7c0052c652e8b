/*
 * Wraps one ProvinceData object in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.ProvinceData;

public class ProvinceResponse extends BaseResponse {
    public ProvinceData data;
}
