/*
 * Lazily created, process-wide holder for the latest exam; callers read and assign its public
 * fields directly, with no copying or locking.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;

import com.jalleren.eduapp.model.response.vo.LastTestData;
import com.jalleren.eduapp.model.response.vo.TestInfoData;

/**
 * In-memory copy of the user's latest exam: its ids, score and rank shares.
 */
public class ExamInfoManager {
    private static ExamInfoManager instance;

    /**
     * examInfo and rankInfo start as empty objects so their readers never meet null at first;
     * testInfo, scoreInfo and lastTest stay null until assigned.
     */
    public TestInfoData examInfo = new TestInfoData();
    public TestInfoData testInfo;
    public LastTestData rankInfo = new LastTestData();
    public LastTestData scoreInfo;
    public LastTestData lastTest;

    public static synchronized ExamInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExamInfoManager();
        }
        return instance;
    }
}
