/*
 * Checks that saving a reminder stores rows in reminder_view and reminder_time and schedules
 * matching alarms. It covers every-day, weekly, day-interval and fallback schedules, an empty dose
 * entry, and a picked image. The statically imported Reminders helpers drive the add screen and
 * read back database rows and scheduled alarms; their setUp runs before every test. describe turns
 * each alarm into a sorted string of time id, formatted trigger and interval, so assertions do not
 * depend on the order in which alarms were set.
 */
package com.quatetec.mdirectory;

import static com.quatetec.mdirectory.testing.Reminders.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderAddActivityTest {
    @Before
    public void clock() {
        // Runs the shared Reminders setUp before every test in this class.
        setUp();
    }

    @Test
    public void twiceADayEveryDayStoresBothTimesWithTheirDailyAlarms() throws Exception {
        // Two times, 09:15 and 21:30, give times_a_day 2. The second time row is shown and the
        // third stays hidden.
        ReminderAddActivity activity = add("1", "Napa", new int[]{9, 15}, new int[]{21, 30});

        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_time_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_time_three).getVisibility());
        assertEquals(List.of("1|Napa|Tablet|500 mg|2|1"),
                rows("select brand_id, medicine_name, form, strength, times_a_day, schedule_type from reminder_view"));
        // Each time gets its own reminder_time row pointing at reminder 1. Schedule type 1 with
        // both the weekday and interval flags at 0 is the every-day case.
        assertEquals(List.of("1|1|9|15|1|0|0", "2|1|21|30|1|0|0"),
                rows("select id, reminder_id, start_time_hour, start_time_min, schedule_type, isWeekday, isDayInterval from reminder_time order by id"));
        // Every-day alarms repeat every AlarmManager.INTERVAL_DAY.
        assertEquals(new TreeSet<>(List.of("1 09:15 " + AlarmManager.INTERVAL_DAY, "2 21:30 " + AlarmManager.INTERVAL_DAY)),
                describe(alarms(), "HH:mm"));
        for (ScheduledAlarm alarm : alarms()) {
            assertEquals("Napa", data(alarm).getString("medicine_name"));
            // The first trigger must fall between one minute ago and one day ahead, whatever the
            // clock reads when the test runs.
            assertTrue(alarm.triggerAtTime > new Date().getTime() - 60000);
            assertTrue(alarm.triggerAtTime <= new Date().getTime() + AlarmManager.INTERVAL_DAY);
        }
    }

    @Test
    public void saturdayAndMondayLeaveWeeklyAlarmsOnThoseDays() throws Exception {
        ReminderAddActivity activity = open("1", "Napa");
        toggleDays(activity, 2); // Monday beside Saturday
        save(activity);

        // One reminder_time row stores type 2 with isWeekday 1 and both days as "7,2"; Saturday is
        // stored as 7 and Monday as 2.
        assertEquals(List.of("1|8|0|2|1|7,2"),
                rows("select id, start_time_hour, start_time_min, schedule_type, isWeekday, week_days from reminder_time"));
        // Each chosen day gets its own alarm under the same time id 1, repeating every seven days.
        long week = 7 * AlarmManager.INTERVAL_DAY;
        assertEquals(new TreeSet<>(List.of("1 Mon 08:00 " + week, "1 Sat 08:00 " + week)), describe(alarms(), "EEE HH:mm"));
        for (ScheduledAlarm alarm : alarms()) {
            assertTrue(alarm.triggerAtTime > new Date().getTime());
            assertTrue(alarm.triggerAtTime <= new Date().getTime() + week);
        }
    }

    @Test
    public void threeDayIntervalLeavesOneAlarm() throws Exception {
        ReminderAddActivity activity = open("4", "Seclo");
        setTimes(activity, new int[]{0, 0}); // passed today, so the first alarm waits the interval
        // An interval of 3 days is stored as schedule type 3 with isDayInterval 1 and day_interval
        // 3.
        interval(activity, 3);
        save(activity);

        assertEquals(List.of("1|0|0|3|1|3"),
                rows("select id, start_time_hour, start_time_min, schedule_type, isDayInterval, day_interval from reminder_time"));
        // The expected trigger is today's date plus three days at 00:00; run on the 10th, it reads
        // "13.MM 00:00". Interval 0 means the alarm is not repeating.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 3);
        assertEquals(new TreeSet<>(List.of("1 " + new SimpleDateFormat("dd.MM").format(at.getTime()) + " 00:00 0")),
                describe(alarms(), "dd.MM HH:mm"));
    }

    @Test
    public void dayPickerLeftEmptyOrIntervalCancelledFallsBackToEveryDay() throws Exception {
        ReminderAddActivity activity = open("1", "Napa");
        toggleDays(activity, 0); // no day left
        // Clearing every day switches the schedule back to every day. Opening the interval dialog
        // and tapping its button2 must also leave every day checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.everyday)).isChecked());
        activity.findViewById(R.id.dayinterval).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.everyday)).isChecked());
        save(activity);

        // The fallback saves as the every-day schedule, with one daily alarm at the default 08:00.
        assertEquals(List.of("1|0|0"), rows("select schedule_type, isWeekday, isDayInterval from reminder_time"));
        assertEquals(new TreeSet<>(List.of("1 08:00 " + AlarmManager.INTERVAL_DAY)), describe(alarms(), "HH:mm"));
    }

    @Test
    public void doseLeftEmptyKeepsTheSlotAsItWas() throws Exception {
        ReminderAddActivity activity = open("1", "Napa");
        // Opens the dose dialog for the first time slot, clears the count, ticks before-food and
        // confirms.
        activity.findViewById(R.id.iv_take_time_one).performClick();
        AlertDialog dose = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dose.findViewById(R.id.et_count)).setText("");
        dose.findViewById(R.id.ck_before).performClick();
        dose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        save(activity);

        // The cleared count leaves number_of_does at 1, while the ticked box stores
        // before_or_after_food as 2.
        assertEquals(List.of("1|2"), rows("select number_of_does, before_or_after_food from reminder_time"));
    }

    @Test
    public void pickedImageWithoutAFileColumnKeepsItsUriPath() throws Exception {
        // Registers NoFileColumn under the "gallery" authority so the picked URI below resolves to
        // it.
        Robolectric.setupContentProvider(NoFileColumn.class, "gallery");
        ReminderAddActivity activity = open("1", "Napa");
        // Request code 2 is handled as an image pick. With no file column, the stored photo_url
        // falls back to the URI's path, "/images/5".
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/5")));
        save(activity);

        assertEquals(List.of("/images/5"), rows("select photo_url from reminder_view"));
    }

    /** A gallery whose rows carry a name but no file path. */
    public static class NoFileColumn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(new String[]{"_display_name"});
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Each alarm as "timeId trigger interval". */
    static TreeSet<String> describe(List<ScheduledAlarm> alarms, String pattern) throws Exception {
        // Formats with Locale.US so day names such as "Mon" match the expected strings whatever
        // the default locale is. The time id comes from each alarm's data.
        TreeSet<String> out = new TreeSet<>();
        for (ScheduledAlarm alarm : alarms) {
            out.add(data(alarm).getString("time_id") + " "
                    + new SimpleDateFormat(pattern, Locale.US).format(new Date(alarm.triggerAtTime)) + " " + alarm.interval);
        }
        return out;
    }
}
