/*
 * Response with two URL strings for one answer card, held in anscardUrl1 and anscardUrl2.
 */
package com.jalleren.eduapp.model.response;

public class AnswerCardResponse extends BaseResponse {
	public String anscardUrl1;  // 答题卡地址1，原地址，非裁剪           String
	public String anscardUrl2;  // 答题卡地址2，有裁剪                  String
}
