/*
 * Carries a single url string on top of the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

public class YzyEntryResponse extends BaseResponse {
    public String url;
}
