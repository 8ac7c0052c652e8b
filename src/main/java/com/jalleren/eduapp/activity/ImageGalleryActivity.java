package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.photoview.PhotoViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：左右翻看 "images" 中的图片，从 "position" 张开始。
 */
public class ImageGalleryActivity extends Activity {

    public static void start(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        final List<String> images = getIntent().getStringArrayListExtra("images");
        final TextView indicator = (TextView) findViewById(R.id.gallery_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        PhotoViewAdapter adapter = new PhotoViewAdapter(this, images);
        adapter.setPageChangeListener(new PhotoViewAdapter.PageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
