/*
 * Response that carries one ClassDetailModel in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.ClassDetailModel;

public class ClassDetailResponse extends BaseResponse {
    public ClassDetailModel data;
}
