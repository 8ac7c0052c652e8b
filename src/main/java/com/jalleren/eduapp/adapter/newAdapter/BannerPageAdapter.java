/*
 * Pages through a list of prebuilt views, where each page's view is itself the key the ViewPager
 * tracks. So instantiateItem adds the view and returns it, isViewFromObject compares by identity,
 * and destroyItem removes it from the container.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPageAdapter extends PagerAdapter {

  List<View> pages;

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(pages.get(position));
    return pages.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(pages.get(position));
  }

}
