// Stand-in for the support library's android.support.v7.widget.RecyclerView: the platform's internal RecyclerView (Adapter, ViewHolder etc. are its member types).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Scroll callbacks that name the support RecyclerView, handed on from the platform's. */
    public abstract static class OnScrollListener extends com.android.internal.widget.RecyclerView.OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public final void onScrollStateChanged(com.android.internal.widget.RecyclerView recyclerView, int newState) {
            // This cast throws if the listener is added to a platform RecyclerView that is not
            // this subclass, a cast the library never makes.
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }

        @Override
        public final void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }
    }

    /** Item decorations that name the support RecyclerView, handed on from the platform's. */
    public abstract static class ItemDecoration extends com.android.internal.widget.RecyclerView.ItemDecoration {
        public void getItemOffsets(android.graphics.Rect outRect, android.view.View view, RecyclerView parent, State state) {
        }

        @Override
        public final void getItemOffsets(android.graphics.Rect outRect, android.view.View view,
                com.android.internal.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }
    }
}
