/*
 * Exercises prescribing saved medicines end to end against a stub API server. The saved list opens
 * the prescribe screen for a row, and that screen checks course duration and doses before storing
 * anything. The sending page lists what was prescribed, and the user form validates its fields
 * before mailing the list. setUp installs the medicine database, saves brands 1 and 3 as
 * favourites and sets AppState.prescriptionAvailable, so the saved list has two rows to tap.
 * prescribe, send and fill each build the next screen from the intent the previous one started,
 * while rows(single) reads the store directly so stored rows can be checked apart from what the
 * screens show.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.testing.MedicineData;
import com.quatetec.mdirectory.testing.TestSupport;

import java.util.List;
import java.util.Map;

import mdirectory.secapps.com.mdirectory.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prescribing saved medicines, the list to send and mailing it to the patient. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {
    /**
     * Gives each test a stub server as api.server; its received(...) returns the requests the app
     * made, which is how the mailed prescription is read back.
     */
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Before
    public void setUp() throws Exception {
        MedicineData.install(RuntimeEnvironment.getApplication());
        // Two favourites give the saved list the two rows that prescribe() reaches by position 0
        // and 1.
        MedicineRecordStore store = new MedicineRecordStore(RuntimeEnvironment.getApplication()).open();
        store.addFavourite("1");
        store.addFavourite("3");
        store.close();
        AppState.prescriptionAvailable = true;
    }

    @Test
    public void dosesAreCheckedSavedAndListedForSending() {
        // An empty course with one morning dose is refused with the duration toast before doses
        // are even considered.
        PrescriptonActivity noDuration = prescribe(0, "", 1, 0);
        noDuration.findViewById(R.id.bt_add_more_prescribe).performClick();
        assertEquals("Please suggest course duration", ShadowToast.getTextOfLatestToast());
        // Five days but no doses. Pressing minus at zero must leave the count at "0", not go
        // negative.
        PrescriptonActivity noDoses = prescribe(0, "5", 0, 0);
        noDoses.findViewById(R.id.tv_minus_morning).performClick();
        assertEquals("0", ((TextView) noDoses.findViewById(R.id.tv_number_morning)).getText().toString());
        noDoses.findViewById(R.id.bt_add_more_prescribe).performClick();
        // With a duration but every dose at zero, the add is refused and neither kind of stored
        // prescription row exists.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not looks realtime suggestion"));
        assertEquals(0, rows(false) + rows(true));

        // One morning dose makes the form valid: the screen returns RESULT_OK and exactly one
        // non-single row is stored.
        noDoses.findViewById(R.id.tv_plus_morning).performClick();
        noDoses.findViewById(R.id.bt_add_more_prescribe).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(noDoses).getResultCode());
        assertEquals(1, rows(false));

        // Row 1 for 7 days with two night doses is sent directly. The sending page lists one entry
        // for it even though an added row is already stored.
        PrescriptonActivity second = prescribe(1, "7", 0, 2);
        String brand = second.getIntent().getStringExtra("brand_name");
        PrescriptionSendingPage page = send(second);
        View row = ((RecyclerView) page.findViewById(R.id.recycle_view_for_prescribe)).getLayoutManager().findViewByPosition(0);
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycle_view_for_prescribe)).getAdapter().getItemCount());
        // The entry is prefixed with its list number, "1: ", followed by the brand that the
        // prescribe screen received as an extra.
        assertEquals("1: " + brand, text(row, R.id.tv_Full_Medicin_Name));
        // A zero dose reads "No Need", a count reads as "2 does", and the continue text carries
        // the course length in days.
        assertEquals("No Need", text(row, R.id.tv_morning_dose));
        assertEquals("2 does", text(row, R.id.tv_night_dose));
        assertTrue(text(row, R.id.tv_continue_dose).contains("7 days"));
    }

    @Test
    public void aValidFormMailsTheListedMedicinesAndShowsSuccess() throws Exception {
        // Two separate sends, for row 0 and row 1, both end up in the one mail checked below.
        send(prescribe(0, "5", 1, 0));
        PrescriptionSendingPage page = send(prescribe(1, "7", 0, 2));
        page.findViewById(R.id.lin_send).performClick();
        Intent formIntent = shadowOf(page).getNextStartedActivity();
        PrescriptionSendUserInformation form = Robolectric.buildActivity(PrescriptionSendUserInformation.class, formIntent).setup().get();

        // An empty name brings up the mandatory-field dialog before the email is checked.
        fill(form, "", "40", "ann@mail.example", "0123");
        assertEquals("Please fill every mandatory field carefully.", dialogMessage());
        // This attempt differs from the last valid one only in the email, which has no part after
        // the domain's dot, and gets the email dialog.
        fill(form, "Ann", "40", "ann@mail", "0123");
        assertEquals("Invalid email address", dialogMessage());
        fill(form, "Ann", "40", "ann@mail.example", "0123");
        // Waits until the form is finishing before reading what the stub server received.
        TestSupport.waitFor(form::isFinishing);

        List<ApiStubServer.Received> mails = api.server.received("prescription_mail");
        assertEquals(1, mails.size());
        assertEquals("Ann", mails.get(0).fields.get("name"));
        assertEquals("ann@mail.example", mails.get(0).fields.get("email"));
        List<Map<String, String>> medicines = mails.get(0).rows("medicines");
        assertEquals(2, medicines.size());
        // The second medicine carries the two night doses from prescribe(1, "7", 0, 2), under the
        // field name night_does.
        assertEquals("2", medicines.get(1).get("night_does"));
        // After a successful mail no single-prescription rows remain in the store.
        assertEquals(0, rows(true));
        Intent success = shadowOf(form).getNextStartedActivity();
        PresSentSuccess screen = Robolectric.buildActivity(PresSentSuccess.class, success).setup().get();
        assertEquals("Prescription sent successful", ((TextView) screen.findViewById(R.id.id_title)).getText().toString());
    }

    @Test
    public void aDoseEditedAfterSendReplacesTheListedOneAndAddMoreRowsStay() throws Exception {
        // Row 1 is stored through add-more. Row 0 is then sent, the page is left with back, its
        // night dose is raised from 0 to 1, and it is sent again.
        prescribe(1, "5", 1, 0).findViewById(R.id.bt_add_more_prescribe).performClick();
        PrescriptonActivity dose = prescribe(0, "10", 2, 0);
        send(dose).findViewById(R.id.lin_back).performClick();
        dose.findViewById(R.id.tv_plus_night).performClick();
        PrescriptionSendingPage page = send(dose);
        // The second send replaces the first entry instead of adding one, so the page still holds
        // one item and one add-more row is stored.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycle_view_for_prescribe)).getAdapter().getItemCount());
        assertEquals(1, rows(false));

        page.findViewById(R.id.lin_send).performClick();
        PrescriptionSendUserInformation form = Robolectric.buildActivity(PrescriptionSendUserInformation.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        fill(form, "Ann", "40", "ann@mail.example", "0123");
        TestSupport.waitFor(form::isFinishing);
        List<Map<String, String>> medicines = api.server.received("prescription_mail").get(0).rows("medicines");
        assertEquals(1, medicines.size());
        // The mailed medicine carries the edited night dose of 1, not the 0 it was first sent
        // with.
        assertEquals("1", medicines.get(0).get("night_does"));
    }

    /** Opens the saved medicines, taps prescribe on a row and enters the course and doses. */
    private PrescriptonActivity prescribe(int row, String days, int morning, int night) {
        MyFavourite saved = Robolectric.buildActivity(MyFavourite.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.recyclerview_grid_for_search);
        // Uses findViewByPosition, which only finds rows that are laid out; both saved rows fit on
        // screen.
        list.getLayoutManager().findViewByPosition(row).findViewById(R.id.bt_presctibe).performClick();
        PrescriptonActivity activity = Robolectric.buildActivity(PrescriptonActivity.class,
                shadowOf(saved).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_cource)).setText(days);
        for (int i = 0; i < morning; i++) activity.findViewById(R.id.tv_plus_morning).performClick();
        for (int i = 0; i < night; i++) activity.findViewById(R.id.tv_plus_night).performClick();
        return activity;
    }

    /**
     * Taps send on the prescribe screen and builds the sending page from the intent that tap
     * started.
     */
    private static PrescriptionSendingPage send(PrescriptonActivity activity) {
        activity.findViewById(R.id.bt_send_prescribe).performClick();
        return Robolectric.buildActivity(PrescriptionSendingPage.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /**
     * After tapping send, the main looper is idled so dialogs and posted work from the click have
     * run before the caller checks results.
     */
    private static void fill(Activity form, String name, String age, String email, String phone) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_age)).setText(age);
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_my_phone)).setText(phone);
        form.findViewById(R.id.bt_send_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * android.R.id.message is the message view of a platform-style AlertDialog, here the latest
     * dialog the form showed.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * single selects which kind of stored prescription rows getPrescribeCursor returns. A fresh
     * store is opened per call, and the count is read before the store is closed.
     */
    private static int rows(boolean single) {
        MedicineRecordStore store = new MedicineRecordStore(RuntimeEnvironment.getApplication()).open();
        int count = store.getPrescribeCursor(single).getCount();
        store.close();
        return count;
    }
}
