package com.quatetec.mdirectory.Database.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quatetec.mdirectory.models.notification.NotificationItem;
import com.quatetec.mdirectory.models.prescription.PrescribeMedicine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local store (TF.db) for prescriptions, favourites, history and notifications. Call open() before
 * any other method. helper is static, so the latest open() replaces it, and close() on any
 * instance closes that shared helper.
 */
public class MedicineRecordStore {

    private static Context context;

    private static RecordDbHelper helper;

    private static String DB_NAME = "TF.db";

    /**
     * Raising this drops and recreates all four tables (see onUpgrade), erasing every stored row.
     */
    private static int DB_VERSION = 15;
    private SQLiteDatabase database;

    /**
     * m_status 0 means the row is still listed by getPrescribeCursor. setPrescribeStatus and
     * clearAllPrescribeStatus set it to 1.
     */
    private static String CREATE_PRESCRIBE_SQL =
            "CREATE TABLE prescribe_medicine (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "brand_id INTEGER NOT NULL, " +
                    "brand_name TEXT NOT NULL, " +
                    "generic_name TEXT NOT NULL, " +
                    "brand_strength TEXT NOT NULL, " +
                    "company_name TEXT NOT NULL, " +
                    "form TEXT NOT NULL, " +
                    "morning_does INTEGER NOT NULL, " +
                    "middle_does INTEGER NOT NULL, " +
                    "night_does INTEGER NOT NULL, " +
                    "continue_day INTEGER NOT NULL, " +
                    "m_name TEXT , " +
                    "m_sex TEXT , " +
                    "m_email TEXT , " +
                    "m_age INTEGER , " +
                    "m_created_by INTEGER , " +
                    "m_single_sender INTEGER NOT NULL , " +
                    "m_status INTEGER default 0  " +
                    ");";


    /**
     * brand_id is not unique, so repeated addFavourite calls store duplicates. removeFavourite
     * deletes all of them.
     */
    private static String CREATE_FAV_SQL =
            "CREATE TABLE my_fav (id  INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    "brand_id INTEGER NOT NULL , " +
                    "created DATE DEFAULT (datetime('now','localtime'))  " +
                    ");";

    private static String CREATE_HISTORY_SQL =
            "CREATE TABLE my_history (id  INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    "brand_id INTEGER NOT NULL , " +
                    "history_type INTEGER NOT NULL , " +
                    "history_text TEXT NOT NULL , " +
                    "created DATE DEFAULT (datetime('now','localtime'))  " +
                    ");";


    private static String CREATE_NOTIFICATION_SQL =
            "CREATE TABLE my_notification (id  INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    "notif_title TEXT NOT NULL , " +
                    "notif_details TEXT NOT NULL , " +
                    "notif_letter TEXT NOT NULL , " +
                    "notif_url TEXT NOT NULL , " +
                    "notify_url_type TEXT NOT NULL , " +
                    "notify_raw TEXT NOT NULL , " +
                    "notify_background_color TEXT NOT NULL , " +
                    "notify_isread INTEGER NOT NULL default 0 , " +
                    "created DATE DEFAULT (datetime('now','localtime'))  " +
                    ");";

    public MedicineRecordStore(Context c) {
        context = c;
    }

    /**
     * Returns false only when the table has no rows, because update returns the count of changed
     * rows.
     */
    public boolean clearAllPrescribeStatus() {
        ContentValues values = new ContentValues();
        values.put("m_status", "1");
        return database.update("prescribe_medicine", values, null, null) != 0;
    }

    /**
     * Returns false when no row has this id.
     */
    public boolean setPrescribeStatus(int id) {

        ContentValues values = new ContentValues();
        values.put("m_status", "1");
        return database.update("prescribe_medicine", values, "id = ? ", new String[]{String.valueOf(id)}) != 0;
    }


