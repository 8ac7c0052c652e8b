/*
 * Keeps one PaperAnscardInfo private behind getData and setData, which pass the same object
 * reference through unchanged.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.PaperAnscardInfo;

public class PaperAnscardInfoResponse extends BaseResponse {
    private PaperAnscardInfo data;

    public PaperAnscardInfo getData() {
        return data;
    }

    public void setData(PaperAnscardInfo data) {
        this.data = data;
    }
}
