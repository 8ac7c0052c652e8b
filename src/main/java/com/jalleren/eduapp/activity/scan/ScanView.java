/*
 * Declares the scan presenter's operations: answer-area recognition from an image file, page
 * detail and list loading, and answer submission.
 */
package com.jalleren.eduapp.activity.scan;

import com.jalleren.eduapp.model.response.vo.PaperQrcodeAnscardDetail;

import java.util.List;

public interface ScanView {
    void recognizeAnswerArea(String filePath);

    void loadPageDetail(String paperScanId, int pageNumber);

    void submitAnswerCards(List<PaperQrcodeAnscardDetail> answerCardDetailList, String paperId);

    void loadPageList(String paperId);
}
