/*
 * Carries a list of Mistakes entries as mistakes, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Mistakes;

import java.util.List;

public class MistakeListResponse extends BaseResponse {
    public List<Mistakes> mistakes;
}
