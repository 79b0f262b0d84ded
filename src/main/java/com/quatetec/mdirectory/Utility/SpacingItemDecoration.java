/*
 * Gives every RecyclerView item the same pixel inset on all four sides, read once from the
 * item_margin dimension when constructed.
 */
package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Adds uniform spacing around each RecyclerView item using the
 * {@code item_margin} dimension resource.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour adds its own inset, so the gap between two items is twice the spacing,
        // while outer edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
