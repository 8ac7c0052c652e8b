/*
 * Response that keeps one AppAnscardScoreReport in a private field, read and written only through
 * getData and setData.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.AppAnscardScoreReport;

public class AppAnscardScoreReportResponse  extends BaseResponse{
    private AppAnscardScoreReport data;

    public AppAnscardScoreReport getData() {
        return data;
    }

    public void setData(AppAnscardScoreReport data) {
        this.data = data;
    }
}
