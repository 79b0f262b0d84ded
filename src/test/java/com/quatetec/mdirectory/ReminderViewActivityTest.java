/*
 * Covers the reminder list screen. One test opens it from fired reminder notifications and marks
 * doses taken or later. The other lists reminders with their times and deletes them one by one
 * through each card's menu. The Reminders helpers add reminders, fire alarms and look up
 * notifications. openFrom, card and texts build and read the screen, and texts is also used by
 * ReportActivityTest.
 */
package com.quatetec.mdirectory;

import static com.quatetec.mdirectory.testing.Reminders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mdirectory.secapps.com.mdirectory.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderViewActivityTest {
    @Before
    public void clock() {
        setUp();
    }

    @Test
    public void openedNotificationRecordsTakenOrLater() {
        // One reminder at 09:15 fired twice leaves two medicine_taken rows, ordered by day and
        // then by insertion.
        add("1", "Napa", new int[]{9, 15});
        fire(alarms().get(0));
        fire(alarms().get(0));
        List<String> ids = rows("select medicine_taken_id from medicine_taken order by key_created_day, rowid");
        assertEquals(2, ids.size());

        // The card opened from a notification shows that reminder's medicine and dose. Taken
        // stores is_taken 1, and later on the second notification stores 2.
        View card = card(openFrom(notification(ids.get(0))), 0);
        assertEquals("Napa", ((TextView) card.findViewById(R.id.tv_Full_Medicin_Name)).getText().toString());
        assertEquals("Must take 1 dose", ((TextView) card.findViewById(R.id.textView_doses)).getText().toString());
        card.findViewById(R.id.taken).performClick();
        card(openFrom(notification(ids.get(1))), 0).findViewById(R.id.later).performClick();

        assertEquals(List.of(ids.get(0) + "|1", ids.get(1) + "|2"),
                rows("select medicine_taken_id, is_taken from medicine_taken order by key_created_day, rowid"));
    }

    @Test
    public void listShowsEachReminderTimesAndDeleteCancelsOnlyItsAlarms() throws Exception {
        add("1", "Napa", new int[]{9, 15}, new int[]{21, 30});
        // A weekly reminder at 07:05 on Saturday and Monday adds two alarms to the two daily ones,
        // four in all.
        ReminderAddActivity weekly = open("4", "Seclo");
        setTimes(weekly, new int[]{7, 5});
        toggleDays(weekly, 2); // Monday beside Saturday
        save(weekly);
        assertEquals(4, alarms().size());

        ReminderViewActivity activity = Robolectric.buildActivity(ReminderViewActivity.class).setup().get();
        // Seclo is the card at position 0 and Napa the one at position 1. Napa shows two times,
        // and its third time row is hidden.
        assertEquals(List.of("Seclo", "07:05 AM"), texts(card(activity, 0), R.id.tv_Full_Medicin_Name, R.id.tv_time_one));
        View napa = card(activity, 1);
        assertEquals(List.of("Napa", "09:15 AM", "09:30 PM"), texts(napa, R.id.tv_Full_Medicin_Name, R.id.tv_time_one, R.id.tv_time_two));
        assertEquals(View.GONE, napa.findViewById(R.id.lin_time_three).getVisibility());

        // The first menu item deletes that card's reminder. Only Napa's alarms, time ids 1 and 2,
        // remain, and Napa's rows in both tables are untouched.
        card(activity, 0).findViewById(R.id.rel_my_more).performClick();
        clickPopupItem(activity, 0);
        assertEquals(new TreeSet<>(List.of("1", "2")), new TreeSet<>(List.of(data(alarms().get(0)).getString("time_id"), data(alarms().get(1)).getString("time_id"))));
        assertEquals(List.of("1|Napa"), rows("select id, medicine_name from reminder_view"));
        assertEquals(List.of("1|1", "2|1"), rows("select id, reminder_id from reminder_time"));
        assertEquals(List.of("Napa"), texts(card(activity, 0), R.id.tv_Full_Medicin_Name));

        // Deleting the last card cancels its alarms and leaves the adapter with no items.
        card(activity, 0).findViewById(R.id.rel_my_more).performClick();
        clickPopupItem(activity, 0);
        assertEquals(0, alarms().size());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.reminderview_recycler)).getAdapter().getItemCount());
    }

    /**
     * Builds the screen from the intent saved in the notification's content PendingIntent, the one
     * tapping the notification would launch.
     */
    static ReminderViewActivity openFrom(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(ReminderViewActivity.class, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition only finds rows that are laid out, so position must be on
     * screen.
     */
    static View card(ReminderViewActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.reminderview_recycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the text of each id in argument order, as an unmodifiable list.
     */
    static List<String> texts(View card, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) card.findViewById(ids[i])).getText().toString();
        }
        return List.of(texts);
    }
}
