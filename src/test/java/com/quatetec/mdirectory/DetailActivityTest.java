/*
 * Opens DetailActivity over data installed by MedicineData in three ways. A brand id gives the
 * full detail, a b_id link gives its brand, and a missing brand must leave the screen quiet. The
 * Ui helpers read the detail list's rows, and sameGeneric finds the nested horizontal list of
 * brands that share the generic. Clicking one of those brands starts another DetailActivity for
 * it.
 */
package com.quatetec.mdirectory;

import static com.quatetec.mdirectory.testing.Ui.names;
import static com.quatetec.mdirectory.testing.Ui.openDetail;
import static com.quatetec.mdirectory.testing.Ui.rows;
import static com.quatetec.mdirectory.testing.Ui.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.testing.MedicineData;
import com.quatetec.mdirectory.testing.TestSupport;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Before
    public void install() {
        // Loads the medicine data before each test, so every screen below reads the same brands.
        MedicineData.install(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    private static DetailActivity open(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static RecyclerView sameGeneric(Activity detail) {
        // Returns the first row holding a horizontal list, or null when no row has one.
        for (View row : rows(detail.findViewById(R.id.scrollableviewREcycle))) {
            if (row.findViewById(R.id.recycle_horizontal_view) != null) {
                return row.findViewById(R.id.recycle_horizontal_view);
            }
        }
        return null;
    }

    @Test
    public void aDetailOpenedByIdShowsTheBrandItsSectionsAndTheSameGenericBrands() throws Exception {
        // Brand id 4 is Seclo in the installed data.
        DetailActivity detail = openDetail(4);
        View screen = detail.findViewById(android.R.id.content);
        assertEquals("Seclo", text(screen, R.id.textViewBrandName));
        assertEquals("20 mg", text(screen, R.id.textViewStrength));
        assertEquals("By Square", text(screen, R.id.textViewCompanyName));

        // The first row is the summary, with generic, form, pack size and price formatted with two
        // decimals and " TK".
        View first = rows(detail.findViewById(R.id.scrollableviewREcycle)).get(0);
        assertEquals("Omeprazole", text(first, R.id.tv_generic_name));
        assertEquals("Capsule", text(first, R.id.tv_medicine_type));
        assertEquals("6x10", text(first, R.id.tv_pack_size));
        assertEquals("5.00 TK", text(first, R.id.tv_unit_price));
        Map<String, String> sections = new HashMap<>();
        for (View row : rows(detail.findViewById(R.id.scrollableviewREcycle))) {
            // Only section rows have a title view; other rows are skipped when collecting title to
            // detail.
            if (row.findViewById(R.id.tv_level_title) != null) {
                sections.put(text(row, R.id.tv_level_title), text(row, R.id.tv_level_detail));
            }
        }
        assertEquals("Exclude malignancy", sections.get("Precaution"));
        assertEquals("Peptic ulcer", sections.get("Indication"));
        assertEquals("Hypersensitivity", sections.get("Contra Indication"));
        assertEquals("20 mg daily", sections.get("Dose"));
        assertEquals("Headache", sections.get("Side Effect"));
        assertEquals("Proton pump inhibitor", sections.get("Mode of Action"));
        assertEquals("Clopidogrel", sections.get("Interaction"));
        assertEquals("B", sections.get("Pregnancy Type"));
        assertEquals("No risk in animal studies", sections.get("Pregnancy Type Description"));

        // The list of brands sharing the generic includes the shown brand itself, listed first.
        assertEquals(asList("Seclo", "Losectil"), names(sameGeneric(detail)));
        RecyclerView shown = detail.findViewById(R.id.recycle_horizontal_view);
        shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_see_detail).performClick();
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), other.getComponent().getClassName());
        // Clicking the second brand passes its brand_id 5 and a comes_from flag of true.
        assertEquals(5, other.getIntExtra("brand_id", -1));
        assertTrue(other.getBooleanExtra("comes_from", false));
    }

    @Test
    public void aBIdLinkOpensItsBrandAndNoIdClosesTheScreen() {
        // The b_id query parameter picks the brand; here 1 resolves to Napa.
        DetailActivity linked = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://medicine.example/detail?b_id=1")));
        View screen = linked.findViewById(android.R.id.content);
        assertEquals("Napa", text(screen, R.id.textViewBrandName));
        assertEquals("500 mg", text(screen, R.id.textViewStrength));
        assertEquals("By Beximco", text(screen, R.id.textViewCompanyName));
        assertEquals(asList("Napa", "Napa Extra", "Ace"), names(sameGeneric(linked)));
        assertFalse(linked.isFinishing());

        // An intent with no data finishes at once with a toast. A link carrying id instead of b_id
        // finishes too.
        assertTrue(open(new Intent()).isFinishing());
        assertEquals("Comes intentionally. Obama will mind :P", ShadowToast.getTextOfLatestToast());
        assertTrue(open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://medicine.example/detail?id=1"))).isFinishing());
    }

    @Test
    public void aBrandMissingFromTheDatabaseLeavesTheAlarmAndTheCollapsedBarQuiet() throws Exception {
        // Brand 99 is absent, so the alarm button starts nothing.
        DetailActivity missing = openDetail(99);
        missing.findViewById(R.id.fab_alarm).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());
        ((AppBarLayout) missing.findViewById(R.id.appbar)).setExpanded(false, false);
        TestSupport.idle();
        assertEquals("", text(missing.findViewById(R.id.anim_toolbar), R.id.tv_toolbar_title));
        assertFalse(missing.isFinishing());
    }
}
