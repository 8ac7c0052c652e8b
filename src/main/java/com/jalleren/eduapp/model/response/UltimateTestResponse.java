/*
 * Carries one Paper object on top of the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Paper;

public class UltimateTestResponse extends BaseResponse {

    public Paper paper;
}
