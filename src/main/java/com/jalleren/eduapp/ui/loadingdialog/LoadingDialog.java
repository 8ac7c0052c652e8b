/*
 * Shows a title-less dialog built from the loading layout, whose image view runs an animation
 * loaded from resources; the animation starts once the dialog is first created.
 */
package com.jalleren.eduapp.ui.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalleren.eduapp.R;

public class LoadingDialog extends Dialog {
	   private Context mContext;
	   private Animation mAnimation;
	   private ImageView image;
	   
	   public LoadingDialog(Context context, int theme) {
	      super(context, theme);
	      // Window features must be requested before any content is set, so this runs in the
	      // constructor rather than in onCreate after setContentView.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      mContext = context;
	   }
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      View view = LayoutInflater.from(mContext).inflate(R.layout.loading_view, null);
	      
	      image=(ImageView)view.findViewById(R.id.loading_imageview);
	    
	      setContentView(view);
	      
	         mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
	         image.setAnimation(mAnimation);
	         mAnimation.startNow();
	   }
	}
