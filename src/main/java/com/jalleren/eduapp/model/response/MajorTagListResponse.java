/*
 * Carries a list of Major entries as tagList, on top of the fields BaseResponse provides.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Major;

import java.util.List;

/**
 * 院校的tag列表
 */

public class MajorTagListResponse extends BaseResponse {
    public List<Major> tagList;
}
