/*
 * Response that carries one LiveDetail in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.LiveDetail;

/**
 * 直播详情
 */
public class LiveDetailResponse extends BaseResponse {
	public LiveDetail data; // 对象类型
}
