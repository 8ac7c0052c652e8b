/*
 * Response that pairs a title string in locationTiltle with a list of BannerData entries.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.BannerData;

import java.util.List;

public class ChoicenessBannerResponse extends BaseResponse {

	public String locationTiltle; 	// 标题
	public List<BannerData> bannerList;
}
