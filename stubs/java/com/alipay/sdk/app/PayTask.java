// Stand-in for Alipay's PayTask: no Alipay here, so every payment ends unpaid (resultStatus 6001, cancelled by the user),
// unless a test has called setPaid(true): then the next payment alone answers paid (9000), and, as the pay service
// does, Alipay first tells the order's notify_url (from the order string) that its out_trade_no was paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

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
            // The notice is sent on the caller's thread before pay returns, so, as with Alipay's
            // own pay, this must not run on the main thread.
            notifyPaid(orderInfo);
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }

    /** Posts the asynchronous notice of a paid order to the order string's notify_url, as a form. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        if (fields.get("notify_url") == null) {
            return;
        }
        String form = "out_trade_no=" + URLEncoder.encode(String.valueOf(fields.get("out_trade_no")), StandardCharsets.UTF_8)
                + "&total_fee=" + URLEncoder.encode(String.valueOf(fields.get("total_fee")), StandardCharsets.UTF_8)
                + "&trade_status=TRADE_SUCCESS";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            connection.getInputStream().close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
