/*
 * Checks that MyHistory lists past searches and viewed brands in one list, newest first, and that
 * each kind of row opens its own screen. The test searches "para", opens brand 3, searches "sec"
 * and opens brand 5, then reads rows through shown, which takes a row's brand name or, when that
 * is absent, its search text. AppState.spellChecker is cleared before the search screen opens and
 * again after the test.
 */
package com.quatetec.mdirectory;

import static com.quatetec.mdirectory.testing.Ui.openDetail;
import static com.quatetec.mdirectory.testing.Ui.openSearch;
import static com.quatetec.mdirectory.testing.Ui.rows;
import static com.quatetec.mdirectory.testing.Ui.search;
import static com.quatetec.mdirectory.testing.Ui.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.testing.MedicineData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {
    @After
    public void forgetIndex() {
        AppState.spellChecker = null;
    }

    /** Each row's brand name or searched text, top to bottom. */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            String brand = text(row, R.id.tv_Full_Medicin_Name);
            // A brand row has a brand name and a search row does not, so the fallback picks the
            // search text.
            shown.add(brand != null ? brand : text(row, R.id.tv_search_text));
        }
        return shown;
    }

    @Test
    public void searchesAndViewedBrandsListNewestFirstAndDeletesKeepTheOthers() throws Exception {
        MedicineData.install(RuntimeEnvironment.getApplication());
        // Cleared before the search screen opens so that no spell checker left by an earlier test
        // is used.
        AppState.spellChecker = null;
        SearchActivity searches = openSearch(new Intent());
        search(searches, "para");
        openDetail(3);
        search(searches, "sec");
        openDetail(5);

        MyHistory history = Robolectric.buildActivity(MyHistory.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview_grid_for_search);
        // The four actions in reverse order: brand 5 shows as Losectil and brand 3 as Ace.
        assertEquals(asList("Losectil", "sec", "Ace", "para"), shown(list));

        // Row 1 is a search, so See detail reopens SearchActivity with its text as search_key; row
        // 2 is a brand and opens with brand_id 3.
        rows(list).get(1).findViewById(R.id.bt_see_detail).performClick();
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("sec", again.getStringExtra("search_key"));
        rows(list).get(2).findViewById(R.id.bt_see_detail).performClick();
        assertEquals(3, shadowOf(history).getNextStartedActivity().getIntExtra("brand_id", -1));

        rows(list).get(1).findViewById(R.id.button_delete).performClick();
        // The second click hits index 1 again: the first delete removed "sec", which moved "Ace"
        // up into that place, so both middle rows go.
        rows(list).get(1).findViewById(R.id.button_delete).performClick();
        assertEquals(asList("Losectil", "para"), shown(list));
        MyHistory reopened = Robolectric.buildActivity(MyHistory.class).setup().get();
        // A newly built screen shows the same two rows, so the deletes were stored and not only
        // removed from the adapter.
        assertEquals(asList("Losectil", "para"), shown(reopened.findViewById(R.id.recyclerview_grid_for_search)));
    }
}
