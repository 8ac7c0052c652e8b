// Stand-in for youth Banner: a plain frame that shows its images one at a time through the ImageLoader, turning every delay time while auto-play is on.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * No swiping here: the image changes only through start, update and the auto-play turn, unlike the
 * library's ViewPager-based Banner, which also pages by drag.
 */
public class Banner extends FrameLayout {
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private ImageView imageView;
    private OnBannerClickListener clickListener;
    private OnBannerListener listener;
    private int delayTime = 2000, current, bannerStyle = 1, offscreenPageLimit = 1;
    private boolean autoPlay = true;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                current = (current + 1) % images.size();
                show();
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.isEmpty()) return;
                if (listener != null) listener.OnBannerClick(current);
                if (clickListener != null) clickListener.OnBannerClick(current + 1);
            }
        });
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Stored only: this stub draws no indicator or title, unlike the library's Banner, which picks
     * them by this style.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener l) {
        clickListener = l;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener l) {
        listener = l;
        return this;
    }

    public Banner start() {
        current = 0;
        removeCallbacks(turn);
        show();
        if (autoPlay) postDelayed(turn, delayTime);
        return this;
    }

    public void update(List<?> images) {
        this.images = images;
        start();
    }

    private void show() {
        if (imageLoader == null || images.isEmpty()) return;
        if (imageView == null) {
            // One ImageView is made and reused for every image, where the library's Banner makes
            // one per page.
            imageView = imageLoader.createImageView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        imageLoader.displayImage(getContext(), images.get(current), imageView);
    }
}
