/*
 * Builds a day-grouped report of medicine-taken records: cursor rows from ReminderStore become
 * ReminderSettings entries, a header entry goes before the first row of each distinct day label,
 * and the list is shown through DailyReportAdapter. initViews assigns the list, store and views
 * and then calls setupRecycler, which runs loadReport, so everything loadReport touches must be
 * set before that call. todayIndex is shared between the header loop and the final scroll.
 */
package com.quatetec.mdirectory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.Utility.DateUtil;
import com.quatetec.mdirectory.Utility.SnappingLinearLayoutManager;
import com.quatetec.mdirectory.adapter2.DailyReportAdapter;
import com.quatetec.mdirectory.model.reminder.ReminderSettings;

import java.util.ArrayList;
import java.util.Date;

import mdirectory.secapps.com.mdirectory.R;

public class ReportActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ReminderStore database;
    ArrayList<ReminderSettings> entries;
    LinearLayout emptyLayout;

    /**
     * Adapter position of the "Today" header; 0 means either no such header or that it sits first,
     * and in both cases no scroll happens.
     */
    int todayIndex = 0;

    private void setupRecycler() {
        final LinearLayoutManager layoutManager = new SnappingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The report query starts with this fixed start date string, and the store decides which
        // rows it matches.
        loadReport("02/03/02");
    }
    public void initViews() {
        entries = new ArrayList<>();
        database = new ReminderStore(this);
        recyclerView = findViewById(R.id.report_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("My medicine taken report");
        }

        // Assigned before setupRecycler because loadReport toggles its visibility.
        emptyLayout = findViewById(R.id.empty_layout);

        setupRecycler();
    }

    /**
     * Headers are matched by label text, not by date, so two distinct dates that format to the
     * same label share one header.
     */
    public boolean containsHeader(ArrayList<ReminderSettings> entries, String day) {

        if (entries == null) {
            return false;
        }

        for (ReminderSettings inputEntry: entries) {
            if(inputEntry.isHeader()) {
               if (inputEntry.getDay().contentEquals(day)) {
                   return true;
               }
            }
        }
        return false;
    }
    public void loadReport(String startDate) {

        if (entries == null) {
            entries = new ArrayList<>();
        }
        entries.clear();
        ArrayList<Date> dates= new ArrayList<>();
        ArrayList<String> dateStrings= new ArrayList<>();

        database.open();
        Cursor cursor = database.getMedicineTakenCursor(startDate);

        // With a null or empty cursor nothing is built: no adapter is set and the empty layout
        // keeps whatever visibility the layout gave it.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // A first pass collects each row's parsed date and relative label in cursor order,
                // so the second pass can look up both by row index.
                dates.add(DateUtil.parseDateTime(cursor.getString(cursor.getColumnIndex("key_created_day"))));
                dateStrings.add( DateUtil.formatRelativeDate(cursor.getString(cursor.getColumnIndex("key_created_day"))));

                cursor.moveToNext();
            }


            ArrayList<Integer> distinctDates = DateUtil.getDistinctDateIndices(dates);

            // Rewinding lets the second pass walk the same rows with index matching the first
            // pass.
            cursor.moveToFirst();

            int index = 0;



            while (!cursor.isAfterLast()) {

                // A day header goes before the first row of each distinct date
                if (distinctDates.contains(index)) {
                    ReminderSettings labelEntry = new ReminderSettings();
                    labelEntry.setHeader(true);



                    // todayIndex is the adapter position of today's header, headers before it
                    // counted.
                    if (dateStrings.get(index).equals("Today") && !containsHeader(entries, "Today")) {
                        // Example: if the distinct indices are 0 and 2 with labels Yesterday,
                        // Yesterday, Today, entries hold header, row, row when index 2 arrives, so
                        // the Today header lands at position 3 and todayIndex becomes 3.
                        todayIndex = entries.size();
                    }
                    labelEntry.setDay(dateStrings.get(index));
//                            Add each day header only once
                    if (!containsHeader(entries, labelEntry.getDay())) {
                        entries.add(labelEntry);

                    }
                }
                index++;

                ReminderSettings memberEntry = new ReminderSettings();

                memberEntry.setMedicineTakenId(cursor.getInt(cursor.getColumnIndex("medicine_taken_id")));
                memberEntry.setTimeDelayed(cursor.getString(cursor.getColumnIndex("time_delayed")));
                memberEntry.setMedicineForm(cursor.getString(cursor.getColumnIndex("key_medicine_form")));
                memberEntry.setMedicineName(cursor.getString(cursor.getColumnIndex("key_medicine_name")));
                memberEntry.setMedicineStrength(cursor.getString(cursor.getColumnIndex("key_medicine_strength")));
                memberEntry.setTakenStatus(cursor.getInt(cursor.getColumnIndex("is_taken")));
                // Hour and minute are joined without padding, e.g. 9 and 5 give "9:5", before
                // DateUtil.formatTime12h reformats the value.
                String timeValue = cursor.getInt(cursor.getColumnIndex("key_taken_hour")) + ":" +cursor.getInt(cursor.getColumnIndex("key_taken_min"));
                memberEntry.setTakenTime(DateUtil.formatTime12h(timeValue));
                memberEntry.setDay(cursor.getString(cursor.getColumnIndex("key_created_day")));

                memberEntry.setHeader(false);

                entries.add(memberEntry);

                    cursor.moveToNext();


                }

                if (entries.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    emptyLayout.setVisibility(View.GONE);
                }


//            Populate the recycler view
                DailyReportAdapter dailyReportAdapter = new DailyReportAdapter(this, entries);
                recyclerView.setAdapter(dailyReportAdapter);
                if(todayIndex != 0) {
                    // Scrolls to the first row after today's header, e.g. position 4 when
                    // todayIndex is 3.
                    recyclerView.smoothScrollToPosition(todayIndex + 1);
                }

            }
            if (cursor != null) cursor.close();
            database.close();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED, (new Intent()));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
