/*
 * Wraps one SearchRankList object in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.SearchRankList;

public class SearchRankResponse extends BaseResponse {
    public SearchRankList data;
}
