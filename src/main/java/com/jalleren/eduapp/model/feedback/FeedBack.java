package com.jalleren.eduapp.model.feedback;

/**
 * Response of the feedback list request; code "0" means success.
 */
public class FeedBack {
    /**
     * code is text; "0".equals(code) tests success and copes with a null code.
     */
    public String code;
    public String message;
    private FeedBackData data;

    public FeedBackData getData() {
        return data;
    }
}
