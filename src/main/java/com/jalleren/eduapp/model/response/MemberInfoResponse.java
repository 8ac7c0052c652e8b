/*
 * Wraps a single MemberInfo object in data, beside the result fields from BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MemberInfo;

public class MemberInfoResponse extends BaseResponse {
    public MemberInfo data;
}
