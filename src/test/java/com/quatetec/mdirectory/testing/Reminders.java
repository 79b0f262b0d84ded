package com.quatetec.mdirectory.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.quatetec.mdirectory.ReminderAddActivity;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import mdirectory.secapps.com.mdirectory.R;

/** Drives the reminder screens through their views and reads what they stored and scheduled. */
public final class Reminders {
    private Reminders() {
    }

    /**
     * The app compares Calendar (wall clock) with System.currentTimeMillis (Robolectric's clock,
     * near 0): moves Robolectric's clock to the wall clock, as on a device. Also lets the alarm
     * sound load.
     */
    public static void setUp() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(new Date().getTime()));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens the add screen for a brand as the search list does. */
    public static ReminderAddActivity open(String brandId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderAddActivity.class)
                .putExtra("local_brand_id", brandId).putExtra("local_medicine_name", name)
                .putExtra("local_form", "Tablet").putExtra("local_strength", "500 mg");
        return Robolectric.buildActivity(ReminderAddActivity.class, intent).setup().get();
    }

    /** Picks once/twice/thrice from the frequency popup, then each slot's time in the time picker. */
    public static void setTimes(ReminderAddActivity activity, int[]... times) {
        activity.findViewById(R.id.lin_change_time).performClick();
        clickPopupItem(activity, times.length - 1);
        int[] slots = {R.id.tv_time_one, R.id.tv_time_two, R.id.tv_time_three};
        for (int i = 0; i < times.length; i++) {
            activity.findViewById(slots[i]).performClick();
            TestSupport.idle();
            TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Timepicker");
            ((RadialPickerLayout) picker.getView().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(times[i][0], times[i][1]));
            picker.getView().findViewById(R.id.mdtp_ok).performClick();
            TestSupport.idle();
        }
    }

    /** Ticks or unticks days in the weekday picker (0 Saturday to 6 Friday; Saturday comes ticked), then DONE. */
    public static void toggleDays(ReminderAddActivity activity, int... positions) {
        activity.findViewById(R.id.specificday).performClick();
        TestSupport.idle();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int position : positions) {
            days.getListView().performItemClick(null, position, position);
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Sets the day interval in its number picker and saves it. */
    public static void interval(ReminderAddActivity activity, int days) {
        activity.findViewById(R.id.dayinterval).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker1)).setValue(days);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
    }

    /** Saves through the toolbar menu's save item. */
    public static void save(ReminderAddActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_add_reminder);
        TestSupport.idle();
    }

    /** Adds a reminder every day at the given times (none: once at the preset 08:00). */
    public static ReminderAddActivity add(String brandId, String name, int[]... times) {
        ReminderAddActivity activity = open(brandId, name);
        if (times.length > 0) {
            setTimes(activity, times);
        }
        save(activity);
        return activity;
    }

    /** Clicks an item of the popup menu showing last over the activity. */
    public static void clickPopupItem(Activity activity, int position) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSupport.idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static List<ScheduledAlarm> alarms() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The reminder data an alarm carries to the receiver. */
    public static JSONObject data(ScheduledAlarm alarm) throws Exception {
        return new JSONObject(shadowOf(alarm.operation).getSavedIntent().getStringExtra("jsonData"));
    }

    /** Fires an alarm as the alarm manager does, one second after the last one. */
    public static void fire(ScheduledAlarm alarm) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        TestSupport.idle();
    }

    /** Rows of a query on the reminder store, each row's columns joined by "|". */
    public static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        String path = RuntimeEnvironment.getApplication().getDatabasePath("TR.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** The notification posted under an intake row's id. */
    public static Notification notification(String intakeId) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(Integer.parseInt(intakeId));
    }
}
