/*
 * Adds one int payload, data, to BaseResponse's status fields; it stays 0 unless set.
 */
package com.jalleren.eduapp.model.response;

public class UltimateStatusResponse extends BaseResponse {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
