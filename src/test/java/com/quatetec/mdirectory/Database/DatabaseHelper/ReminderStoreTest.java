/*
 * Writes a reminder, two of its times and an intake record through ReminderStore, then reads each
 * back by column. Deleting the reminder must remove its view and time rows while the
 * medicine_taken log survives. Model fields are set as strings, and the numeric ones are read back
 * from the cursor with getInt.
 */
package com.quatetec.mdirectory.Database.DatabaseHelper;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.quatetec.mdirectory.models.medicinetaken.MedicineTaken;
import com.quatetec.mdirectory.reminder.model.ReminderTime;
import com.quatetec.mdirectory.reminder.model.ReminderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderStoreTest {
    private ReminderStore store;

    @Before
    public void open() {
        store = new ReminderStore(RuntimeEnvironment.getApplication()).open();
    }

    @Test
    public void reminderRowsLandInTheirColumnsAndDeleteKeepsTheIntakeLog() {
        ReminderView view = new ReminderView();
        view.setBrandId("42");
        view.setMedicineName("Napa");
        view.setForm("Tablet");
        view.setStrength("500");
        view.setTimesADay("2");
        view.setAddedTimeHour("8");
        view.setAddedTimeMin("30");
        view.setScheduleType("1");
        // The returned row id becomes the reminder id on each time row below.
        int reminderId = store.insertReminderView(view);

        int morning = store.insertReminderTime(time(reminderId, "8", "0", "1"));
        int night = store.insertReminderTime(time(reminderId, "21", "15", "2"));
        // Each inserted time gets its own id.
        assertNotEquals(morning, night);

        Cursor row = store.getReminderViewById(reminderId);
        row.moveToFirst();
        assertEquals("Napa", row.getString(row.getColumnIndex("medicine_name")));
        // photo_url is never set, so the column stays null.
        assertNull(row.getString(row.getColumnIndex("photo_url")));
        assertEquals(2, row.getInt(row.getColumnIndex("times_a_day")));
        assertEquals(8, row.getInt(row.getColumnIndex("added_time_hour")));
        assertEquals(30, row.getInt(row.getColumnIndex("added_time_min")));
        assertEquals("1", row.getString(row.getColumnIndex("schedule_type")));

        Cursor times = store.getReminderTimeById(night);
        times.moveToFirst();
        assertEquals(21, times.getInt(times.getColumnIndex("start_time_hour")));
        assertEquals(15, times.getInt(times.getColumnIndex("start_time_min")));
        assertEquals(2, times.getInt(times.getColumnIndex("before_or_after_food")));
        assertEquals(1, times.getInt(times.getColumnIndex("number_of_does")));
        // The time row's fields come from the time() helper, shared by both times.
        assertEquals(1, times.getInt(times.getColumnIndex("isWeekday")));
        assertEquals("7,2", times.getString(times.getColumnIndex("week_days")));
        assertEquals(2, store.getReminderTimesByReminder(reminderId).getCount());

        MedicineTaken taken = new MedicineTaken();
        taken.setId(9001);
        taken.setTimeId(Integer.toString(night));
        taken.setBrandId("42");
        taken.setIsTaken("3");
        taken.setMedicineName("Napa");
        // The given id 9001 is kept and returned. Inserting the same id again returns -1 instead
        // of a second row.
        assertEquals(9001, store.insertMedicineTaken(taken));
        assertEquals(-1, store.insertMedicineTaken(taken));
        // Returns the number of rows changed: 1 for the existing intake, 0 for an unknown id.
        assertEquals(1, store.updateMedicineTaken(9001, 1, "0"));
        assertEquals(0, store.updateMedicineTaken(9002, 1, "0"));

        store.deleteReminder(reminderId);
        // With an empty argument both reminder cursors come back empty after the delete.
        assertEquals(0, store.getReminderViewCursor("").getCount());
        assertEquals(0, store.getReminderTimeCursor().getCount());
        Cursor log = store.getMedicineTakenCursor("");
        log.moveToFirst();
        // The intake row stays, keeping the is_taken value set by the update and an r_id that
        // points at the deleted night time.
        assertEquals(1, log.getInt(log.getColumnIndex("is_taken")));
        assertEquals(night, log.getInt(log.getColumnIndex("r_id")));
    }

    /**
     * Builds a time row that differs only by reminder, hour, minute and food setting; every other
     * field is fixed.
     */
    private static ReminderTime time(int reminderId, String hour, String minute, String food) {
        ReminderTime time = new ReminderTime();
        time.setReminderId(Integer.toString(reminderId));
        time.setStartTimeHour(hour);
        time.setStartTimeMin(minute);
        time.setBeforeOrAfterFood(food);
        time.setNumberOfDoses("1");
        time.setScheduleType("2");
        time.setIsWeekday("1");
        time.setIsDayInterval("0");
        time.setWeekDays("7,2");
        time.setDayInterval("0");
        return time;
    }
}
