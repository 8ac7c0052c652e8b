// Stand-in for Alipay's PayTask: no Alipay here, so every payment ends unpaid (resultStatus 6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
