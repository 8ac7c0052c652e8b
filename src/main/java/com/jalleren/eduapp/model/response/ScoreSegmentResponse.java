/*
 * Wraps one CountData object in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CountData;

public class ScoreSegmentResponse extends BaseResponse {
    public CountData data;
}
