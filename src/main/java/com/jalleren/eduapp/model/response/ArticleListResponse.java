/*
 * Response that wraps a list of Article objects in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Article;

import java.util.List;

public class ArticleListResponse extends BaseResponse{

    public List<Article> data;


}
