/*
 * Turns the app bar's raw vertical offset into one of three states and calls the listener only
 * when that state differs from the last one seen.
 */
package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout that tells its OnStateChangeListener when it becomes fully expanded, fully
 * collapsed or sits between the two, once per change.
 */
public class MyAppBarLayout extends AppBarLayout {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public interface OnStateChangeListener {
        void onStateChange(State state);
    }

    /**
     * Null until the first offset callback, so that first callback always reports a state.
     */
    private State state;
    private OnStateChangeListener onStateChangeListener;

    public MyAppBarLayout(Context context) {
        super(context);
        init();
    }

    public MyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                State newState;
                if (verticalOffset == 0) {
                    newState = State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    newState = State.COLLAPSED;
                } else {
                    newState = State.IDLE;
                }
                if (newState != state) {
                    state = newState;
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onStateChange(newState);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; with null, reports stop but state keeps updating.
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }
}
