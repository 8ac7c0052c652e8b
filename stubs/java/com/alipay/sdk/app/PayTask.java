// Stand-in for Alipay's PayTask: no Alipay here, so every payment ends unpaid (resultStatus 6001, cancelled by the user),
// unless a test has called setPaid(true): then the next payment alone answers paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers paid, once. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            paid = false;
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
