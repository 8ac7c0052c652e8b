/*
 * Extends SwipeRefreshLayout so that it lets horizontal drags pass to its children, can end a
 * refresh after a timeout, and can run the scroll-up test on a chosen child view. A timed
 * startRefreshing posts the inner timer on this view. When the timer runs while refreshing is
 * still on, it turns refreshing off and calls the timeout callback. stopRefreshing removes any
 * pending timer before it hides the indicator.
 */
package com.jalleren.eduapp.ui.pullloadmore;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {
	private float mPrevX;
	private int mTouchSlop;
	
	/**
	 * One timer is reused for every timed refresh, and it is removed before being posted again, so
	 * at most one timeout is pending.
	 */
	private InternalTimer mTimer =new InternalTimer();
	private OnTimeOutCallback mCallback;
	private ViewGroup childView=null;
	
public ScrollSwipeRefreshLayout(Context context) {
    super(context);
    
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
}

public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    final ViewConfiguration configuration =ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
}

/**
 * Once a move drifts horizontally past the touch slop, this returns false so the child keeps the
 * gesture. For example, with a slop of 16, a down at x=100 and a move to x=120 give xDiff 20 > 16,
 * so the event is not intercepted.
 */
@Override
public boolean onInterceptTouchEvent(MotionEvent event) {

    switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
              mPrevX = event.getX();
              break;

            case MotionEvent.ACTION_MOVE:
              final float eventX = event.getX();
              float xDiff = Math.abs(eventX - mPrevX);

                 if (xDiff > mTouchSlop) {
                    return false;
                  }
    }

    return super.onInterceptTouchEvent(event);
}

/**
 * timeOut is in milliseconds, as postDelayed expects, and calling this again before the timer
 * fires restarts the countdown.
 */
public void startRefreshing(long timeOut,String errorToast){
	this.setRefreshing(true);
	
	this.removeCallbacks(mTimer);
	this.mTimer.setToast(errorToast);
	this.postDelayed(this.mTimer, timeOut);
}

public void startRefreshing(long timeOut ){
	
	this.startRefreshing(timeOut,null);
	
}
/**
 * Shows the indicator without scheduling a timeout.
 */
public void startRefreshing(){
	this.setRefreshing(true);
}

public void stopRefreshing(){
	
	 if(mTimer!=null)
		 this.removeCallbacks(mTimer);
	 
	 this.setRefreshing(false);
}


public void setOnTimeOutCallback(OnTimeOutCallback callback ){
	
	this.mCallback=callback;
}

/**
 * With no child view set, this defers to the superclass. An invisible child counts as unable to
 * scroll. On API 14 and above it checks upward scrolling (direction -1), and older versions
 * compare the first child's top with the top padding.
 */
@Override
public boolean canChildScrollUp() {
	
	boolean ret=false;

	if(childView==null){
		 ret= super.canChildScrollUp();
	}else{
		if(childView.getVisibility()==View.VISIBLE){
			if (android.os.Build.VERSION.SDK_INT >= 14) {
	            ret=ViewCompat.canScrollVertically(childView, -1);
			} else {
	            if (childView.getChildCount() > 0) {
	            	ret= childView.getChildAt(0).getTop() < childView.getPaddingTop();
	            }
	        }

		}else{
			ret= false;
		}
		
	}
	
    return ret;
}

public void setChildView(ViewGroup view) {
	childView=view;
}


//Runnable Timer.
class InternalTimer implements Runnable{
	
	public void setToast(String toast) {
		this.toast = toast;
	}
	
	String toast="";
	
	@Override
	public void run() {

		// Acts only while refreshing is still on, so a refresh already ended elsewhere does not
		// trigger the callback.
		if(ScrollSwipeRefreshLayout.this.isRefreshing()){
			
			ScrollSwipeRefreshLayout.this.setRefreshing(false);				
			if(mCallback!=null)
				mCallback.onTimeOut();
		}
		   
	}

}


public interface OnTimeOutCallback{	public void onTimeOut(); }
}
