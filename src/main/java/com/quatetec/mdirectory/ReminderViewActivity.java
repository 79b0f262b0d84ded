/*
 * Shows a list of medicine reminders: an optional entry built from a JSON string in the launching
 * intent, marked active, followed by every reminder the ReminderStore cursor returns, each
 * carrying its stored dose times. onCreate runs initViews, which creates the store and layout
 * manager, and then loadReminders, which fills the list, hands it to ReminderAdapter and toggles
 * the empty-state views. The floating button opens SearchActivity, back and up start HomeActivity,
 * and onPause finishes the activity, so it does not stay behind once it leaves the foreground.
 */
package com.quatetec.mdirectory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.adapter2.ReminderAdapter;
import com.quatetec.mdirectory.reminder.model.DoseEntry;
import com.quatetec.mdirectory.reminder.model.ReminderDose;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

public class ReminderViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * arrowImage and emptyLayout together form the empty state and are shown or hidden as a pair
     * at the end of loadReminders.
     */
    ImageView arrowImage;
    private LinearLayout emptyLayout;
    ReminderStore database;
    ArrayList<DoseEntry> reminders;
    RecyclerView recyclerView;
    FloatingActionButton addButton;


    /**
     * Fixed size tells RecyclerView that item changes don't alter its own size, and the vertical
     * LinearLayoutManager stacks reminders top to bottom.
     */
    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
    public void initViews() {
        emptyLayout = findViewById(R.id.lin_empty);
        arrowImage = findViewById(R.id.img_low_arrow);
        recyclerView = findViewById(R.id.reminderview_recycler);
        addButton = findViewById(R.id.fab);
        addButton.setOnClickListener(this);
        // The store is only created here; loadReminders opens and closes it around its queries.
        database = new ReminderStore(this);


        setupRecycler();

        // Both the framework action bar and the AppCompat one are checked, so whichever is present
        // gets the up arrow, whose taps onOptionsItemSelected handles.
        if(getActionBar()!=null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }
    public void loadReminders() {
        try {

            // The list is created before anything here can throw, so the empty check at the end
            // always has a list to measure, even if reading fails partway.
            reminders = new ArrayList<>();
            if (getIntent()!= null) {
                // Entry passed in with the launching intent, shown first
                Intent intent = getIntent();
                String data = intent.getStringExtra("jsonData");
                JSONObject mainJson;

                try {

                    // Any failure while parsing or reading the JSON, such as a missing required
                    // key, is caught here and drops only the intent entry; stored reminders are
                    // still loaded.
                    mainJson = new JSONObject(data);
                    DoseEntry reminder = new DoseEntry();
                    reminder.setActive(true);
                    reminder.setBrandId(mainJson.getString("brand_id"));

                    // photo_url is optional, unlike the other keys, which are read with getString
                    // and must be present.
                    if (mainJson.has("photo_url")) {
                        reminder.setImagePath(mainJson.getString("photo_url"));
                    }

                    // The medicine_taken id comes from the "nid" intent extra, not from the JSON. It
                    // defaults to 0.
                    reminder.setMedicineTakenId(intent.getIntExtra("nid", 0));
                    reminder.setMedicineName(mainJson.getString("medicine_name"));
                    reminder.setForm(mainJson.getString("form"));
                    reminder.setStrength(mainJson.getString("strength"));
                    reminder.setTimesADay(mainJson.getString("times_a_day"));

                    reminder.setOriginalHour(mainJson.getString("key_original_time_hour"));
                    reminder.setOriginalMinute(mainJson.getString("key_original_time_min"));

                    reminders.add(reminder);
                }catch (Exception e) {
                   e.printStackTrace();
                }
            }


            database.open();
            // Stored reminders come from the cursor the store returns for the "on" argument, and
            // each is marked inactive, unlike the intent entry.
            Cursor cursor = database.getReminderViewCursor("on");
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                DoseEntry reminder = new DoseEntry();
                reminder.setActive(false);

                reminder.setReminderId(cursor.getString(cursor.getColumnIndex("id")));
                reminder.setBrandId(cursor.getString(cursor.getColumnIndex("brand_id")));
                reminder.setImagePath(cursor.getString(cursor.getColumnIndex("photo_url")));


                reminder.setMedicineName(cursor.getString(cursor.getColumnIndex("medicine_name")));
                reminder.setForm(cursor.getString(cursor.getColumnIndex("form")));
                reminder.setStrength(cursor.getString(cursor.getColumnIndex("strength")));
                reminder.setTimesADay(cursor.getString(cursor.getColumnIndex("times_a_day")));

                // Dose times stored for this reminder
                ArrayList<ReminderDose> reminderDoses = new ArrayList<>();
                // A second cursor per reminder, keyed by that reminder's integer id column, yields
                // its dose times and is closed before the outer cursor moves on.
                Cursor reminderCursor = database.getReminderTimesByReminder(cursor.getInt(cursor.getColumnIndex("id")));
                reminderCursor.moveToFirst();

                while(!reminderCursor.isAfterLast()){

                    ReminderDose reminderDose = new ReminderDose();
                    reminderDose.setId(reminderCursor.getString(reminderCursor.getColumnIndex("id")));
                    reminderDose.setReminderId(reminderCursor.getString(reminderCursor.getColumnIndex("reminder_id")));

                    reminderDose.setBeforeOrAfterFood(reminderCursor.getString(reminderCursor.getColumnIndex("before_or_after_food")));
                    reminderDose.setNumberOfDoses(reminderCursor.getString(reminderCursor.getColumnIndex("number_of_does")));
                    reminderDose.setScheduleType(reminderCursor.getString(reminderCursor.getColumnIndex("schedule_type")));
                    reminderDose.setIsWeekday(reminderCursor.getString(reminderCursor.getColumnIndex("isWeekday")));
                    reminderDose.setIsDayInterval(reminderCursor.getString(reminderCursor.getColumnIndex("isDayInterval")));
                    reminderDose.setWeekDays(reminderCursor.getString(reminderCursor.getColumnIndex("week_days")));
                    reminderDose.setIntervalDays(reminderCursor.getString(reminderCursor.getColumnIndex("day_interval")));
                    reminderDose.setStartTimeHour(reminderCursor.getString(reminderCursor.getColumnIndex("start_time_hour")));
                    reminderDose.setStartTimeMinute(reminderCursor.getString(reminderCursor.getColumnIndex("start_time_min")));


                    reminderDoses.add(reminderDose);
                    reminderCursor.moveToNext();
                }
                reminderCursor.close();

                reminder.setDoses(reminderDoses);

                reminders.add(reminder);
                cursor.moveToNext();
            }
            cursor.close();
//                    Attach to the display
            ReminderAdapter reminderAdapter = new ReminderAdapter(this, reminders);
            recyclerView.setAdapter(reminderAdapter);
            database.close();

        }catch(Exception e){
            e.printStackTrace();
        }

        // Example: a failed intent entry and no stored rows leave the list empty, so the empty
        // layout and arrow show; a single entry hides both.
        if (reminders.size()== 0){

             emptyLayout.setVisibility(View.VISIBLE);
             arrowImage.setVisibility(View.VISIBLE);
        }else {

             emptyLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);

        }

    }


    /**
     * Back does not call super; it sets RESULT_CANCELED and starts HomeActivity, and the finish
     * comes from onPause once this screen is covered.
     */
    @Override
    public void onBackPressed() {
        if(getIntent()!=null) {
            Intent intent = new Intent(this, HomeActivity.class);
            setResult(RESULT_CANCELED, intent);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.fab:
                // The empty search_key and type_of_search 1 are handed unchanged to
                // SearchActivity, which reads them.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("search_key", "");
                intent.putExtra("type_of_search", 1);

                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_view);
        initViews();
        loadReminders();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                if(getIntent()!=null) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    setResult(RESULT_CANCELED, intent);
                    startActivity(intent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing on every pause means a fresh instance rebuilds the list from the store whenever
     * this screen is opened again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
