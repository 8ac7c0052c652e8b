package com.jalleren.eduapp.view.ui;

import android.content.Context;
import android.widget.ImageView;

public class CornerImageView extends ImageView {
    /**
     * Hands ImageView the caller's context; only subclasses or same-package code can create this
     * view.
     */
    protected CornerImageView(Context context){
        super(context);
    }
}
