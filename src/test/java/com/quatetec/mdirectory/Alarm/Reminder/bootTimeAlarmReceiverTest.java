/*
 * Checks that a boot-completed broadcast restores every reminder alarm exactly as it was, and that
 * a restored alarm still records an intake when it fires and is marked taken. Three reminders
 * cover a daily schedule with two times, a weekly one and an interval one. describe() reduces each
 * alarm to its trigger second, repeat interval and data. Because they go into a sorted set, the
 * before and after schedules compare regardless of alarm order.
 */
package com.quatetec.mdirectory.Alarm.Reminder;

import static com.quatetec.mdirectory.testing.Reminders.*;
import static com.quatetec.mdirectory.testing.TestSupport.idle;
import static org.junit.Assert.*;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.quatetec.mdirectory.ReminderAddActivity;
import com.quatetec.mdirectory.schedule.loader.ReminderLoader;

import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;


@RunWith(RobolectricTestRunner.class)
public class bootTimeAlarmReceiverTest {
    @Before
    public void clock() {
        setUp();
    }

    @Test
    public void bootReschedulesEveryStoredTimeAndItsIntakeIsRecorded() throws Exception {
        // Two times for one medicine give two alarms; with the weekly and interval reminders that
        // makes four.
        add("1", "Napa", new int[]{9, 15}, new int[]{21, 30});
        ReminderAddActivity weekly = open("4", "Seclo");
        toggleDays(weekly); // Saturday
        save(weekly);
        ReminderAddActivity interval = open("3", "Ace");
        interval(interval, 2);
        save(interval);
        TreeSet<String> scheduled = describe();
        assertEquals(4, scheduled.size());

        Context context = RuntimeEnvironment.getApplication();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancelAll(); // a reboot drops alarms
        ShadowPendingIntent.reset(); // and pending intents
        // With nothing left scheduled, every alarm seen after the broadcast must come from the
        // boot handling.
        assertEquals(0, alarms().size());
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // Equal sets mean each alarm came back with the same trigger second, interval and data.
        assertEquals(scheduled, describe());

        // The weekly reminder is the only one whose alarm repeats every seven days, so it is
        // picked out by that interval.
        ScheduledAlarm seclo = alarms().stream().filter(a -> a.interval == 7 * AlarmManager.INTERVAL_DAY).findFirst().get();
        fire(seclo);
        String id = rows("select medicine_taken_id from medicine_taken").get(0);
        // Sends the Taken action's pending intent, which turns the pending intake into a taken
        // one.
        notification(id).actions[0].actionIntent.send();
        idle();
        // The result shows r_id 3 (the weekly reminder's time row), brand 4, is_taken 1.
        assertEquals(List.of("3|4|1|Seclo"), rows("select r_id, brand_id, is_taken, key_medicine_name from medicine_taken"));
    }

    @Test
    public void aReminderThatIsGoneLoadsAsNothing() {
        // With no reminder stored, loadReminder returns null rather than throwing.
        assertNull(new ReminderLoader(RuntimeEnvironment.getApplication()).loadReminder(1, 1));
    }

    static TreeSet<String> describe() throws Exception {
        TreeSet<String> out = new TreeSet<>();
        for (ScheduledAlarm alarm : alarms()) {
            // Dividing by 1000 compares trigger times to the whole second, for example
            // 1700000000123 ms becomes 1700000000.
            out.add(alarm.triggerAtTime / 1000 + " " + alarm.interval + " " + data(alarm));
        }
        return out;
    }
}
