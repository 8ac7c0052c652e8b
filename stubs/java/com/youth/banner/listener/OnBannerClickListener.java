// Stand-in for youth Banner's OnBannerClickListener (old click listener, position counted from 1).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
