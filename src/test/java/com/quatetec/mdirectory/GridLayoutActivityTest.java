/*
 * Checks the grid screen on a fixed 411 by 891 dp screen: its recycler holds thirty cells, each
 * labelled with one character counting up from '@', and clicking a cell toasts that cell's adapter
 * position.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mdirectory.secapps.com.mdirectory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GridLayoutActivityTest {
    @Test
    public void thirtyLetterCellsFromAtEachToastingItsIndex() {
        GridLayoutActivity activity = Robolectric.buildActivity(GridLayoutActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(30, grid.getAdapter().getItemCount());
        for (int i = 0; i < 30; i++) {
            // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so
            // this loop relies on all thirty cells fitting the configured screen.
            TextView cell = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_with_icon);
            // Char arithmetic gives the label: position 0 shows '@', 1 shows 'A' and 29 shows ']'.
            assertEquals(String.valueOf((char) ('@' + i)), cell.getText().toString());
            cell.performClick();
            assertEquals(String.valueOf(i), ShadowToast.getTextOfLatestToast());
        }
    }
}
