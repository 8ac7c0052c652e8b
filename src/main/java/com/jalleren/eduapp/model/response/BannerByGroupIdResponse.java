/*
 * Response that wraps a list of BannerData entries in banner, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.BannerData;

import java.util.List;

/**
 * 要闻阅览
 */

public class BannerByGroupIdResponse extends BaseResponse {
	public List<BannerData> banner;

}
