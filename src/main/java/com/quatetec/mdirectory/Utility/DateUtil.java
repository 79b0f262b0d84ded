package com.quatetec.mdirectory.Utility;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Helper methods for parsing and formatting dates/times used throughout
 * the app.  All methods are static so the class can be used without creating
 * instances.
 */
public class DateUtil {

    /** Parses a date/time string in "yyyy-MM-dd HH:mm:ss" format. */
    public static Date parseDateTime(String dateTime) {
        // Returns null when dateTime does not match the pattern; the parse error is only logged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(dateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /** Converts a 24h time string ("HH:mm") to 12h with AM/PM. */
    public static String formatTime12h(String time24h) {
        // On a parse failure the input is returned unchanged, so callers always get a string back.
        // Example: "14:05" becomes "02:05 PM", with the AM/PM text in the default locale.
        String retVal = time24h;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            retVal = outputFormat.format(inputFormat.parse(time24h));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retVal;
    }

    /**
     * Finds indices in the list where the date value changes, starting with 0.
     */
    public static ArrayList<Integer> getDistinctDateIndices(ArrayList<Date> list) {
        // Index 0 is always included. The list must not be empty, since list.get(0) throws on an
        // empty list.
        ArrayList<Integer> indices = new ArrayList<>();
        indices.add(0);
        Date date = list.get(0);
        // Starting at 0 compares the first element with itself, so 0 is not added twice. Only
        // changes from the previous run count: [A, A, B, B, C] gives [0, 2, 4], and [A, B, A]
        // gives [0, 1, 2].
        for (int i = 0; i < list.size(); i++) {
            if (!isSameTime(date, list.get(i))) {
                indices.add(i);
                date = list.get(i);
            }
        }
        return indices;
    }

    /** Returns the last index whose timestamp is earlier than the one before it, or 0 if there is none. */
    public static int indexOfLatest(ArrayList<Timestamp> timestamps) {
        // An empty list skips the loop and also returns 0.
        if (timestamps.size() == 1) return 0;
        int latest = 0;
        // Example: [t1, t5, t2, t6, t3] with t rising by index gives 4, the index just after the
        // last drop.
        for (int i = 0; i < timestamps.size(); i++) {
            // The first condition keeps i + 1 inside the list on the last pass.
            if (timestamps.size() - 1 != i && timestamps.get(i).after(timestamps.get(i + 1))) {
                latest = i + 1;
            }
        }
        return latest;
    }

    /** Returns time remaining until the given hour/minute as [days, hours, mins, secs] */
    public static long[] getTimeUntil(int hour, int minute) {
        Calendar dateA = null;
        long[] timeDiff = new long[4];
        try {
            // Only hour, minute and second are replaced, so the date and milliseconds stay at now.
            // Calendar is lenient by default, so minute 75 rolls into the next hour.
            dateA = Calendar.getInstance();
            dateA.set(Calendar.HOUR_OF_DAY, hour);
            dateA.set(Calendar.MINUTE, minute);
            dateA.set(Calendar.SECOND, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A target at or before now is moved to tomorrow, so diff is never negative. Example: at
        // 22:00, asking for 07:30 gives about 9 h 30 min.
        if (dateA.getTimeInMillis() <= System.currentTimeMillis()) {
            System.out.print("Passed set ");
            dateA.add(Calendar.DATE, 1);
        }
        long diff = dateA.getTimeInMillis() - System.currentTimeMillis();
        timeDiff[0] = (diff / (24 * 60 * 60 * 1000)) % 60;
        timeDiff[1] = (diff / (60 * 60 * 1000)) % 60;
        timeDiff[2] = (diff / (60 * 1000)) % 60;
        timeDiff[3] = (diff / 1000) % 60;

        return timeDiff;
    }

    /** Returns difference between two times as [days, hours, mins, secs] */
    public static long[] getTimeDifference(int hourA, int minuteA, int hourB, int minuteB) {
        Calendar dateA = null;
        Calendar dateB = null;
        long[] timeDiff = new long[4];
        try {
            // Both times fall on today's date, so when B is earlier than A, diff is negative and
            // so are the fields. Example: A 09:00 and B 17:30 give [0, 8, 30, 0].
            dateA = Calendar.getInstance();
            dateB = Calendar.getInstance();
            dateA.set(Calendar.HOUR_OF_DAY, hourA);
            dateA.set(Calendar.MINUTE, minuteA);
            dateA.set(Calendar.SECOND, 0);
            dateB.set(Calendar.HOUR_OF_DAY, hourB);
            dateB.set(Calendar.MINUTE, minuteB);
            dateB.set(Calendar.SECOND, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long diff = dateB.getTimeInMillis() - dateA.getTimeInMillis();
        timeDiff[0] = (diff / (24 * 60 * 60 * 1000)) % 60;
        timeDiff[1] = (diff / (60 * 60 * 1000)) % 60;
        timeDiff[2] = (diff / (60 * 1000)) % 60;
        timeDiff[3] = (diff / 1000) % 60;

        return timeDiff;
    }

    /** Returns the epoch milliseconds for the next occurrence of the given time, today or tomorrow. */
    public static long getMillisUntil(int hour, int minute) {
        Calendar dateA = null;
        long millis = 0;
        try {
            dateA = Calendar.getInstance();
            dateA.set(Calendar.HOUR_OF_DAY, hour);
            dateA.set(Calendar.MINUTE, minute);
            dateA.set(Calendar.SECOND, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Same rollover as getTimeUntil. The result is an absolute epoch time after now, not a
        // duration.
        if (dateA.getTimeInMillis() <= System.currentTimeMillis()) {
            dateA.add(Calendar.DATE, 1);
        }
        millis = dateA.getTimeInMillis();
        return millis;
    }

    /** Checks two dates for identical values (used to find duplicate dates) */
    public static boolean isSameTime(Date date1, Date date2) {
        boolean same = false;
        // Both dates must be non-null. They match only when equal to the millisecond.
        if (date1.compareTo(date2) == 0) {
            same = true;
        }
        return same;
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" string as "Today", "Yesterday" or
     * "dd MMM yyyy (weekday)".
     *
     * @return the formatted date, or null if it cannot be parsed
     */
    public static String formatRelativeDate(String dateTime) {
        Date historicalDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(dateTime);
            Timestamp timestamp = new Timestamp(date.getTime());
            historicalDate = new Date(timestamp.getTime());
            DateFormat currentFormat = new SimpleDateFormat("dd-MM-yyyy");
            DateFormat displayFormatShort = new SimpleDateFormat("dd MMM yyyy");
            DateFormat displayWeekDay = new SimpleDateFormat("EEEE");

            Calendar today = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();

            yesterday.add(Calendar.DATE, -1);
            // Comparing dd-MM-yyyy strings matches on calendar day only and ignores the time of
            // day.
            if (currentFormat.format(historicalDate).compareTo(currentFormat.format(today.getTime())) == 0) {
                return "Today";
            } else if (currentFormat.format(yesterday.getTime()).compareTo(currentFormat.format(historicalDate)) == 0) {
                return "Yesterday";
            } else return displayFormatShort.format(historicalDate) + " (" + displayWeekDay.format(historicalDate) + ")";

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any parse failure returns null instead of a label.
            return null;
        }
    }

    /** Formats remaining time from [days, hours, mins, secs] into a readable string. */
    public static String formatRemaining(long[] time) {
        // Only hours and minutes are used. Days and seconds are ignored, and time must be non-null
        // with at least three elements. Example: [0, 1, 5, 30] gives "1 hour 5 min remains".
        long hour = time[1];
        long min = time[2];

        String output = "";
        if (hour > 0) {
            output = hour + " hour ";
        }
        if (min > 0) {
            output = output + min + " min";
        }
        // Both values are zero, as when under a minute is left.
        if (output.length() == 0) {
            return "about a minute";
        }
        return output + " remains";
    }

    /** Formats time-until as "X hour Y min later". */
    public static String formatLater(long[] time) {
        // Null is treated like an all-zero array.
        if (time == null) {
            return "within a minute";
        }
        // Example: [0, 2, 15, 0] gives "2 hour 15 min later".
        long hour = time[1];
        long min = time[2];

        String output = "";
        if (hour > 0) {
            output = hour + " hour ";
        }
        if (min > 0) {
            output = output + min + " min";
        }
        if (output.length() == 0) {
            return "within a minute";
        }
        return output + " later";
    }
}
