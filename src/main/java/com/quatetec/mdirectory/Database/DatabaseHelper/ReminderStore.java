package com.quatetec.mdirectory.Database.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quatetec.mdirectory.models.medicinetaken.MedicineTaken;
import com.quatetec.mdirectory.reminder.model.ReminderTime;
import com.quatetec.mdirectory.reminder.model.ReminderView;

/**
 * Local store (TR.db): reminder_view holds one row per reminder, reminder_time holds its dose
 * times linked by reminder_id, and medicine_taken is the intake log. Call open() first. The static
 * fields are shared by all instances.
 */
public class ReminderStore {

    public static Context context;

    public static ReminderDbHelper helper;

    public static String DB_NAME = "TR.db";

    /**
     * Raising this drops and recreates all three tables, erasing reminders and the intake log.
     */
    public static int DB_VERSION = 10;

    public static String CREATE_REMINDER_VIEW_SQL =
            "CREATE TABLE `reminder_view` ( " +
                    "    `id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "  `brand_id` INTEGER, " +
                    "  `photo_url` TEXT, " +
                    "  `schedule_type` TEXT, " +
                    "  `medicine_name` TEXT, " +
                    "  `form` TEXT, " +
                    "  `strength` INTEGER, " +
                    "  `times_a_day` INTEGER, " +
                    "  `added_time_hour` INTEGER, " +
                    "  `status` INTEGER DEFAULT 1, " +
                    "  `added_time_min` INTEGER  " +
                    "); " +
                    " ";

    public static String CREATE_REMINDER_TIME_SQL =
            "CREATE TABLE `reminder_time` ( " +
                    "    `id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "  `reminder_id` INTEGER, " +
                    "  `start_time_hour` INTEGER, " +
                    "  `start_time_min` INTEGER, " +
                    "  `number_of_does` INTEGER, " +
                    "  `before_or_after_food` INTEGER, " +
                    "  `schedule_type` INTEGER, " +
                    "  `isWeekday` INTEGER DEFAULT 0, " +
                    "  `isDayInterval` INTEGER DEFAULT 0, " +
                    "  `week_days` TEXT, " +
                    "  `day_interval` INTEGER  " +
                    "); " +
                    " ";

    /**
     * medicine_taken_id has no AUTOINCREMENT and is supplied by the caller. Reusing an existing id
     * makes the insert fail. key_created_day defaults to local time text, e.g. "2000-01-31
     * 08:05:00".
     */
    public static String CREATE_MEDICINE_TAKEN_SQL =
            "CREATE TABLE medicine_taken ( " +
                    "    `medicine_taken_id` INTEGER PRIMARY KEY NOT NULL, " +
                    "  `r_id` INTEGER, " +
                    "  `brand_id` INTEGER , " +
                    "  `is_taken` INTEGER default 3 , " +
                    "  `time_delayed` TEXT , " +
                    "`key_taken_hour` INTEGER , " +
                    "  `key_taken_min` INTEGER , " +
                    " `key_original_hour` INTEGER , " +
                    "`key_original_min` INTEGER , " +
                    "`key_medicine_name` TEXT , " +
                    "`key_medicine_form` TEXT , " +
                    "`key_medicine_strength` TEXT , " +
                    "`key_created_day` DATE DEFAULT (datetime('now','localtime')) " +
                    "); " +
                    " ";

    protected SQLiteDatabase database;

    public ReminderStore(Context c) {
        context = c;
    }

    /**
     * Returns the new rowid, which for an INTEGER PRIMARY KEY equals medicine_taken_id. Returns -1
     * if the insert fails.
     */
    public int insertMedicineTaken(MedicineTaken medicineTaken) {
        ContentValues values = new ContentValues();
        values.put("medicine_taken_id", medicineTaken.getId());
        values.put("r_id", medicineTaken.getTimeId());
        values.put("brand_id", medicineTaken.getBrandId());
        values.put("is_taken", medicineTaken.getIsTaken());
        values.put("time_delayed", medicineTaken.getTimeDelayed());
        values.put("key_taken_hour", medicineTaken.getTakenHour());
        values.put("key_taken_min", medicineTaken.getTakenMin());
        values.put("key_original_hour", medicineTaken.getOriginalHour());
        values.put("key_original_min", medicineTaken.getOriginalMin());
        values.put("key_medicine_name", medicineTaken.getMedicineName());
        values.put("key_medicine_form", medicineTaken.getMedicineForm());
        values.put("key_medicine_strength", medicineTaken.getMedicineStrength());

        return (int) database.insert("medicine_taken", null, values);
    }


