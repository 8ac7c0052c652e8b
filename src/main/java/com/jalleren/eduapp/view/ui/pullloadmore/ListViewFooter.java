/*
 * A footer row that inflates listview_footer into itself and shows a status text for one of five
 * list-loading states. setState records the state and writes the fixed text for it. The field
 * starts as LOADING_MORE, but this class sets no text until setState is first called.
 */
package com.jalleren.eduapp.view.ui.pullloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;

public class ListViewFooter extends LinearLayout {

    private LinearLayout stateLayout;
    private TextView stateText;
    /**
     * Only the field holds this initial value, and the label is left untouched until setState
     * runs.
     */
    private State state = State.LOADING_MORE;

    public ListViewFooter(Context context) {
        this(context, null);
    }

    public ListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout, which lets the following
        // findViewById calls find its views; it must run before setState.
        inflate(getContext(), R.layout.listview_footer, this);
        stateLayout = (LinearLayout) findViewById(R.id.footerStateLY);
        stateText = (TextView) findViewById(R.id.footerStateTV);
    }

    public State getState() {
        return state;
    }

    /**
     * 设置状态
     */
    public void setState(State state) {
        this.state = state;
        // A null state matches no branch, so the field becomes null while the text is left
        // unchanged.
        if (state == State.LOADING_MORE) {
            stateText.setText("点击查看更多");
        } else if (state == State.LOADING_FAILED) {
            stateText.setText("加载失败");
        } else if (state == State.NO_MORE) {
            stateText.setText("没有更多数据");
        } else if (state == State.LOADING) {
            stateText.setText("正在加载...");
        } else if (state == State.NO_DATA) {
            stateText.setText("暂无好友动态");
        }
    }

    public enum State {
        LOADING_MORE, LOADING_FAILED, NO_MORE, LOADING, NO_DATA
    }
}
