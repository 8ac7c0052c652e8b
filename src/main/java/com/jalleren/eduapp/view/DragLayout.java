/*
 * Vertical layout of three children found by id (headerView, dragView and contentView), in which
 * ViewDragHelper lets the user drag dragView up and down. Each move stretches the header to the
 * bar's bottom, lays out contentView below the bar and posts a DragEvent through EventBus; release
 * posts the same value as a sticky event. onLayout places the bar at one third of the height until
 * the first drag, then at the remembered dragOffset, so relayouts keep the dragged position.
 */
package com.jalleren.eduapp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.events.DragEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义拖拽
 */
public class DragLayout extends FrameLayout{

  Context context;

  public DragLayout(Context context) {
    super(context);
    this.context = context;
    initDragHelper();
  }

  public DragLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initDragHelper();
  }

  public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initDragHelper();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DragLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    initDragHelper();
  }

  /**
   * 中间拖动条拖动的距离
   */
  int dragOffset;

  /**
   * 拖动条位置变化的次数，为0时按默认位置布局
   */
  int dragCount = 0;

  int unusedCount = 0;


  private void initDragHelper() {
    // Runs after field initializers, so dragCallback already exists when it is passed to
    // ViewDragHelper.create.
    dragHelper = ViewDragHelper.create(this, dragCallback);
  }
  private ViewDragHelper dragHelper;
  private int dragRange;
  private View headerView;
  private View dragView;
  private View contentView;
  private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
    @Override
    public boolean tryCaptureView(View view, int i) {
      // Only the bar can be captured; touches on the header or content start no drag.
      return view == dragView;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      ViewGroup.LayoutParams headerLp = headerView.getLayoutParams();
      // The header's height is the bar's top plus its height, so it reaches the bar's bottom edge,
      // where contentView then starts.
      headerLp.height = dragView.getHeight() + top;
      headerView.setLayoutParams(headerLp);
      contentView.layout(0, dragView.getHeight() + top, getWidth(), getHeight());
      // The payload is contentView's height minus the bar's height minus 43, read after the layout
      // call above, so it reflects the new content bounds.
      EventBus.getDefault().post(new DragEvent(contentView.getHeight()-dragView.getHeight()-43));
      dragOffset = top;
      // Any move makes dragCount non-zero, which switches onLayout over to dragOffset.
      dragCount ++;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {//此方法的返回结果将直接赋值（影响）给child的Top
      // The bar's top is clamped between getHeight() - dragRange - barHeight and getHeight() -
      // barHeight; e.g. height 1200, dragRange 800 and bar 50 give 350 to 1150.
      final int topBound = getHeight() - dragRange - dragView.getHeight();
      final int bottomBound = getHeight() - dragView.getHeight();
      return Math.min(Math.max(topBound, top), bottomBound);
    }

    @Override
    public int getViewVerticalDragRange(View child) {//函数返回值若>0,则该child可以被capture(捕获)
      return dragRange;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      super.onViewReleased(releasedChild, xvel, yvel);
      // The sticky post keeps the last value for subscribers that register later; moves post
      // non-sticky events.
      EventBus.getDefault().postSticky(new DragEvent(contentView.getHeight()-dragView.getHeight()-43));
    }
  };

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The inflated layout must contain these ids; the callback and onLayout use the views without
    // null checks.
    headerView = findViewById(R.id.headerView);
    dragView = findViewById(R.id.dragView);
    contentView = findViewById(R.id.contentView);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {

    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // dragRange is the content's measured height, refreshed on every measure pass and used both
    // for clamping and as the capture range.
    dragRange = contentView.getMeasuredHeight();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if(dragCount==0){
        // First-layout default: the bar ends at one third of the height and the content fills the
        // rest.
        dragView.layout(dragView.getLeft(), getHeight() / 3 - dragView.getHeight(), dragView.getRight(), getHeight() / 3);
        contentView.layout(0, getHeight() / 3, getWidth(), getHeight());
        ViewGroup.LayoutParams headerLp = headerView.getLayoutParams();
        // Compared first because setLayoutParams requests another layout, so setting it on every
        // pass would keep scheduling layouts.
        if (headerLp.height != getHeight() / 3) {
          headerLp.height = getHeight() / 3;
          headerView.setLayoutParams(headerLp);
        }
      EventBus.getDefault().post(new DragEvent(contentView.getHeight()-dragView.getHeight()-43));
    }else {
        // Restores the dragged position, since super.onLayout puts the children back at their
        // layout-param positions.
        dragView.layout(dragView.getLeft(), dragOffset, dragView.getRight(), dragOffset + dragView.getHeight());
        contentView.layout(0, dragOffset + dragView.getHeight(), getWidth(), getHeight());
    }
  }

  @Override
  public boolean onInterceptHoverEvent(MotionEvent event) {
    boolean result;
    // Hover events are routed like touches: ACTION_CANCEL and ACTION_UP cancel any drag and are
    // not intercepted, and other actions go to the helper.
    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        dragHelper.cancel();
        result = false;
        break;
      default:
        result = dragHelper.shouldInterceptTouchEvent(event);
        break;
    }
    return result;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true keeps the gesture coming here, so the helper sees the moves and the release.
    dragHelper.processTouchEvent(event);
    return true;
  }

  @Override
  public void computeScroll() {
    // Keeps requesting a redraw each frame while the helper is still settling a view.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }


}
