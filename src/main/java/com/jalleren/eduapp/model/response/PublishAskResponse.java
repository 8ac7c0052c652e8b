/*
 * Returns only an int id, which defaults to 0 when unset, beside the fields from BaseResponse.
 */
package com.jalleren.eduapp.model.response;

/**
 * 发布问答
 */

public class PublishAskResponse extends BaseResponse {
    public int id;
}
