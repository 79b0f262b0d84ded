/*
 * Follows one medicine, brand id 4, between the detail screen's heart button and the favourites
 * screen. MedicineData.install supplies the catalogue and Ui.openDetail opens the detail screen;
 * each openFavourites builds a fresh MyFavourite, so each check reads the stored favourites again.
 * The heart toggles whether the brand is saved, and its tag records the drawable it shows: ic_fav1
 * while saved, ic_fav2 when not. Deleting a row from the favourites list clears the same stored
 * entry that the heart sets.
 */
package com.quatetec.mdirectory;

import static com.quatetec.mdirectory.testing.Ui.names;
import static com.quatetec.mdirectory.testing.Ui.openDetail;
import static com.quatetec.mdirectory.testing.Ui.rows;
import static com.quatetec.mdirectory.testing.Ui.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quatetec.mdirectory.testing.MedicineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class MyFavouriteTest {
    private static MyFavourite openFavourites() {
        return Robolectric.buildActivity(MyFavourite.class).setup().get();
    }

    @Test
    public void theDetailHeartIsReflectedHereAndRemovingEmptiesTheList() throws Exception {
        MedicineData.install(RuntimeEnvironment.getApplication());
        // The same detail view is kept for all three clicks, so its heart goes add, remove, add.
        View heart = openDetail(4).findViewById(R.id.im_fev);
        heart.performClick();
        assertEquals(asList("Seclo"), names(openFavourites().findViewById(R.id.recyclerview_grid_for_search)));
        heart.performClick();
        MyFavourite none = openFavourites();
        assertEquals("Your medicine list is empty", text(none.findViewById(R.id.lin_empty), R.id.textViewEmpty));
        // With no favourites the empty message shows and the list is hidden, not merely left
        // empty.
        assertEquals(View.GONE, none.findViewById(R.id.recyclerview_grid_for_search).getVisibility());
        heart.performClick();
        // A freshly opened detail screen reads the stored state, so the tag shows the brand is
        // saved after the third click.
        assertEquals(R.drawable.ic_fav1, openDetail(4).findViewById(R.id.im_fev).getTag());

        MyFavourite saved = openFavourites();
        View row = rows(saved.findViewById(R.id.recyclerview_grid_for_search)).get(0);
        assertEquals("Seclo", text(row, R.id.tv_Full_Medicin_Name));
        row.findViewById(R.id.bt_see_detail).performClick();
        Intent detail = shadowOf(saved).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("brand_id", -1));
        // comes_from is true when the detail screen is opened from this list.
        assertTrue(detail.getBooleanExtra("comes_from", false));
        row.findViewById(R.id.bt_presctibe).performClick();
        Intent prescribe = shadowOf(saved).getNextStartedActivity();
        assertEquals(PrescriptonActivity.class.getName(), prescribe.getComponent().getClassName());
        assertEquals(4, prescribe.getIntExtra("brand_id", -1));
        // The prescription intent carries the brand's fields as MedicineData stores them for id 4.
        assertEquals("Seclo", prescribe.getStringExtra("brand_name"));
        assertEquals("Omeprazole", prescribe.getStringExtra("generic_name"));
        assertEquals("Capsule", prescribe.getStringExtra("form"));
        assertEquals("20 mg", prescribe.getStringExtra("strength"));
        assertEquals("Square", prescribe.getStringExtra("company_name"));

        row.findViewById(R.id.button_delete).performClick();
        // Deleting updates the open screen in place, switching to the empty message without a
        // reopen.
        assertEquals("Your medicine list is empty", text(saved.findViewById(R.id.lin_empty), R.id.textViewEmpty));
        assertEquals(View.GONE, saved.findViewById(R.id.recyclerview_grid_for_search).getVisibility());
        // The delete removed the same entry the heart reads, so the detail heart now shows not
        // saved.
        assertEquals(R.drawable.ic_fav2, openDetail(4).findViewById(R.id.im_fev).getTag());
    }
}
