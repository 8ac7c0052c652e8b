/*
 * Carries a list of MistakeName entries in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MistakeName;

import java.util.List;

public class MistakeDetailResponse extends BaseResponse {
    public List<MistakeName> data;
}
