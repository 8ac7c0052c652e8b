/*
 * Vertical drawer that splits its height among a topic area on top, a draggable handle and a
 * content pager below. Touches on the handle are ignored until onWebViewLoadFinish sets
 * webViewLoadFinish. A drag moves the handle and lays out the topic container, the content and the
 * current fragment's ScrollView around it. On release the edges are stored in handleTopDef,
 * handleBottomDef, contentTopDef and topicBottomDef, and onLayout reapplies them (one third of the
 * height by default), so later layout passes keep the dragged split. It also shows a question
 * navigator for one question or for a range with previous and next buttons, and writes its drag
 * state to a Parcel.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.listener.WebViewObserver;

import java.util.List;

public class BottomDrawerView extends FrameLayout implements Parcelable, WebViewObserver {

    public LinearLayout topic;
    public Button handle;
    public LinearLayout content;
    /**
     * Set from outside; when non-null, onLayout takes the fragment at the pager's current item and
     * casts its root view to ScrollView, so each fragment's view must exist and be a ScrollView.
     */
    public List<Fragment> fragments;
    /**
     * When true, the handle cannot be dragged above the video_bottom dimension, and onLayout
     * pushes the stored positions below it.
     */
    public boolean isVideoFragment;
    public RelativeLayout indicator;
    public ImageView previousBtn;
    public ImageView nextBtn;
    public TextView drawerCount;
    public ViewPager contentPager;
    /**
     * ScrollView of the current fragment, cached by onLayout so the touch handler can resize it;
     * stays null until fragments is set and a layout pass has run.
     */
    public ScrollView v;
    public ScrollView topicContainer;
    public CenterShowHorizontalScrollView answerNumberCalendar;
    public View questionNavigatorTitleContainer, questionNavigatorView;
    public TextView questionNavigatorPreView;
    public TextView questionNavigatorNextView;
    public TextView singleQuestionNavigatorTitleView;
    public TextView questionNavigatorTitleView;
    public TextView questionNavigatorSubTitleView;
    /**
     * Range shown in the multi-question title; set by showMultiQuestionNav and read by
     * updateQuestionNavCurrentPrintId.
     */
    private String firstPrintId;
    private String lastPrintId;

    public BottomDrawerView(Context context) {
        this(context, null);
    }

    public BottomDrawerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with this as root attaches the layout's views to this FrameLayout, so the
        // findViewById lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_drawer, this);
        topicContainer = view.findViewById(R.id.drawer_topic_container);
        topic = view.findViewById(R.id.drawer_topic);
        handle = view.findViewById(R.id.drawer_handle);
        // The listener reads content, indicator and other fields assigned further down; this works
        // because touches only arrive after the constructor has finished.
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Until the web view reports it has loaded, every event is consumed without moving
                // anything.
                if (webViewLoadFinish) {
                    // lower is the highest allowed handle top: 0, or video_bottom for a video
                    // fragment so the handle stays below that area.
                    int lower = 0;
                    if (isVideoFragment) {
                        lower = (int) getResources().getDimension(R.dimen.video_bottom);
                    }

                    int action = motionEvent.getAction();
                    getResources().getDisplayMetrics();
                    // upper is the drawer's own height, the lowest the handle's bottom may go.
                    int upper = getHeight();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            lastY = (int) motionEvent.getRawY();
                            // 按下时继续执行下面的布局，偏移量为0
                        case MotionEvent.ACTION_MOVE:
                            // Raw screen coordinates are used because the handle itself moves
                            // during the drag, which would shift coordinates relative to it.
                            int dy = (int) motionEvent.getRawY() - lastY;
                            // view here is the touched handle, not the layout inflated in the
                            // constructor.
                            int left = view.getLeft();
                            int bottom = view.getBottom() + dy;
                            int right = view.getRight();
                            int top = view.getTop() + dy;
                            // Both clamps keep the handle's height: with lower 0, handle top 10,
                            // height 60 and dy -30, top becomes 0 and bottom 60 instead of -20 and
                            // 40.
                            if (top < lower) {
                                top = lower;
                                bottom = lower + view.getHeight();
                            }

                            if (bottom > upper) {
                                bottom = upper;
                                top = upper - view.getHeight();
                            }

                            view.layout(left, top, right, bottom);
                            view.postInvalidate();

                            // The topic container's bottom follows the handle's new bottom, so the
                            // container ends where the handle ends.
                            topicContainer.layout(
                                    topicContainer.getLeft(),
                                    topicContainer.getTop(),
                                    topicContainer.getRight(),
                                    bottom
                            );
                            topicContainer.postInvalidate();

                            // Content fills from the handle's bottom to the drawer's bottom, so
                            // dragging up enlarges it.
                            content.layout(
                                    content.getLeft(),
                                    bottom,
                                    content.getRight(),
                                    getHeight()
                            );
                            content.postInvalidate();

                            // v is null until onLayout has found the current fragment's view;
                            // content.getHeight() already reflects the layout call above, and the
                            // indicator's height is subtracted only while it is visible so the
                            // ScrollView ends above it.
                            if (v != null) {
                                if (indicator.getVisibility() == View.VISIBLE) {
                                    v.layout(
                                            v.getLeft(),
                                            v.getTop(),
                                            v.getRight(),
                                            content.getHeight() - indicator.getHeight()
                                    );
                                } else {
                                    v.layout(
                                            v.getLeft(),
                                            v.getTop(),
                                            v.getRight(),
                                            content.getHeight()
                                    );
                                }
                                v.postInvalidate();
                            }

                            Log.d("ContentValues", "contentPager:" + contentPager.getHeight());

                            // Stored after each move so the next event's dy is relative to this
                            // one, not to the start of the gesture.
                            lastY = (int) motionEvent.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // On release the current edges become the values onLayout reapplies,
                            // so the next layout pass keeps the dragged position instead of
                            // resetting to one third.
                            handleTopDef = handle.getTop();
                            handleBottomDef = handle.getBottom();
                            contentTopDef = content.getTop();
                            topicBottomDef = topicContainer.getBottom();
                            break;
                    }
                }
                // Returns true even when the event is ignored, so the handle keeps receiving the
                // rest of the gesture.
                return true;
            }
        });
        content = view.findViewById(R.id.drawer_content);
        indicator = view.findViewById(R.id.drawer_pager_indicator);
        previousBtn = view.findViewById(R.id.drawer_previous);
        nextBtn = view.findViewById(R.id.drawer_next);
        drawerCount = view.findViewById(R.id.drawer_count);
        contentPager = view.findViewById(R.id.drawer_pager);
        answerNumberCalendar = (CenterShowHorizontalScrollView)view.findViewById(R.id.answer_number_calendar);

        // 题量统计块
        questionNavigatorTitleContainer = view.findViewById(R.id.question_navigator_title_container); // 多题标题
        questionNavigatorView = view.findViewById(R.id.question_navigator_view); // 整体
        questionNavigatorPreView = (TextView) view.findViewById(R.id.question_navigator_pre_view); // 前翻页按钮
        questionNavigatorNextView = (TextView) view.findViewById(R.id.question_navigator_next_view); // 后翻页按钮
        singleQuestionNavigatorTitleView = (TextView) view.findViewById(R.id.single_question_navigator_title_view); // 单题标题
        questionNavigatorTitleView = (TextView) view.findViewById(R.id.question_navigator_title_view);
        questionNavigatorSubTitleView = (TextView) view.findViewById(R.id.question_navigator_sub_title_view);

    }

    /**
     * The style argument is ignored.
     */
    public BottomDrawerView(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet);
    }

    /**
     * Null until the first onLayout fills in defaults; afterwards set on ACTION_UP or by the video
     * adjustments in onLayout.
     */
    Integer handleTopDef;
    Integer handleBottomDef;
    Integer contentTopDef;

    Integer topicBottomDef;
    /**
     * Set only by onWebViewLoadFinish; it gates all handle dragging.
     */
    boolean webViewLoadFinish;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout first positions the children from their layout params; the calls below
        // then override their vertical edges.
        super.onLayout(changed, left, top, right, bottom);

        // Example: a 1200 px drawer with a 60 px handle gives handle 340 to 400, and topic bottom
        // and content top 400.
        if (handleTopDef == null) {
            handleTopDef = (getHeight() / 3) - handle.getHeight();
        } else {
            // Applies only on later passes. With video_bottom 500 and a stored top of 340, the top
            // is raised to 500 and the edges below chain from it: topic bottom 500, handle bottom
            // 560, content top 560. On the first pass the one-third defaults are used even for a
            // video fragment.
            if (isVideoFragment && handleTopDef < (int) getResources().getDimension(R.dimen.video_bottom)) {
                handleTopDef = (int) getResources().getDimension(R.dimen.video_bottom);
            }
        }

        if (topicBottomDef == null) {
            topicBottomDef = (getHeight() / 3);
        } else {
            if (isVideoFragment) {
                topicBottomDef = handleTopDef;
            }
        }

        if (handleBottomDef == null) {
            handleBottomDef = (getHeight() / 3);
        } else {
            if (isVideoFragment) {
                handleBottomDef = handleTopDef + handle.getHeight();
            }
        }

        if (contentTopDef == null) {
            contentTopDef = (getHeight() / 3);
        } else {
            if (isVideoFragment) {
                contentTopDef = handleBottomDef;
            }
        }

        // Read before laying out so the ScrollView picked below matches the visible page.
        int fragmentItem = contentPager.getCurrentItem();

        topicContainer.layout(
                topicContainer.getLeft(),
                topicContainer.getTop(),
                topicContainer.getRight(),
                topicBottomDef
        );
        topicContainer.postInvalidate();

        handle.layout(
                handle.getLeft(),
                handleTopDef,
                handle.getRight(),
                handleBottomDef
        );
        handle.postInvalidate();

        content.layout(
                content.getLeft(),
                contentTopDef,
                content.getRight(),
                getHeight()
        );
        content.postInvalidate();

        // Same sizing rule as in the touch handler, applied after content has been laid out from
        // contentTopDef.
        if (fragments != null) {
            v = (ScrollView) fragments.get(fragmentItem).getView();

            if (indicator.getVisibility() == View.VISIBLE) {
                v.layout(
                        v.getLeft(),
                        v.getTop(),
                        v.getRight(),
                        content.getHeight() - indicator.getHeight()
                );
            } else {
                v.layout(
                        v.getLeft(),
                        v.getTop(),
                        v.getRight(),
                        content.getHeight()
                );
            }

            v.postInvalidate();
        }
    }

    /**
     * Raw Y of the previous handle event, the base for each move's dy.
     */
    int lastY;

    @Override
    public void onWebViewLoadFinish() {
        webViewLoadFinish = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is the order a reader must follow: the two print ids, the video flag,
        // lastY, each of the four positions as a presence byte (0 for null, or 1 followed by the
        // int), then the load flag.
        parcel.writeString(firstPrintId);
        parcel.writeString(lastPrintId);

        parcel.writeByte((byte) (isVideoFragment ? 1 : 0));

        parcel.writeInt(lastY);

        if (handleTopDef == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(handleTopDef);
        }

        if (handleBottomDef == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(handleBottomDef);
        }

        if (contentTopDef == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(contentTopDef);
        }

        if (topicBottomDef == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(topicBottomDef);
        }
        parcel.writeByte((byte) (webViewLoadFinish ? 1 : 0));
    }

    /**
     * Makes the indicator and navigator visible; the title text comes from showSingleQuestionNav
     * or showMultiQuestionNav.
     */
    public void showQuestionNav() {
        indicator.setVisibility(View.VISIBLE);
        questionNavigatorView.setVisibility(VISIBLE);
    }

    public void showSingleQuestionNav(String subjectPrintId) {
        // 控制按钮显示隐藏
        questionNavigatorPreView.setVisibility(View.GONE);
        questionNavigatorNextView.setVisibility(GONE);

        String title = "第" + subjectPrintId + "题";
        singleQuestionNavigatorTitleView.setText(title);

        // Single-question mode shows only this title and hides the range title container; both
        // page buttons were hidden above since there is nothing to page.
        singleQuestionNavigatorTitleView.setVisibility(View.VISIBLE);
        questionNavigatorTitleContainer.setVisibility(View.GONE);
    }

    /**
     * Stores the range first because updateQuestionNavCurrentPrintId builds its title from the
     * stored fields; click listeners are attached only to buttons being shown, and the subtitle
     * starts at firstPrintId.
     */
    public void showMultiQuestionNav(boolean isFirstPage, boolean isLastPage,  String firstPrintId, String lastPrintId, OnClickListener preClickListener, OnClickListener nextClickListener){
        this.firstPrintId = firstPrintId;
        this.lastPrintId = lastPrintId;

        // 控制按钮显示隐藏
        if (isFirstPage) {
            questionNavigatorPreView.setVisibility(View.GONE);
        } else {
            questionNavigatorPreView.setVisibility(View.VISIBLE);
            questionNavigatorPreView.setOnClickListener(preClickListener);
        }

        if (isLastPage) {
            questionNavigatorNextView.setVisibility(View.GONE);
        } else {
            questionNavigatorNextView.setVisibility(View.VISIBLE);
            questionNavigatorNextView.setOnClickListener(nextClickListener);
        }

        updateQuestionNavCurrentPrintId(firstPrintId);
    }

    /**
     * Rebuilds both texts on each call: the range title from the stored firstPrintId and
     * lastPrintId, and the subtitle from currentPrintId, so showMultiQuestionNav must have set the
     * range first; it also switches the view back from single-question mode.
     */
    public void updateQuestionNavCurrentPrintId(String currentPrintId) {
        String title = "第" + firstPrintId  + " ~ " + lastPrintId + "题";
        String subTitle = "当前第" + currentPrintId + "题";

        questionNavigatorTitleView.setText(title);
        questionNavigatorSubTitleView.setText(subTitle);

        singleQuestionNavigatorTitleView.setVisibility(View.GONE);
        questionNavigatorTitleContainer.setVisibility(View.VISIBLE);
    }
}
