/*
 * Wraps one RankDistributionList object in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.RankDistributionList;

public class RankDistributionResponse extends BaseResponse {
    public RankDistributionList data;
}
