/*
 * A test screen whose three View-taking handlers each ask one shared AlarmScheduler to schedule an
 * alarm with a fixed time and a fixed JSON-like string payload.
 */
package com.quatetec.mdirectory;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quatetec.mdirectory.schedule.alarm.AlarmScheduler;

import java.util.Calendar;

import mdirectory.secapps.com.mdirectory.R;

public class AlarmTestingActivity extends AppCompatActivity {
    AlarmScheduler scheduler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_test);
        // Built after setContentView, this one scheduler, bound to the activity, serves all three
        // handlers below.
        scheduler = new AlarmScheduler(this);
    }

    public void everyday(View view) {
        //alarm every day at 09:30
        scheduler.scheduleDailyAlarm(1,9,30,"{myjson:daily}");
    }

    public void weekday(View view) {
        //alarm at 21:55 with day value Calendar.FRIDAY
        scheduler.scheduleWeeklyAlarm(3,21,55,"{myjson:datas}", Calendar.FRIDAY);
    }

    public void interval(View view) {
        //alarm at 18:14
        scheduler.scheduleExactAlarm(2,18,14,"{myjson:data}",2);
    }
}
