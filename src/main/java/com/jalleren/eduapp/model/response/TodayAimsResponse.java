/*
 * Wraps the TodayAims entries as a list on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.TodayAims;

import java.util.List;

public class TodayAimsResponse extends BaseResponse {
    public List<TodayAims> todayAims;
}
