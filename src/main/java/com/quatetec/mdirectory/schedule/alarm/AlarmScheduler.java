package com.quatetec.mdirectory.schedule.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.quatetec.mdirectory.Alarm.Reminder.OnetimeAlarmReceiver;

import java.util.Calendar;

/**
 * Every alarm is keyed by request code alarmId plus the data URI "timer:<alarmId>" (weekly ones
 * "timer:<alarmId>/<day>"). cancelAlarm only matches when it builds the same receiver, URI and
 * request code.
 */
public class AlarmScheduler {
    Context context;
    public AlarmScheduler(Context context){
        this.context=context;
    }

    public void cancelAlarm(int alarmId, String jsonData){
        Intent myIntent = new Intent(context, OnetimeAlarmReceiver.class);
        // Intent matching ignores extras, so the URI is what keeps intents for different alarmIds
        // distinct. jsonData does not take part in matching.
        myIntent.setData(Uri.parse("timer:" + alarmId));
        myIntent.putExtra("jsonData", jsonData);
        AlarmManager alarmManager = (AlarmManager)  context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, myIntent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
        // Weekly alarms are set once per chosen day, each under "timer:<alarmId>/<day>".
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            myIntent.setData(Uri.parse("timer:" + alarmId + "/" + day));
            alarmManager.cancel(PendingIntent.getBroadcast(context, alarmId, myIntent, PendingIntent.FLAG_IMMUTABLE));
        }
    }
// one-shot exact alarm; if the time has already passed it is moved delayDay days ahead
    public long scheduleExactAlarm(int alarmId, int hour, int minute, String jsonData, final int delayDay){

        Intent myIntent = new Intent(context, OnetimeAlarmReceiver.class);
        myIntent.setData(Uri.parse("timer:" + alarmId));
        myIntent.putExtra("jsonData", jsonData);
        AlarmManager alarmManager = (AlarmManager)  context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, myIntent, PendingIntent.FLAG_IMMUTABLE);
        // Calendar keeps today's date. Only hour, minute and second are replaced, and milliseconds
        // are left from the current time.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);

        long alarmStartTime=time.getTimeInMillis();
        long currentimetime=System.currentTimeMillis();
        long nexttimetime=time.getTimeInMillis();
        if(alarmStartTime<=currentimetime){
            // delayDay 2 adds two days. With delayDay 0 a time that has already passed stays in the
            // past.
            nexttimetime=nexttimetime+AlarmManager.INTERVAL_DAY*(delayDay);
        }

        // Below KitKat no alarm is set, but the computed time is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nexttimetime, pendingIntent);
        }

        Toast.makeText(context, "Alarm set for everyday", Toast.LENGTH_SHORT).show();
        return nexttimetime;
    }
    //every day
    public long scheduleDailyAlarm(int alarmId, int hour, int minute, String jsonData){
        Intent myIntent = new Intent(context, OnetimeAlarmReceiver.class);
        myIntent.setData(Uri.parse("timer:" + alarmId));
        myIntent.putExtra("jsonData", jsonData);
        AlarmManager alarmManager = (AlarmManager)  context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, myIntent, PendingIntent.FLAG_IMMUTABLE);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        Calendar currentTime=Calendar.getInstance();

        // before() is strict, so a time equal to now stays today. Otherwise it moves to the same
        // hour and minute tomorrow.
        if(time.before(currentTime)){
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        long diff=time.getTimeInMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Inexact repeating lets the system shift delivery. Later firings follow about one
            // INTERVAL_DAY apart.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, diff, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        Toast.makeText(context, "Alarm set for Everyday ", Toast.LENGTH_SHORT).show();
        return diff;
    }

    //For weekly
    public long scheduleWeeklyAlarm(int alarmId, int hour, int minute, String jsonData,int everyWeek){
        Intent myIntent = new Intent(context, OnetimeAlarmReceiver.class);
        // The day joins the URI so that each chosen weekday keeps its own alarm.
        myIntent.setData(Uri.parse("timer:" + alarmId + "/" + everyWeek));
        myIntent.putExtra("jsonData", jsonData);
        AlarmManager alarmManager = (AlarmManager)  context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, myIntent, PendingIntent.FLAG_IMMUTABLE);

        Calendar time = Calendar.getInstance();
        // everyWeek uses Calendar's DAY_OF_WEEK values, 1 = SUNDAY to 7 = SATURDAY. The day is set
        // within the current week; one that has passed moves on a week.
        time.set(Calendar.DAY_OF_WEEK,everyWeek);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);

        long starttime=time.getTimeInMillis();
        long currentimetime=System.currentTimeMillis();
        long nexttimetime=time.getTimeInMillis();
        if(starttime<=currentimetime){
            nexttimetime=nexttimetime+7*AlarmManager.INTERVAL_DAY;
        }

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nexttimetime, 7*AlarmManager.INTERVAL_DAY, pendingIntent);
        Toast.makeText(context, "Alarm set for daily", Toast.LENGTH_SHORT).show();
        return nexttimetime;
    }
}
