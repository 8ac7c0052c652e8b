/*
 * Uses one static timestamp shared by every caller in the process, so a click anywhere within 500
 * ms of the last accepted one is rejected.
 */
package com.jalleren.eduapp.utils;

/** 两次点击间隔不足500ms时丢弃后一次 */
public class ClickThrottle {

    private static long lastTime;

    public static synchronized boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        if (now - lastTime < 500) {
            return false;
        }
        // Only accepted clicks move the timestamp, so rejected clicks do not extend the waiting
        // window.
        lastTime = now;
        return true;
    }
}
