/*
 * Response that carries one ArticleDetail in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.ArticleDetail;

public class ArticleDetailResponse extends BaseResponse {

    public ArticleDetail data;

}
