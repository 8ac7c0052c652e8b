package com.jalleren.eduapp.view.ui;

import android.widget.ImageView;

public class CornerImageView extends ImageView {
    /**
     * Hands ImageView a null context, so only subclasses or same-package code can create this
     * view.
     */
    protected CornerImageView(){
        super(null);
    }
}
