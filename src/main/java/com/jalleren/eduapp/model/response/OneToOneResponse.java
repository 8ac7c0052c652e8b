/*
 * Carries a list of Product entries as productList, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Product;

import java.util.List;

public class OneToOneResponse extends BaseResponse {

    public List<Product> productList;

}
