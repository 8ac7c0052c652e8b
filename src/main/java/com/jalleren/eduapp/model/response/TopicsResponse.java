/*
 * Holds a list of Topics entries with a total count, which is kept as a string rather than a
 * number.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Topics;

import java.util.List;

public class TopicsResponse extends BaseResponse {
    public String totalCount;
    public List<Topics> topics;
}
