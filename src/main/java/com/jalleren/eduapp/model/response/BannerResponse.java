/*
 * Response that carries one BannerGroupData in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.BannerGroupData;

public class BannerResponse extends BaseResponse {
    public BannerGroupData data;
}
