/*
 * Records analytics events in the Firebase Realtime Database. Each event is a small map written
 * under a path of event type, current day, user token and a generated push key. The four log
 * methods follow one pattern: they return silently when any argument is null, build a map of the
 * event fields plus a Time stamp from currentDateTime, and write it with setValue. No completion
 * listener is attached, and any exception thrown while building or sending is printed and
 * swallowed, so a logging call never interrupts the caller.
 */
package com.quatetec.mdirectory.analytics;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EventLogger {

    /**
     * The context argument is not kept; every database call goes through the FirebaseDatabase
     * default instance.
     */
    public EventLogger(Context applicationContext) {

    }

    /**
     * Formats the current day as two-digit day, two-digit month and four-digit year joined by
     * hyphens. Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the value
     * stays stable as a database path segment.
     */
    public String currentDate() {
        String currentTime = new
                SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                .format(new Date());
        System.out.println(currentTime);
        return currentTime;

    }

    /**
     * Uses the same pattern with a 24-hour HH:mm:ss time appended. It reads the clock separately
     * from currentDate, so an event logged across midnight can carry a Time from a different day
     * than its date node.
     */
    public String currentDateTime() {
        String currentTime = new
                SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
                .format(new Date());
        System.out.println(currentTime);
        return currentTime;

    }

    public void logNotification(String userToken, String messageType) {
        try {
            if (userToken == null || messageType == null) {
                return;
            }

            DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

            Map<String, Object> notificationEventInfo = new HashMap<>();
            notificationEventInfo.put("TypeOfNotification", messageType);
            notificationEventInfo.put("Time", currentDateTime());

            // push() only generates a unique, time-ordered key on the client without writing
            // anything. That key acts as a per-event id, so several events from the same user on
            // the same day do not overwrite each other.
            String sessionID = reference.push().getKey();

            // The resulting path is Notification, then the formatted date, then the token, then
            // the push key; the other log methods differ only in the first segment and the map
            // fields.
            reference.child("Notification").child(currentDate()).child(userToken).child(sessionID).setValue(notificationEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logReminderAdd(String userToken, String medicineName, String typeOfReminder, String timeSetOfReminder) {
        try {
            if (userToken == null || medicineName == null || typeOfReminder == null || timeSetOfReminder == null) {
                return;
            }

            DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

            Map<String, Object> notificationEventInfo = new HashMap<>();
            notificationEventInfo.put("MedicineName", medicineName);
            notificationEventInfo.put("TypeOfReminder", typeOfReminder);
            notificationEventInfo.put("TimeSetOfReminder", timeSetOfReminder);
            notificationEventInfo.put("Time", currentDateTime());

            String sessionID = reference.push().getKey();

            reference.child("ReminderAdd").child(currentDate()).child(userToken).child(sessionID).setValue(notificationEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logSearch(String userToken, String searchText, String typeofSearch) {
        try {
            if (userToken == null || searchText == null || typeofSearch == null) {
                return;
            }

            DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

            Map<String, Object> notificationEventInfo = new HashMap<>();
            notificationEventInfo.put("SearchText", searchText);
            notificationEventInfo.put("TypeOfSearch", typeofSearch);
            notificationEventInfo.put("Time", currentDateTime());

            String sessionID = reference.push().getKey();

            reference.child("Search").child(currentDate()).child(userToken).child(sessionID).setValue(notificationEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logShareMedicine(String userToken, String shareMedicineName) {
        try {
            if (userToken == null || shareMedicineName == null) {
                return;
            }

            DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

            Map<String, Object> notificationEventInfo = new HashMap<>();
            notificationEventInfo.put("ShareMedicineName", shareMedicineName);
            notificationEventInfo.put("Time", currentDateTime());

            String sessionID = reference.push().getKey();

            reference.child("ShareMedicine").child(currentDate()).child(userToken).child(sessionID).setValue(notificationEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
