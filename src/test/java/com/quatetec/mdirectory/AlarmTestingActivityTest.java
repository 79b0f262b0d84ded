/*
 * Presses each of AlarmTestingActivity's three buttons and checks the alarm it leaves. The Every
 * day button gives a daily 09:30 alarm, Weekday gives a weekly Friday 21:55 one, and Interval
 * gives a one-shot exact 18:14 one. press() finds a button by its label, clicks it and reads the
 * next scheduled alarm from the shadow AlarmManager. It also asserts that the alarm's intent
 * targets OnetimeAlarmReceiver. at() turns the trigger millis into a Calendar so the hour, minute
 * and weekday can be checked.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quatetec.mdirectory.Alarm.Reminder.OnetimeAlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmTestingActivityTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    private static ScheduledAlarm press(AlarmTestingActivity activity, String label) {
        // Expects the content view's first child to be a LinearLayout made only of Buttons; any
        // other child fails the Button cast.
        LinearLayout buttons = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            // Every button with a matching label is clicked. If none matches, nothing new is
            // scheduled and the receiver check below fails.
            if (button.getText().toString().equals(label)) button.performClick();
        }
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Peeking leaves the alarm scheduled; it only reads the soonest one.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(OnetimeAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    private static Calendar at(long millis) {
        // Calendar.getInstance uses the default time zone, so the hour and minute checks read
        // local wall-clock time.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return time;
    }

    @Test
    public void everyDayButtonLeavesADailyAlarmAt0930() {
        AlarmTestingActivity activity = Robolectric.buildActivity(AlarmTestingActivity.class).setup().get();
        ScheduledAlarm alarm = press(activity, "Every day");
        Calendar time = at(alarm.triggerAtTime);
        assertEquals(9, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
        assertEquals(DAY, alarm.interval);
        // The intent's data string is compared exactly as the activity built it.
        assertEquals("timer:1", shadowOf(alarm.operation).getSavedIntent().getDataString());
    }

    @Test
    public void weekdayButtonLeavesAWeeklyFridayAlarmAt2155() {
        AlarmTestingActivity activity = Robolectric.buildActivity(AlarmTestingActivity.class).setup().get();
        ScheduledAlarm alarm = press(activity, "Weekday");
        Calendar time = at(alarm.triggerAtTime);
        assertEquals(Calendar.FRIDAY, time.get(Calendar.DAY_OF_WEEK));
        assertEquals(21, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(55, time.get(Calendar.MINUTE));
        // A weekly repeat is 7 × 86,400,000 = 604,800,000 ms.
        assertEquals(7 * DAY, alarm.interval);
        assertEquals("timer:3/6", shadowOf(alarm.operation).getSavedIntent().getDataString());
    }

    @Test
    public void intervalButtonLeavesAnExactAlarmAt1814() {
        AlarmTestingActivity activity = Robolectric.buildActivity(AlarmTestingActivity.class).setup().get();
        ScheduledAlarm alarm = press(activity, "Interval");
        Calendar time = at(alarm.triggerAtTime);
        assertEquals(18, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(14, time.get(Calendar.MINUTE));
        // A wall-clock wakeup type with interval 0 marks a one-shot alarm, unlike the repeating
        // ones above.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(0, alarm.interval);
        assertEquals("timer:2", shadowOf(alarm.operation).getSavedIntent().getDataString());
    }
}
