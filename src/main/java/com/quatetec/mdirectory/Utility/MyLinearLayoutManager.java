/*
 * LinearLayoutManager whose onMeasure sizes the RecyclerView to its content by binding and
 * measuring every adapter item. The size along the scroll axis is the sum over all items, and the
 * cross-axis size comes from the first item alone. An exact measure spec from the parent replaces
 * the computed size.
 */
package com.quatetec.mdirectory.Utility;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch array reused by every measureChild call; index 0 holds the width and index 1 the
     * height, both including margins.
     */
    private int[] measuredSizes = new int[2];

    /**
     * Binds a real item view for the position and measures it against the parent spec minus this
     * manager's padding. It writes the size plus margins into measuredDimension, then hands the
     * view back to the recycler.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                        int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        recycler.bindViewToPosition(view,position);
        if (view != null) {
            // get child view height, width and margins
            RecyclerView.LayoutParams p =
                    (RecyclerView.LayoutParams) view.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(),
                    p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    p.height);
            view.measure(childWidthSpec, childHeightSpec);

            // Get decorated measurements
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // recycle view
            recycler.recycleView(view);
        }
    }

    // Sizes the layout to fit all items, unless the spec is exact
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                                    int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Each item is bound once per measure pass. For a vertical list with items 40, 50 and 60
        // px tall and no margins, height becomes 150 and width is item 0's width; with no items,
        // both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        heightSpec, measuredSizes);
                width = width + measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                measureChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), measuredSizes);
                height = height + measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        // EXACTLY falls through into empty cases, so it only replaces width. AT_MOST and
        // UNSPECIFIED keep the summed value, even when it exceeds widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    protected MyLinearLayoutManager() {
        super(null);
    }

}
