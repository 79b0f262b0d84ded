/*
 * Drives the medicine search screen over an installed medicine database and a five-word spelling
 * dictionary. It covers brand, generic and company searches chosen by check boxes, ad rows when
 * search-page ads are on, and the not-found text with its did-you-mean link and reminder prompt.
 * It also covers each result row's buttons in the three search modes, recent-search history, and a
 * missing word list or database. install sets the AppState statics the screen reads before each
 * test, and reset clears the spell checker and ads flag so a test that turns ads on does not
 * affect the next. The Ui helpers open the screen, run a search and read result rows and names.
 */
package com.quatetec.mdirectory;

import static com.quatetec.mdirectory.testing.Ui.names;
import static com.quatetec.mdirectory.testing.Ui.openSearch;
import static com.quatetec.mdirectory.testing.Ui.search;
import static com.quatetec.mdirectory.testing.Ui.rows;
import static com.quatetec.mdirectory.testing.Ui.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.model.dose.Dose;
import com.quatetec.mdirectory.testing.MedicineData;
import com.quatetec.mdirectory.testing.Ui;
import com.quatetec.mdirectory.testing.TestSupport;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The application context, used to install data and to reach its database and data directory.
     */
    private Application app;

    @Before
    public void install() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so no spell checker built in an earlier test is reused; the screen starts from
        // the dictionary installed below.
        AppState.spellChecker = null;
        AppState.searchPageAdsAvailable = false; // search-page ads off, the remote config default
        AppState.instantHistoryPermitted = true; // the recent-search drop-down on, the remote config default
        MedicineData.install(app);
        MedicineData.installDictionary(app, "Napa", "Seclo", "Losectil", "Ace", "Paracetamol");
    }

    @After
    public void reset() {
        AppState.spellChecker = null;
        AppState.searchPageAdsAvailable = false;
    }

    private static RecyclerView list(SearchActivity activity) {
        return activity.findViewById(R.id.recyclerview_grid_for_search);
    }

    @Test
    public void aBrandPrefixListsEveryMatchingBrandAndTheBoxesSwitchTheSearch() throws Exception {
        SearchActivity activity = openSearch(new Intent());
        search(activity, "na");

        // The prefix "na" lists both brands that start with it, in the order shown.
        assertEquals(asList("Napa", "Napa Extra"), names(list(activity)));
        // The first row shows each field of the medicine: strength, generic, maker, pack, unit
        // price with an "(Approx.)" suffix, indication and form.
        View napa = rows(list(activity)).get(0);
        assertEquals("500 mg", text(napa, R.id.tv_mg));
        assertEquals("Paracetamol", text(napa, R.id.tv_generic_name));
        assertEquals("By Beximco", text(napa, R.id.tv_manufecture));
        assertEquals("10x10", text(napa, R.id.tv_pack_size));
        assertEquals("0.80 TK (Approx.)", text(napa, R.id.tv_unit_price));
        assertEquals("Indication: Fever and pain", text(napa, R.id.tv_indication));
        assertEquals("Tablet", text(napa, R.id.tv_medicine_type));

        AutoCompleteTextView input = activity.findViewById(R.id.ac_search_autocomplete);
        // Setting the text alone runs no search; the box click runs it, here as a generic-name
        // search.
        input.setText("omep");
        activity.findViewById(R.id.checkBoxGeneric).performClick();
        assertEquals(asList("Losectil", "Seclo"), names(list(activity)));
        assertEquals(2, rows(list(activity)).size()); // a banner turn, search-page ads off: no ad row
        input.setText("squ");
        activity.findViewById(R.id.checkBoxCompany).performClick();
        assertEquals(asList("Ace", "Seclo"), names(list(activity)));
        // Checking the company box unchecks the generic one, so only one field is searched at a
        // time.
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBoxGeneric)).isChecked());

        // With ads turned on mid-test, the next brand search adds one ad row, giving three rows
        // for two brands.
        AppState.searchPageAdsAvailable = true;
        input.setText("na");
        activity.findViewById(R.id.checkBoxBrand).performClick();
        assertEquals(asList("Napa", "Napa Extra"), names(list(activity)));
        assertEquals(3, rows(list(activity)).size());
    }

    @Test
    @Config(qualifiers = "h1000dp") // every row on screen
    public void onlyTheAdRowOnScreenAsksForAnAdWhenScrollingStops() throws Exception {
        AppState.searchPageAdsAvailable = true;
        SearchActivity activity = openSearch(new Intent());
        search(activity, "na");
        search(activity, "na"); // a banner turn: an ad row after the second brand
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Keeps the ad view from the first pair of searches, before newer searches replace it.
        View replaced = list(activity).findViewById(R.id.lin_smart_ads);
        search(activity, "napa");
        search(activity, "napa");
        // A small scroll followed by a one-second idle lets scrolling stop. The kept ad view ends
        // hidden and the ad view now in the list is visible.
        list(activity).smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, replaced.getVisibility());
        assertEquals(View.VISIBLE, list(activity).findViewById(R.id.lin_smart_ads).getVisibility());
    }

    @Test
    public void aWordWithNoMatchShowsNotFoundTheReminderPromptAndDidYouMean() throws Exception {
        SearchActivity activity = openSearch(new Intent());
        // "Secla" matches no brand, so the list hides and the empty text offers the dictionary's
        // nearby word "Seclo".
        search(activity, "Secla");

        TextView empty = activity.findViewById(R.id.textViewEmpty);
        String shown = empty.getText().toString();
        assertTrue(shown, shown.startsWith("Did you mean?") && shown.contains("Seclo"));
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_press_new_reminder).getVisibility());
        // The reminder prompt repeats the typed word in upper case.
        assertEquals("ADD REMINDER FOR 'SECLA' ?", text(activity.findViewById(android.R.id.content), R.id.tv_reminder_text));

        // Clicks the span under the first letter of "Seclo", as tapping that word would. After
        // idling, the list is shown again with Seclo alone.
        int at = shown.indexOf("Seclo");
        ((Spanned) empty.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(empty);
        TestSupport.idle();
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(asList("Seclo"), names(list(activity)));

        // A word with nothing near it gets the plain not-found text, naming the field that was
        // searched.
        search(activity, "Qqqq");
        assertEquals("Sorry 'Qqqq' not found in Brand Name\nPlease search simple word", empty.getText().toString());
        activity.findViewById(R.id.lin_press_new_reminder).performClick();
        Intent reminder = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReminderAddActivity.class.getName(), reminder.getComponent().getClassName());
        // With no matching brand, the reminder screen gets "-99" as local_brand_id and the
        // upper-cased word as the name.
        assertEquals("-99", reminder.getStringExtra("local_brand_id"));
        assertEquals("QQQQ", reminder.getStringExtra("local_medicine_name"));

        ((TextView) activity.findViewById(R.id.ac_search_autocomplete)).setText("xyz");
        activity.findViewById(R.id.checkBoxGeneric).performClick();
        assertEquals("Sorry 'xyz' not found in Generic Name\nPlease search simple word", empty.getText().toString());
        activity.findViewById(R.id.checkBoxCompany).performClick();
        assertEquals("Sorry 'xyz' not found in Company Name\nPlease search simple word", empty.getText().toString());

        // Fewer than three letters gives a toast. The not-found text and reminder prompt from the
        // earlier search stay as they were.
        search(activity, "N");
        assertEquals("Please type three letter of your medicine at least", ShadowToast.getTextOfLatestToast());
        assertEquals("Sorry 'xyz' not found in Company Name\nPlease search simple word", empty.getText().toString());
        activity.findViewById(R.id.checkBoxBrand).performClick(); // one letter: the box runs no search
        assertEquals("Sorry 'xyz' not found in Company Name\nPlease search simple word", empty.getText().toString());
        assertEquals("ADD REMINDER FOR 'XYZ' ?", text(activity.findViewById(android.R.id.content), R.id.tv_reminder_text));
    }

    @Test
    public void eachResultButtonOpensItsScreenWithTheRightExtras() throws Exception {
        // A prescribe medicine stored before the screen opens makes the floating button visible,
        // and tapping it opens the sending page.
        Dose dose = new Dose();
        dose.setBrandName("Ace");
        dose.setGenericName("Paracetamol");
        dose.setCompanyName("Square");
        dose.setBrandStrength("120 mg/5 ml");
        dose.setForm("Syrup");
        new MedicineRecordStore(app).open().addPrescribeMedicine(dose, 0);
        SearchActivity activity = openSearch(new Intent());
        View fab = activity.findViewById(R.id.fab_medicine);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        assertEquals(PrescriptionSendingPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        search(activity, "seclo");
        View row = rows(list(activity)).get(0);
        row.findViewById(R.id.bt_see_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // In the default mode, detail opens DetailActivity with Seclo's brand id 4 and comes_from
        // set to true.
        assertEquals(4, detail.getIntExtra("brand_id", -1));
        assertTrue(detail.getBooleanExtra("comes_from", false));
        // Prescribe in the default mode shows a dialog rather than starting a screen.
        row.findViewById(R.id.bt_presctibe).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        download.dismiss();

        // With type_of_search 1, the row's alert control opens the reminder screen. The medicine's
        // id, name, form and strength are passed as strings.
        SearchActivity reminderMode = openSearch(new Intent().putExtra("type_of_search", 1));
        search(reminderMode, "seclo");
        rows(list(reminderMode)).get(0).findViewById(R.id.rel_set_alert).performClick();
        Intent reminder = shadowOf(reminderMode).getNextStartedActivity();
        assertEquals(ReminderAddActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("4", reminder.getStringExtra("local_brand_id"));
        assertEquals("Seclo", reminder.getStringExtra("local_medicine_name"));
        assertEquals("Capsule", reminder.getStringExtra("local_form"));
        assertEquals("20 mg", reminder.getStringExtra("local_strength"));

        // With type_of_search 2, even the detail button shows a new dialog and starts no activity.
        SearchActivity prescribeMode = openSearch(new Intent().putExtra("type_of_search", 2));
        search(prescribeMode, "seclo");
        rows(list(prescribeMode)).get(0).findViewById(R.id.bt_see_detail).performClick();
        assertNotSame(download, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(prescribeMode).getNextStartedActivity());
    }

    @Test
    public void searchesAppearInRecentHistoryAndRunAgainWhenPicked() throws Exception {
        SearchActivity activity = openSearch(new Intent());
        search(activity, "napa");
        search(activity, "seclo");
        AutoCompleteTextView input = activity.findViewById(R.id.ac_search_autocomplete);
        input.setText("");
        activity.onStateChanged(true); // what the keyboard watcher reports when the keyboard shows

        // The history lists the most recent search first, followed by a fixed "Medicine History"
        // entry.
        assertEquals(3, input.getAdapter().getCount());
        assertEquals("seclo", ((Map<?, ?>) input.getAdapter().getItem(0)).get("name"));
        assertEquals("napa", ((Map<?, ?>) input.getAdapter().getItem(1)).get("name"));
        assertEquals("Medicine History", ((Map<?, ?>) input.getAdapter().getItem(2)).get("name"));

        // Picking position 1 puts "napa" in the box and runs that search again.
        input.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("napa", input.getText().toString());
        assertEquals(asList("Napa", "Napa Extra"), names(list(activity)));

        input.setText("");
        activity.onStateChanged(true);
        // Picking the last entry, position 2, opens MyHistory instead of searching.
        input.getOnItemClickListener().onItemClick(null, null, 2, 2);
        assertEquals(MyHistory.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWordListMissingBesideItsFolderLeavesNoFolderInItsPlace() throws Exception {
        // Only the word list file is deleted, leaving its folder in place. Opening search must not
        // leave a directory at the file's path.
        File words = new File(app.getApplicationInfo().dataDir + "/dictionary/dictionary.txt");
        assertTrue(words.delete()); // the folder stays, as a suggestion leaves it
        openSearch(new Intent());
        assertFalse(words.isDirectory());
    }

    @Test
    public void withoutAnInstalledDatabaseTheScreenReportsTheFailure() throws Exception {
        // With the medicine database deleted, the search reports the failure in a toast and the
        // screen stays open.
        app.deleteDatabase("MedicineEncrypt.db");
        SearchActivity activity = openSearch(new Intent());
        search(activity, "napa");

        assertEquals("Something went wrong\nPlease type in simple word again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