    /**
     * Type 1 rows are always inserted, so repeats are kept. Type 2 is inserted only if no history
     * row of any type already has this brand_id. Other types are ignored. Errors from the check
     * are only printed.
     */
    public void addHistory(String brandId, int history_type, String history_text) {
        ContentValues values = new ContentValues();
        values.put("brand_id", brandId);
        values.put("history_type", history_type);
        values.put("history_text", history_text);
        if (history_type == 1) {
            database.insert("my_history", null, values);
        } else if (history_type == 2) {
            try {
                if (!hasHistory(brandId)) {
                    database.insert("my_history", null, values);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void addFavourite(String brandId) {
        ContentValues values = new ContentValues();
        values.put("brand_id", brandId);

        database.insert("my_fav", null, values);
    }

    public void addNotification(NotificationItem notification) {
        ContentValues values = new ContentValues();
        values.put("notif_title", notification.getTitle());
        values.put("notif_details", notification.getDetails());
        values.put("notif_letter", notification.getLetter());
        values.put("notif_url", notification.getUrl());
        values.put("notify_url_type", notification.getUrlType());
        values.put("notify_raw", notification.getRaw());
        values.put("notify_background_color", notification.getBackgroundColor());

        database.insert("my_notification", null, values);
    }

    /**
     * Each call builds a new helper. getWritableDatabase creates or upgrades TF.db as needed.
     */
    public MedicineRecordStore open() {
        helper = new RecordDbHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public void addPrescribeMedicine(PrescribeMedicine medicine, int single_sender) {
        ContentValues values = new ContentValues();
        values.put("brand_id", medicine.getBrandId());
        values.put("brand_name", medicine.getBrandName());
        values.put("generic_name", medicine.getGenericName());
        values.put("brand_strength", medicine.getBrandStrength());
        values.put("company_name", medicine.getCompanyName());

        values.put("morning_does", medicine.getMorningDose());
        values.put("middle_does", medicine.getMiddleDose());
        values.put("night_does", medicine.getNightDose());
        values.put("form", medicine.getForm());
        values.put("continue_day", medicine.getContinueDay());

        // 0 and 1 are read by getPrescribeCursor, 3 is set by clearSingleSenderFlags
        values.put("m_single_sender", single_sender);

        database.insert("prescribe_medicine", null, values);
    }

    public void removeFavourite(String id) {
        database.delete("my_fav", "brand_id = ?", new String[]{id});
    }

    public void markAllNotificationsRead() {
        String sql = "UPDATE my_notification SET notify_isread =  '1' ;";
        database.execSQL(sql);
    }

    public void removeHistoryByBrand(String id) {
        database.delete("my_history", "brand_id = ?", new String[]{id});
    }

    public void removeHistory(String id) {
        database.delete("my_history", "id = ?", new String[]{id});
    }

    public void removeNotification(String id) {
        database.delete("my_notification", "id = ?", new String[]{id});
    }

    /**
     * 3 matches neither query in getPrescribeCursor, so every current row drops out of both lists.
     * Returns false only for an empty table.
     */
    public boolean clearSingleSenderFlags() {
        ContentValues values = new ContentValues();
        values.put("m_single_sender", "3");
        return database.update("prescribe_medicine", values, null, null) != 0;
    }

    /**
     * Unfinished rows from one sender group (1 when isSingle, else 0). The caller closes the
     * cursor.
     */
    public Cursor getPrescribeCursor(boolean isSingle) {

        String sql = isSingle ?
                "select * from prescribe_medicine " +
                        "where m_status = '0' and m_single_sender = '1'"
                :
                "select * from prescribe_medicine " +
                        "where m_status = '0' and m_single_sender = '0'";
        return database.rawQuery(sql, null);
    }

    /**
     * Brand ids newest first, joined by commas, e.g. "12,7,3". An empty table gives "", and
     * duplicates appear repeatedly.
     */
    public String getFavouriteIds() {
        String allIds = null;
        final String sql = "select * from my_fav order by id desc";
        Cursor cursor = database.rawQuery(sql, null);
        List<Integer> ids = new ArrayList<Integer>();

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ids.add(cursor.getInt(cursor.getColumnIndex("brand_id")));

                Log.d("ID", cursor.getInt(cursor.getColumnIndex("id")) + " -- ");

                cursor.moveToNext();
            }
            cursor.close();

            allIds = "";

            for (int i = 0; i < ids.size(); i++) {
                allIds = allIds + ids.get(i);

                if (i != ids.size() - 1) {
                    allIds = allIds + ",";
                }
            }
        }

        return allIds;
    }

    /**
     * Returns four items: [0] type-2 brand ids joined by commas; [1] brand_id to list position;
     * [2] position to type-1 text; [3] "RID"+position to row id. Positions come from one counter,
     * newest first. For rows type1 "para" (id 9), type2 brand 42, then type1 "ace" (id 7), this
     * gives "42", {"42":1}, {"0":"para","2":"ace"}, {"RID0":"9","RID2":"7"}.
     */
    public ArrayList<Object> getHistoryData() {
        final ArrayList<Object> mergedObjects = new ArrayList<Object>();
        Map<String, Integer> map = new HashMap<String, Integer>();
        Map<String, String> mapText = new HashMap<String, String>();
        Map<String, String> mapRid = new HashMap<String, String>();
        int position = 0;
        
        String sql = "select * from my_history order by id desc ";
        Cursor cursor = database.rawQuery(sql, null);
        List<Integer> ids = new ArrayList<Integer>();

        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int history_type = cursor.getInt(cursor.getColumnIndex("history_type"));
                if (history_type == 1) {
                    mapText.put(Integer.toString(position), cursor.getString(cursor.getColumnIndex("history_text")));
                    mapRid.put("RID"+position, cursor.getString(cursor.getColumnIndex("id")));
                    position++;
                } else if (history_type == 2) {
                    map.put(cursor.getString(cursor.getColumnIndex("brand_id")), position++);
                    ids.add(cursor.getInt(cursor.getColumnIndex("brand_id")));
                    Log.d("ID", cursor.getInt(cursor.getColumnIndex("id")) + " -- ");
                }

                cursor.moveToNext();
            }
            cursor.close();

            String allIds = "";
            for (int i = 0; i < ids.size(); i++) {
                allIds = allIds + ids.get(i);
                if (i != ids.size() - 1) {
                    allIds = allIds + ",";
                }
            }

            mergedObjects.add(allIds);
            mergedObjects.add(map);
            mergedObjects.add(mapText);
            mergedObjects.add(mapRid);

            return mergedObjects;
        }

        return null;
    }

    /**
     * Up to two newest type-1 texts followed by the fixed entry "Medicine History", e.g.
     * ["ace","para","Medicine History"]. Returns null when there are none.
     */
    public ArrayList<String> getRecentHistory() {
        ArrayList<String> historyNames = new ArrayList<String>();
        String sql = "select * from my_history where history_type = '1' order by id desc limit 2";

        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                historyNames.add(cursor.getString(cursor.getColumnIndex("history_text")));

                cursor.moveToNext();
            }
            historyNames.add("Medicine History");
            cursor.close();
            return historyNames;
        }
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * Newest first. Returns null, not an empty cursor, when there are no notifications.
     */
    public Cursor getNotificationCursor() {
        String sql = "select * from my_notification " +
                "order by id desc ;";
        Cursor cursor = database.rawQuery(sql, null);

        if (cursor != null && cursor.getCount() > 0) {
            return cursor;
        }
        if (cursor != null) cursor.close();
        return null;
    }

