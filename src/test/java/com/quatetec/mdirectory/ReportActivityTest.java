/*
 * Checks the intake report. It covers the empty state, the parsing of a stored noon time, and how
 * each notification answer shows under the day. Three reminders are added and every alarm fired.
 * Sorted by medicine name, the second and third notifications are answered taken and later through
 * their action PendingIntents, and the first is left alone. The report then shows a "Today" header
 * followed by one row per intake, with the untouched one marked Missed.
 */
package com.quatetec.mdirectory;

import static com.quatetec.mdirectory.testing.Reminders.*;
import static com.quatetec.mdirectory.testing.TestSupport.idle;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.DateUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    @Before
    public void clock() {
        setUp();
    }

    @Test
    public void withNoIntakesTheReportSaysSo() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertEquals(View.VISIBLE, report.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void anIntakeStoredAtNoonReadsAsNoon() {
        // The stored string uses 24-hour time, so the parsed hour must be 12; a reading that took
        // 12 as midnight would give 0.
        Calendar stored = Calendar.getInstance();
        stored.setTime(DateUtil.parseDateTime("2026-12-17 12:30:00"));
        assertEquals(12, stored.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void notificationActionsShowAsTakenAndLaterUntouchedAsMissedUnderTheDay() throws Exception {
        add("1", "Napa");
        add("4", "Seclo");
        add("3", "Ace");
        // Iterates over a copy so the loop is unaffected by any change that firing makes to the
        // scheduled alarms.
        for (ScheduledAlarm alarm : List.copyOf(alarms())) {
            fire(alarm);
        }
        List<String> ids = rows("select medicine_taken_id from medicine_taken order by key_medicine_name");
        // ids are sorted by name, Ace, Napa, Seclo, so index 1 is Napa and index 2 is Seclo.
        // Action 0 records taken and action 1 later, as the stored values 1 and 2 below confirm.
        notification(ids.get(1)).actions[0].actionIntent.send(); // Napa taken
        notification(ids.get(2)).actions[1].actionIntent.send(); // Seclo later
        // Idling runs the work the PendingIntents queued; after that both answered notifications
        // are gone.
        idle();
        assertNull(notification(ids.get(1)));
        assertNull(notification(ids.get(2)));
        // The untouched Ace keeps is_taken 3, which the report shows as Missed with the letter M.
        assertEquals(List.of("Ace|3", "Napa|1", "Seclo|2"),
                rows("select key_medicine_name, is_taken from medicine_taken order by key_medicine_name"));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView list = report.findViewById(R.id.report_view);
        // One day header plus three intake rows. The rows are compared as a sorted set because
        // their order under the day is not asserted.
        assertEquals(4, list.getChildCount());
        assertEquals(View.GONE, report.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("Today", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time_date)).getText().toString());
        TreeSet<String> rows = new TreeSet<>();
        for (int i = 1; i < 4; i++) {
            rows.add(ReminderViewActivityTest.texts(list.getChildAt(i), R.id.tv_medicine_name, R.id.tv_form,
                    R.id.tv_taken_status, R.id.tv_status_letter).toString());
        }
        assertEquals(new TreeSet<>(List.of("[Ace - 500 mg, Tablet, Missed, M]", "[Napa - 500 mg, Tablet, Taken, T]",
                "[Seclo - 500 mg, Tablet, Later, L]")), rows);
    }
}
