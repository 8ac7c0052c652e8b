/*
 * Lazily creates one shared CouponNoticeManager whose needShow flag callers set and read, while
 * the coupon's name, value and valid date are exposed read-only through getters.
 */
package com.jalleren.eduapp.manager;

/**
 * A coupon to announce once on the home screen.
 */
public class CouponNoticeManager {
    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static CouponNoticeManager instance;

    /**
     * Starts false, so nothing is announced until setNeedShow(true) runs.
     */
    private boolean needShow;
    private String couponName;
    private String couponValue;
    private String validDate;

    /**
     * synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized CouponNoticeManager getInstance() {
        if (instance == null) {
            instance = new CouponNoticeManager();
        }
        return instance;
    }

    public boolean needShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getValidDate() {
        return validDate;
    }
}