    /**
     * getReminderId should be an id returned by insertReminderView. The schema enforces no foreign
     * key.
     */
    public int insertReminderTime(ReminderTime reminderTime) {
        ContentValues values = new ContentValues();
        values.put("reminder_id", reminderTime.getReminderId());
        values.put("start_time_hour", reminderTime.getStartTimeHour());
        values.put("start_time_min", reminderTime.getStartTimeMin());
        values.put("before_or_after_food", reminderTime.getBeforeOrAfterFood());
        values.put("number_of_does", reminderTime.getNumberOfDoses());
        values.put("schedule_type", reminderTime.getScheduleType());
        values.put("isWeekday", reminderTime.getIsWeekday());
        values.put("isDayInterval", reminderTime.getIsDayInterval());
        values.put("week_days", reminderTime.getWeekDays());
        values.put("day_interval", reminderTime.getDayInterval());

        return (int) database.insert("reminder_time", null, values);
    }

    public int insertReminderView(ReminderView reminderView) {
        ContentValues values = new ContentValues();
        values.put("brand_id", reminderView.getBrandId());
        // When there is no photo, photo_url stays NULL.
        if (reminderView.getPhotoUrl() != null) {
            values.put("photo_url", reminderView.getPhotoUrl());
        }
        values.put("medicine_name", reminderView.getMedicineName());
        values.put("form", reminderView.getForm());
        values.put("strength", reminderView.getStrength());
        values.put("schedule_type", reminderView.getScheduleType());
        values.put("times_a_day", reminderView.getTimesADay());
        values.put("added_time_hour", reminderView.getAddedTimeHour());
        values.put("added_time_min", reminderView.getAddedTimeMin());

        // The returned id is the value reminder_time rows use as reminder_id. It is -1 on failure.
        return (int) database.insert("reminder_view", null, values);
    }

    /**
     * Removes the reminder and all its times. medicine_taken rows with this r_id are kept, so the
     * intake log survives.
     */
    public void deleteReminder(final int reminderId) {
        database.delete("reminder_view", "id = ?", new String[]{Integer.toString(reminderId)});
        database.delete("reminder_time", "reminder_id = ?", new String[]{Integer.toString(reminderId)});
    }

    /**
     * Returns the number of rows changed, which is 0 when the id is unknown.
     */
    public int updateMedicineTaken(int id, int isTaken, String timeDelayed) {

        ContentValues values = new ContentValues();
        values.put("is_taken", isTaken);
        values.put("time_delayed", timeDelayed);


        return database.update("medicine_taken", values, "medicine_taken_id = ? ", new String[]{String.valueOf(id)});
    }

    public ReminderStore open() {
        helper = new ReminderDbHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * Times for every reminder, in no defined order.
     */
    public Cursor getReminderTimeCursor() {
        String sql = "select * from reminder_time " +
                ";";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            return cursor;
        }
        return null;
    }

    public Cursor getReminderViewCursor(String orderBy) {
        String sql = "select * from reminder_view " +
                "order by id desc " + ";";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            return cursor;
        }

        return null;
    }

    public Cursor getMedicineTakenCursor(String orderBy) {
        // datetime() text in the form YYYY-MM-DD HH:MM:SS sorts chronologically as a string, so
        // this lists the newest entries first.
        String sql = "select * from medicine_taken order by key_created_day desc";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            return cursor;
        }

        return null;
    }

    public Cursor getReminderViewById(int id) {
        String sql = "select * from reminder_view " +
                "where id = '" + id + "' order by id desc " + ";";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            return cursor;
        }

        return null;
    }

    public Cursor getReminderTimesByReminder(int reminderId) {
        String sql = "select * from reminder_time " +
                "where reminder_id = '" + reminderId + "';";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            return cursor;
        }

        return null;
    }

    public Cursor getReminderTimeById(int id) {
        String sql = "select * from reminder_time " +
                "where id = '" + id + "';";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            return cursor;
        }

        return null;
    }

    class ReminderDbHelper extends SQLiteOpenHelper {
        public ReminderDbHelper(Context c) {
            super(c, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_REMINDER_VIEW_SQL);
            db.execSQL(CREATE_REMINDER_TIME_SQL);
            db.execSQL(CREATE_MEDICINE_TAKEN_SQL);
        }

        /**
         * Drops all three tables on any version change, then rebuilds them empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS reminder_view");
            db.execSQL("DROP TABLE IF EXISTS reminder_time");
            db.execSQL("DROP TABLE IF EXISTS medicine_taken");
            onCreate(db);
        }
    }
}
