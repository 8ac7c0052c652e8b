/*
 * Holds a single TestInfoData payload in data on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.TestInfoData;

public class TestInfoResponse extends BaseResponse {
    public TestInfoData data;
}
