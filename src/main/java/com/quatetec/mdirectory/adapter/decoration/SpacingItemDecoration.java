/*
 * Gives every item in a RecyclerView the same pixel gap on all four sides, taking the base amount
 * from an integer resource and scaling it by screen density when it is constructed.
 */
package com.quatetec.mdirectory.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context, int resId){
        int spacing = context.getResources().getInteger(resId);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.spacing = scaledSpacing(metrics, spacing);
    }

    private int scaledSpacing(DisplayMetrics metrics, int spacing) {
        // densityDpi is divided by DENSITY_DEFAULT (160) in integer arithmetic before multiplying,
        // so 480 dpi gives factor 3 and 240 dpi gives 1; a spacing of 4 becomes 12 and 4 pixels
        // respectively.
        return spacing * (metrics.densityDpi/DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item is inset on every side, so two neighbouring items end up 2 × spacing apart.
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
