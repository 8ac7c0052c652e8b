/*
 * Bean for a result code and message, both kept as strings with plain accessors; unlike
 * BaseResponse it has no code/message pair and its fields are private.
 */
package com.jalleren.eduapp.model.response;

public class BaseResponseResule {
    private String resultCode;
    private String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
