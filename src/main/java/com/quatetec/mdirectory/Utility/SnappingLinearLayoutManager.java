/*
 * Linear layout manager whose smooth scrolls use a LinearSmoothScroller that stops with the target
 * item aligned to the start of the list. Only smoothScrollToPosition is changed; instant scrolls
 * and layout come from LinearLayoutManager.
 */
package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // Smooth scroll that snaps the target item to the start
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                               RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SnappingScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Only the vertical snap preference is overridden, so horizontal lists keep the scroller's
     * default alignment.
     */
    private class SnappingScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

        public SnappingScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Snaps to the start for every scroll, whatever the target.
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}
