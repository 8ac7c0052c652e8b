/*
 * Response with a number, user name, price, coupon name and valid date, all as strings, plus an
 * int reword.
 */
package com.jalleren.eduapp.model.response;

public class BingNumberV1Response extends BaseResponse {

	public String number;
	public String userName;
	public String price;
	public String couponName;
	public String validDate;
	public int reword;
}