    public int getUnreadNotificationCount() {
        String sql = "select * from my_notification where notify_isread = '0' order by id desc ;";

        Cursor cursor = database.rawQuery(sql, null);
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) cursor.close();
        return count;
    }


    public boolean isFavourite(String id) {

        int count = 0;
        String query = "select * from my_fav where brand_id = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches rows of any history_type, so a type-1 row with this brand_id also blocks a type-2
     * insert in addHistory.
     */
    public boolean hasHistory(String id) {

        int count = 0;
        String query = "select * from my_history where brand_id = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                return true;
            }
        }

        return false;
    }

    class RecordDbHelper extends SQLiteOpenHelper {
        RecordDbHelper(Context c) {
            super(c, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_PRESCRIBE_SQL);
            db.execSQL(CREATE_FAV_SQL);
            db.execSQL(CREATE_HISTORY_SQL);
            db.execSQL(CREATE_NOTIFICATION_SQL);
        }

        /**
         * Any version change discards all user data, because every table is dropped before being
         * recreated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS prescribe_medicine");
            db.execSQL("DROP TABLE IF EXISTS my_fav");
            db.execSQL("DROP TABLE IF EXISTS my_history");
            db.execSQL("DROP TABLE IF EXISTS my_notification");
            onCreate(db);
        }
    }
}
