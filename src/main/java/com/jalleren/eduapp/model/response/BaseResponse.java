package com.jalleren.eduapp.model.response;

/**
 * Status fields every reply carries: older APIs send code/message, newer ones resultCode/resultMessage.
 */
public class BaseResponse {
    /**
     * Public fields. Whichever pair a reply lacks stays null.
     */
    public String resultCode;
    public String resultMessage;
    public String code;
    public String message;
}
