/*
 * Checks what happens when a one-time reminder alarm fires: a pending intake row is written and a
 * notification names the medicine and the dose. The reminder is built through the add screen with
 * the shared Reminders helpers. In the dose dialog the dose is raised and before-food is ticked,
 * then the reminder is saved. The first scheduled alarm is then fired, and the medicine_taken
 * table and the posted notification are read back.
 */
package com.quatetec.mdirectory.Alarm.Reminder;

import static com.quatetec.mdirectory.testing.Reminders.*;
import static com.quatetec.mdirectory.testing.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quatetec.mdirectory.ReminderAddActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class OnetimeAlarmReceiverTest {
    /**
     * Runs the shared Reminders setUp before every test method, ahead of any helper call below.
     */
    @Before
    public void clock() {
        setUp();
    }

    @Test
    public void firedAlarmStoresPendingIntakeAndNotifiesMedicineAndDose() throws Exception {
        ReminderAddActivity activity = open("1", "Napa");
        activity.findViewById(R.id.iv_take_time_one).performClick();
        AlertDialog dose = (AlertDialog) ShadowDialog.getLatestDialog();
        // One click on plus makes the saved dose 2, as the row check after saving shows.
        dose.findViewById(R.id.bt_plus).performClick();
        // Ticking before-food is what stores before_or_after_food as 1 in the saved time row.
        dose.findViewById(R.id.ck_before).performClick();
        dose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued work from closing the dialog finish before save reads the screen.
        idle();
        save(activity);
        // Each row comes back as its columns joined by '|'; the split below relies on that
        // separator.
        assertEquals(List.of("2|1"), rows("select number_of_does, before_or_after_food from reminder_time"));

        fire(alarms().get(0));

        List<String> intakes = rows("select medicine_taken_id, r_id, brand_id, is_taken, key_original_hour, key_medicine_name from medicine_taken");
        assertEquals(1, intakes.size());
        // The generated medicine_taken_id is not known in advance, so that first column and its
        // '|' are cut off before comparing. For example "17|1|1|3|8|Napa" becomes "1|1|3|8|Napa":
        // r_id 1, brand_id 1, is_taken 3, original hour 8, name Napa.
        String[] intake = intakes.get(0).split("\\|");
        assertEquals("1|1|3|8|Napa", intakes.get(0).substring(intake[0].length() + 1));
        Notification notification = notification(intake[0]);
        assertEquals("2533", notification.getChannelId());
        // The channel must also be registered with the NotificationManager, not only named on the
        // notification.
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getNotificationChannel("2533"));
        assertEquals("Time to take Napa", shadowOf(notification).getContentTitle().toString());
        assertEquals("Take 2 does  before take meal . Tap to Open", shadowOf(notification).getContentText().toString());
        // Action order matters: index 0 is Taken and index 1 is Later.
        assertEquals(List.of("Taken", "Later"), List.of(notification.actions[0].title.toString(), notification.actions[1].title.toString()));
    }
}
