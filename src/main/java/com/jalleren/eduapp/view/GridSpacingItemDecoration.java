package com.jalleren.eduapp.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces RecyclerView grid items so every column keeps the same content width; assumes items fill
 * spanCount columns left to right.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {

        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Example with spanCount 3: positions 0, 3, 6 fall in column 0 and position 4 falls in
        // column 1.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spacing 30 and spanCount 3: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30, so each column gives up 40 in total.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example with spacing 30 and spanCount 3: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0; the outer edges get nothing.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
