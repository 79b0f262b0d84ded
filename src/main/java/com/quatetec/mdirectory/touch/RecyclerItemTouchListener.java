package com.quatetec.mdirectory.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports single taps on RecyclerView items. Scrolls pass through without being intercepted.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public RecyclerItemTouchListener(Context context, final OnItemClickListener listener) {
        // we pass in the gesture detector constructor
        // the constructor anonymous inner class to deal with single click action
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // when a single tap occurs
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector report true only on the up event of a
                // tap.
                return true;
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // try to find child
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // child is null when the touch lands between items, for example in the grid spacing.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // if child found and listener initiated
            // give call back in listener to clicked child and its adapter position
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
            // Consuming the tap stops the item views from also handling it.
            return true;
        }
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
