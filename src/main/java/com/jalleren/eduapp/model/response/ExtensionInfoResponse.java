/*
 * Response that carries a province id, a score and a province name as strings, plus an int
 * inputDivision.
 */
package com.jalleren.eduapp.model.response;

public class ExtensionInfoResponse extends BaseResponse {
	public String inputProvinceId;     // 高考省ID
	public String inputScore;     // 高考分数
	public String provinceName;     // 高考省名字
	public int inputDivision;
}
