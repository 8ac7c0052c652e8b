/*
 * Response that describes a product for sale: whether it is bought, its id, its name, two prices
 * and an image.
 */
package com.jalleren.eduapp.model.response;

public class AllEmploymentDataInfoResponse extends BaseResponse {
	public boolean isBought;        //是否已购买
	public int productId;          // 商品id
	public String productName;     // 商品名称
	public float price;            // 商品原价
	public float discountPrice;    // 折后价
	public String imageUrl;        // 图片地址

	/**
	 * Prints only the fields declared in this class, with the string fields in quotes. The
	 * inherited BaseResponse fields are left out, unlike the toString of the other responses here.
	 */
	@Override
	public String toString() {
		return "AllEmploymentDataInfoResponse{"
				+ "isBought=" + isBought
				+ ", productId=" + productId
				+ ", productName='" + productName + '\''
				+ ", price=" + price
				+ ", discountPrice=" + discountPrice
				+ ", imageUrl='" + imageUrl + '\''
				+ '}';
	}
}
