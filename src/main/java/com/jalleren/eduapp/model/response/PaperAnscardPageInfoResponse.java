/*
 * Keeps a PaperAnscardPageInfo list private behind getData and setData. The setter keeps the
 * caller's list reference, so later changes to that list show through getData.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.PaperAnscardPageInfo;

import java.util.List;

public class PaperAnscardPageInfoResponse extends BaseResponse {


    private List<PaperAnscardPageInfo> data;

    public List<PaperAnscardPageInfo> getData() {
        return data;
    }

    public void setData(List<PaperAnscardPageInfo> data) {
        this.data = data;
    }
}
