/*
 * A floating action button that can be dragged around the screen while still acting as a button on
 * a tap. onTouchEvent records the down position and, once the total displacement reaches 15
 * pixels, moves the view by the finger's incremental raw movement. It clamps the view horizontally
 * to the screen and vertically between 0 and a bottom limit. Screen size and status bar height are
 * read once per constructor through ScreenHelper. A gesture that became a drag is consumed, so it
 * produces no click.
 */
package com.jalleren.eduapp.view.ui.floatingbutton;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jalleren.eduapp.activity.HomeActivity;

import java.lang.reflect.Field;

/**
 * 具备拖拽功能的FAB
 */
public class DraggableFloatingActionButton extends FloatingActionButton {
    /**
     * 屏幕宽高
     */
    private int screenWidth;
    private int halfScreenWidth;
    private int screenHeight;

    /**
     * 上一次记录的X
     */
    private int lastRawX;
    /**
     * 上一次记录的Y
     */
    private int lastRawY;
    /**
     * 是否正在拖拽
     */
    private boolean dragging;
    /**
     * 状态栏高度
     */
    private int statusBarHeight;

    /**
     * 按下时的坐标
     */
    private int downRawX;
    /**
     * Where the gesture began. Distance from this point decides tap versus drag, while
     * lastRawX/lastRawY hold the previous event for incremental moves.
     */
    private int downRawY;

    /**
     * 带参数的构造
     *
     * @param context
     */
    public DraggableFloatingActionButton(Context context) {
        super(context);
        initScreenMetrics();
    }

    /**
     * 带参数的构造
     *
     * @param context
     * @param attrs
     */
    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenMetrics();
    }

    /**
     * 带参数的构造
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public DraggableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenMetrics();
    }

    /**
     * 初始化屏幕宽高
     */
    private void initScreenMetrics() {
        screenWidth = ScreenHelper.getScreenWidth(getContext());
        halfScreenWidth = screenWidth / 2;
        screenHeight = ScreenHelper.getScreenHeight(getContext());
        statusBarHeight = ScreenHelper.getStatusBarHeight(getContext());
    }

    /**
     * 拖动时移动按钮位置，并限制在屏幕范围内
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int leftBoundary = 0;
        int rightBoundary = 0 + this.screenWidth;
        // Excludes the status bar and HomeActivity's footer; for example, screen height 1920,
        // status bar 72 and footer 144 give 1704.
        int bottomBoundary = screenHeight - statusBarHeight - HomeActivity.getFooterHeight();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // 0xff masks off the pointer index, leaving only the action code.
        switch (event.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                // Stops the parent from intercepting this gesture, so move events keep arriving
                // here instead of being taken for scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                dragging = true;
                // A move of (9, 12) from the down point gives 15 and starts a drag; (9, 11) gives
                // 14 and does not. Below 15, lastRawX/lastRawY stay unchanged, so the first
                // accepted move carries all movement since the down event.
                int moveDistance = (int) Math.sqrt((rawX - downRawX) * (rawX - downRawX) + (rawY - downRawY) * (rawY - downRawY));
                if (moveDistance < 15) {
                    dragging = false;
                    break;
                }

                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                //移动时候可以按照手指
                float x = getX() + dx;
                float y = getY() + dy;

                //内屏左右边界
                x = x < leftBoundary ? leftBoundary : x > rightBoundary - getWidth() ? rightBoundary - getWidth() : x;
                //限制在顶部与底部之间
                y = y < 0 ? 0 : y > bottomBoundary - getHeight() ? bottomBoundary - getHeight() : y;
                setX(x);
                setY(y);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            }
            case MotionEvent.ACTION_UP:
                // Clears the pressed look left over from the down event once the gesture has
                // become a drag.
                if (dragging) {
                    setPressed(false);
                }
                break;
        }
        // dragging still holds the result of the last move. An up after a drag is therefore
        // consumed without a click, while an up after only small moves reaches
        // FloatingActionButton and clicks.
        return dragging || super.onTouchEvent(event);
    }

    /**
     * 屏幕相关信息帮助类
     */
    private static class ScreenHelper {
        /**
         * 获取屏幕宽像素
         *
         * @param context
         * @return 宽像素
         */
        public static int getScreenWidth(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }

        /**
         * 获取屏幕高像素
         *
         * @param context
         * @return 高像素
         */
        public static int getScreenHeight(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        }

        /**
         * 获取状态栏高度
         *
         * @param context
         * @return 状态栏高度
         */
        public static int getStatusBarHeight(Context context) {
            // Reads the platform's internal status_bar_height dimension id by reflection and
            // converts it to pixels; on any exception, the error is printed and -1 is returned.
            int result = -1;
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                result = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
