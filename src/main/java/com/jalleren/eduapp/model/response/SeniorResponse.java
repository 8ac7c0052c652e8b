/*
 * Carries a Seniors list with a string totalCount, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Seniors;

import java.util.List;

public class SeniorResponse extends BaseResponse {

    public String totalCount;
    public List<Seniors> seniors;

}
