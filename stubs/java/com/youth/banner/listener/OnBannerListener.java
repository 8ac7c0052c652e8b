// Stand-in for youth Banner's OnBannerListener (click listener, position counted from 0).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
