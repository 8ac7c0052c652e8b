/*
 * Wraps a single MessageData object in data, beside the result fields from BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.MessageData;

public class MessageDataResponse extends BaseResponse {
    public MessageData data;
}
