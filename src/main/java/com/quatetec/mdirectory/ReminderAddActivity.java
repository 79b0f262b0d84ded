/*
 * Collects a medicine reminder on one screen, then stores and schedules it. Pickers and dialogs
 * write into shared fields: up to three time, dose and before-or-after-food slots, a schedule type
 * (every day, chosen weekdays or a day interval) and an optional photo that is shown, has its path
 * kept and is uploaded to Firebase Storage. onCreate must run bindViews first, because bindViews
 * finds the views and fills the three slot lists that every later step reads. Saving runs
 * loadIntentExtras and then saveReminder. saveReminder inserts one reminder row through
 * ReminderStore, and saveReminderTimes inserts one time row per active slot and sets an alarm for
 * each. The activity then finishes.
 */
package com.quatetec.mdirectory;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.NetworkHelper;
import com.quatetec.mdirectory.analytics.EventLogger;
import com.quatetec.mdirectory.schedule.alarm.ReminderAlarmHelper;
import com.quatetec.mdirectory.reminder.model.ReminderView;
import com.quatetec.mdirectory.reminder.model.ReminderTime;
import com.quatetec.mdirectory.reminder.keys.ReminderKeys;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.ImagePickerSheetView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Acts as its own listener for view clicks, the time picker and the frequency popup. onClick,
 * onTimeSet and onMenuItemClick route each interaction by view id, slot index or menu item id.
 */
public class ReminderAddActivity extends AppCompatActivity
        implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, PopupMenu.OnMenuItemClickListener {
    protected BottomSheetLayout bottomSheetLayout;
    LinearLayout imagePickLayout;
    Button saveButton;
    ImageView timeOneIcon, timeTwoIcon, timeThreeIcon, takeTimeOneIcon, takeTimeTwoIcon, takeTimeThreeIcon;
    TextView timeOneText, timeTwoText, timeThreeText;
    /**
     * The slot chosen by showTimePicker, 1 to 3. onTimeSet reads it to know which slot the picked
     * time belongs to, and treats any value other than 1 or 2 as the third slot.
     */
    int timeSlotIndex = 0;
    LinearLayout timeOneLayout, timeTwoLayout, timeThreeLayout;
    LinearLayout changeTimeLayout;
    TextView timingText;
    RadioButton everydayRadio, specificDayRadio, dayIntervalRadio;
    /**
     * Three parallel lists with one entry per slot at positions 0 to 2. Each entry is a map with a
     * single key: "hour" and "min" here, "does" in doseValues and "before_or_after" in
     * beforeAfterValues, where 1 is before food and 2 after.
     */
    ArrayList<HashMap<String, Integer>> timeValues;
    ArrayList<HashMap<String, Integer>> doseValues;
    ArrayList<HashMap<String, Integer>> beforeAfterValues;
    /**
     * How many slots saveReminderTimes stores and schedules, 1 to 3; set from the frequency popup
     * together with timesPerDayCode.
     */
    int timesPerDay = 1;

    // timing
    String frequencyCode = "";
    /**
     * Tick state of the weekday dialog, in the dialog's order starting with Saturday. It keeps its
     * ticks between openings, so earlier choices reappear checked.
     */
    boolean[] selectedDays;
    /**
     * Set to "1" by saveReminder when the matching schedule radio is checked, and copied into
     * every time row.
     */
    String specificDayFlag = "0";
    String dayIntervalFlag = "0";
    /**
     * Weekday codes and interval days as written to the time rows. saveReminder copies them from
     * weekdayCodes and intervalDays only for the checked schedule type; otherwise they stay empty.
     */
    String specificDays = "";
    String dayIntervalDays = "";
    TextView medicineNameText, strengthText, formText;
    CircleImageView medicinImage;
    /**
     * Medicine details taken from the launching intent's extras, filled by loadIntentExtras when
     * saving.
     */
    String brandId = null;
    /**
     * Path resolved from the chosen image by getPathFromUri and saved as the reminder's photo URL.
     */
    String imagePath = null;
    String medicineName = null;
    String form = null;
    String strength = null;
    /**
     * Text values stored on the reminder row. hourText and minuteText start as "08" and "00", but
     * loadIntentExtras replaces them with the current clock time before every save.
     */
    String timesPerDayCode = "1";
    String hourText = "08";
    String minuteText = "00";
    /**
     * Comma-separated Calendar day codes built by the weekday dialog; null until that dialog is
     * first opened.
     */
    String weekdayCodes = null;
    /**
     * Interval chosen in showIntervalPicker, as text from "1" to "6"; null until then.
     */
    String intervalDays = null;
    /**
     * Day names joined with commas, used only for the weekly radio label.
     */
    String weekdayNames = "";
    //Adding photo to reminder
    private Uri cameraImageUri = null;
    /**
     * cameraImageUri, just above, is the file Uri of the latest camera target; createImageFile
     * sets it and onActivityResult reads it back. This field holds the same path as imagePath each
     * time an image is set.
     */
    private String imagePathCache = null;

    /**
     * Returns true only on API 16 and later when WRITE_EXTERNAL_STORAGE is not granted. Below API
     * 16 it returns false, so the image sheet opens without a request.
     */
    private boolean isStoragePermissionMissing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no installed app can handle image capture; showImageSheet uses that to
     * hide the camera tile.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            return cameraIntent;
        }
        return null;
    }

    /**
     * Creates an empty file in the shared Pictures directory. Its name is JPEG_, a yyyyMMdd_HHmmss
     * timestamp and an underscore, and createTempFile adds a unique part and .jpg. As a side
     * effect it records the file's Uri in cameraImageUri for onActivityResult.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) /* directory */);
        cameraImageUri = Uri.fromFile(image);
        return image;
    }

    /**
     * Returns null when no app can pick from the external images collection, which hides the
     * picker tile.
     */
    private Intent createPickImageIntent() {
        Intent intent =
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            return intent;
        }
        return null;
    }

    /**
     * Hands the camera a content Uri for a new temp file and waits for request code 1.
     * FileProvider.getUriForFile throws if no provider with this authority is declared; that, or
     * an IOException from createImageFile, is caught and shown only as a toast.
     */
    private void openCamera() {
        Intent cameraIntent = createCameraIntent();
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (cameraIntent != null) {
            try {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this,
                                "mdirectory.secapps.com.mdirectory.provider",
                                createImageFile()));
                // Request code 1 marks a camera result in onActivityResult, which then uses
                // cameraImageUri instead of the returned intent.
                startActivityForResult(cameraIntent, 1);
            } catch (Exception e) {
                showToast("Could not create imageFile for camera");
            }

        }
    }

    private void showGenericError() {
        showToast(null);
    }

    /**
     * A null message falls back to a fixed generic text.
     */
    private void showToast(String message) {
        final String showMessage =
                (message == null) ? "Something went wrong." : message;
        Toast.makeText(this, showMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the first row of the query is read. When the resolver returns no cursor, no row or no
     * data column, the Uri's own path is used.
     */
    private String getPathFromUri(Uri uri) {
        String path;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor == null) {
            path = uri.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // Both checks are needed: moveToFirst is false for an empty result, and getColumnIndex
            // returns -1 when the DATA column is absent.
            path = hasRow && index >= 0 ? cursor.getString(index) : uri.getPath();
            cursor.close();
        }
        return path;
    }

    /**
     * Request code 0 is the code onRequestPermissionsResult matches in order to open the image
     * sheet after a grant.
     */
    private void requestStoragePermission() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }
    }

    /**
     * Shared end point for camera, gallery and sheet-tile images: resolves and keeps the path,
     * shows the image, then starts the upload.
     */
    private void setImageUri(Uri imageUri) {
        imagePath = getPathFromUri(imageUri);
        imagePathCache = imagePath;
        // Clears the old drawable so the previous photo does not stay visible while Glide loads
        // the new one.
        medicinImage.setImageDrawable(null);
        Glide.with(this)
                .load(imageUri)
                .dontAnimate()
                .into(medicinImage);
        uploadImage(imageUri);
    }

    /**
     * Builds a bottom sheet of up to 30 recent images. Camera and gallery tiles appear only when
     * the matching intent resolves.
     */
    private void showImageSheet() {
        final ImagePickerSheetView.Builder sheetBuilder = new ImagePickerSheetView.Builder(this);

        sheetBuilder.setMaxItems(30);
        sheetBuilder.setShowCameraOption((createCameraIntent() != null));
        sheetBuilder.setShowPickerOption((createPickImageIntent() != null));

        sheetBuilder.setImageProvider(new ImagePickerSheetView.ImageProvider() {
            @Override
            public void onProvideImage(ImageView imageView, Uri uri, int dimension) {
                Glide.with(ReminderAddActivity.this)
                        .load(uri)
                        .centerCrop()
                        .into(imageView);
            }
        })
                .setOnTileSelectedListener(new ImagePickerSheetView.OnTileSelectedListener() {
                    @Override
                    public void onTileSelected(ImagePickerSheetView.ImagePickerTile item) {
                        // The sheet is dismissed before the tile is handled, so a camera or
                        // gallery screen opens with the sheet already closed.
                        bottomSheetLayout.dismissSheet();
                        if (item.isCameraTile()) {
                            openCamera();
                        } else if (item.isPickerTile()) {
                            // Request code 2 marks a gallery result in onActivityResult.
                            startActivityForResult(createPickImageIntent(),
                                    2);
                        } else if (item.isImageTile()) {
                            // A recent-image tile needs no other activity and goes straight to
                            // setImageUri.
                            setImageUri(item.getImageUri());
                        } else {
                            showGenericError();
                        }

                    }


                });

        sheetBuilder.setTitle("Choose an image...");

        ImagePickerSheetView sheet = sheetBuilder.create();

        bottomSheetLayout.showWithSheetView(sheet);
    }

    /**
     * Maps the checked radio to schedule type "1" (every day), "2" (chosen weekdays) or "3" (day
     * interval), then saves the reminder row and its times. With no radio checked, frequencyCode
     * keeps its previous value, "" on the first save, and no branch in saveReminderTimes schedules
     * an alarm. Any exception while storing or scheduling is only printed, and the activity
     * finishes either way.
     */
    public void saveReminder() {
        if (everydayRadio.isChecked()) {
            frequencyCode = "1";
        } else if (specificDayRadio.isChecked()) {
            frequencyCode = "2";
            specificDayFlag = "1";
            specificDays = weekdayCodes;
        } else if (dayIntervalRadio.isChecked()) {
            frequencyCode = "3";
            dayIntervalFlag = "1";
            dayIntervalDays = intervalDays;

        }
        ReminderView reminderView = new ReminderView();

        reminderView.setBrandId(brandId);
        reminderView.setPhotoUrl(imagePath);
        reminderView.setMedicineName(medicineName);
        reminderView.setForm(form);
        reminderView.setStrength(strength);
        reminderView.setTimesADay(timesPerDayCode);
        reminderView.setAddedTimeHour(hourText);
        reminderView.setAddedTimeMin(minuteText);
        reminderView.setScheduleType(frequencyCode);

        try {
            // The store is opened for this single insert and closed before saveReminderTimes opens
            // its own.
            ReminderStore store = new ReminderStore(this);
            store.open();
            // The returned row id links every time row and its alarm payload to this reminder.
            int reminderId = store.insertReminderView(reminderView);
            store.close();
            Log.d("Database", "IDs" + reminderId);
            saveReminderTimes(Integer.toString(reminderId), reminderView);

            // Logs the save with the schedule type and a text such as "2 time - 9hour  5 min" for
            // a twice-a-day reminder saved at 9:05.
            logReminderAdd("setAlarm", frequencyCode, medicineName, timesPerDayCode + " time - " + hourText + "hour  " + minuteText + " min");

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        finish();
    }

    /**
     * Shows the first index+1 slot layouts and hides the rest: 0 shows one, 1 shows two, 2 shows
     * all three. Any other index changes nothing. Case 2 returns early so it skips the final line
     * that hides the third slot.
     */
    public void showTimeSlots(int index) {
        switch (index) {
            case 0:
                timeOneLayout.setVisibility(View.VISIBLE);
                timeTwoLayout.setVisibility(View.GONE);
                break;
            case 1:
                timeOneLayout.setVisibility(View.VISIBLE);
                timeTwoLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                timeOneLayout.setVisibility(View.VISIBLE);
                timeTwoLayout.setVisibility(View.VISIBLE);
                timeThreeLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        timeThreeLayout.setVisibility(View.GONE);
    }

    /**
     * Turns a 24-hour "H:mm" string into 12-hour "h:mm a" text in the default locale; for example,
     * "19:05" becomes "7:05 PM" in English. On a parse failure the error is printed and an empty
     * string is returned.
     */
    public String formatTime(String time) {
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("h:mm a");
        String _12HourTime = "";
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
            Date _24HourDt = _24HourSDF.parse(time);
            System.out.println(_24HourDt);
            _12HourTime = _12HourSDF.format(_24HourDt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return _12HourTime;
    }

    /**
     * Finds every view, registers this activity as the click listener, shows the medicine details
     * from the intent extras, and seeds the three slot lists and the weekday ticks. It must run
     * before any click handler, dialog or save, because all of them use these fields.
     */
    public void bindViews() {
        saveButton = (Button) findViewById(R.id.bt_reminder_save);
        saveButton.setOnClickListener(this);
        timeOneIcon = (ImageView) findViewById(R.id.iv_time_one);
        timeOneIcon.setOnClickListener(this);
        timeTwoIcon = (ImageView) findViewById(R.id.iv_time_two);
        timeTwoIcon.setOnClickListener(this);
        timeThreeIcon = (ImageView) findViewById(R.id.iv_time_three);
        timeThreeIcon.setOnClickListener(this);

        takeTimeOneIcon = (ImageView) findViewById(R.id.iv_take_time_one);
        takeTimeOneIcon.setOnClickListener(this);
        takeTimeTwoIcon = (ImageView) findViewById(R.id.iv_take_time_two);
        takeTimeTwoIcon.setOnClickListener(this);
        takeTimeThreeIcon = (ImageView) findViewById(R.id.iv_take_time_three);
        takeTimeThreeIcon.setOnClickListener(this);

        timeOneText = (TextView) findViewById(R.id.tv_time_one);
        timeOneText.setOnClickListener(this);
        timeTwoText = (TextView) findViewById(R.id.tv_time_two);
        timeTwoText.setOnClickListener(this);
        timeThreeText = (TextView) findViewById(R.id.tv_time_three);
        timeThreeText.setOnClickListener(this);

        timeOneLayout = (LinearLayout) findViewById(R.id.lin_time_one);
        timeTwoLayout = (LinearLayout) findViewById(R.id.lin_time_two);
        timeThreeLayout = (LinearLayout) findViewById(R.id.lin_time_three);

        changeTimeLayout = (LinearLayout) findViewById(R.id.lin_change_time);
        changeTimeLayout.setOnClickListener(this);
        timingText = (TextView) findViewById(R.id.tv_timing);

        everydayRadio = (RadioButton) findViewById(R.id.everyday);
        everydayRadio.setOnClickListener(this);
        specificDayRadio = (RadioButton) findViewById(R.id.specificday);
        specificDayRadio.setOnClickListener(this);
        dayIntervalRadio = (RadioButton) findViewById(R.id.dayinterval);
        dayIntervalRadio.setOnClickListener(this);

        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        bottomSheetLayout.setPeekOnDismiss(true);

        imagePickLayout = (LinearLayout) findViewById(R.id.lin_image_pick);
        imagePickLayout.setOnClickListener(this);
        medicineNameText = (TextView) findViewById(R.id.tv_Full_Medicin_Name);
        strengthText = (TextView) findViewById(R.id.tv_mg);
        formText = (TextView) findViewById(R.id.tv_form);
        medicinImage = (CircleImageView) findViewById(R.id.image_medicine);
        medicinImage.setOnClickListener(this);

        // Only the text views are filled here; loadIntentExtras reads the matching fields used for
        // saving later.
        if (getIntent() != null) {
            medicineNameText.setText(getIntent().getStringExtra("local_medicine_name"));
            strengthText.setText(getIntent().getStringExtra("local_strength"));
            formText.setText(getIntent().getStringExtra("local_form"));
        }

        timeValues = new ArrayList<>(); // Stores time
        doseValues = new ArrayList<>(); // Stores amount to be taken
        beforeAfterValues = new ArrayList<>(); //Stores if amount to be taken before/after meal

        HashMap<String, Integer> timePhase;
        HashMap<String, Integer> dosePhase;
        HashMap<String, Integer> beforAfterPhase;

        // Every slot starts at 08:00, one dose, after food (2). The three list entries share one
        // map object. That does no harm, because slots are only replaced with new maps and never
        // edited in place.
        timePhase = new HashMap<>();
        timePhase.put("hour", 8);
        timePhase.put("min", 0);
        timeValues.add(0, timePhase);
        timeValues.add(1, timePhase);
        timeValues.add(2, timePhase); // Time of day taken

        dosePhase = new HashMap<>();
        dosePhase.put("does", 1);
        doseValues.add(0, dosePhase);
        doseValues.add(1, dosePhase);
        doseValues.add(2, dosePhase); //Number of tablets to take

        beforAfterPhase = new HashMap<>(); // Before or after meal
        beforAfterPhase.put("before_or_after", 2);
        beforeAfterValues.add(0, beforAfterPhase);
        beforeAfterValues.add(1, beforAfterPhase);
        beforeAfterValues.add(2, beforAfterPhase);

        // Only Saturday, the first day in the weekday dialog, starts ticked.
        selectedDays = new boolean[]{true, false, false, false, false, false, false};
    }

    /**
     * Sends the analytics event only when a network is available. Any exception from the check or
     * the logger is printed, and the save goes on.
     */
    public void logReminderAdd(String action, String reminderType, String medicineName, String schedule) {
        try {
            if (NetworkHelper.isNetworkAvailable(this)) {
                new EventLogger(this).logReminderAdd(action, medicineName, reminderType, schedule);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the medicine details from the launching intent just before a save. It also sets
     * hourText and minuteText to the current time without zero padding, so 9:05 gives "9" and "5".
     */
    public void loadIntentExtras() {
        if (getIntent() != null) {
            brandId = getIntent().getStringExtra("local_brand_id");
            medicineName = getIntent().getStringExtra("local_medicine_name");
            form = getIntent().getStringExtra("local_form");
            strength = getIntent().getStringExtra("local_strength");
        }

        hourText = Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        minuteText = Integer.toString(Calendar.getInstance().get(Calendar.MINUTE));
    }

    /**
     * Stores one time row per active slot, copying the schedule fields set by saveReminder. It
     * then builds the alarm payload from the reminder and the time row and schedules it by type.
     * The store stays open across the loop and is closed once at the end. Exceptions pass up to
     * saveReminder's catch.
     */
    public void saveReminderTimes(String reminderId, ReminderView reminderView) {


        Log.w("Reminder Activity", "One: " + timeValues + " " + timesPerDay);
        Log.w("Reminder Activity", "Two: " + doseValues);
        Log.w("Reminder Activity", "Three: " + beforeAfterValues);


        ReminderAlarmHelper reminderAlarmHelper = new ReminderAlarmHelper(this);

        ReminderTime reminderTime;

        ReminderStore store = new ReminderStore(this);
        store.open();
        // Reads only slots 0 to timesPerDay-1, so values edited in hidden slots are ignored; for
        // example, twice a day stores slots 0 and 1.
        for (int i = 0; i < timesPerDay; i++) {
            reminderTime = new ReminderTime();
            reminderTime.setReminderId(reminderId);
            reminderTime.setStartTimeHour(timeValues.get(i).get("hour").toString());
            reminderTime.setStartTimeMin(timeValues.get(i).get("min").toString());
            reminderTime.setBeforeOrAfterFood(beforeAfterValues.get(i).get("before_or_after").toString());
            reminderTime.setNumberOfDoses(doseValues.get(i).get("does").toString());
            reminderTime.setScheduleType(frequencyCode);
            reminderTime.setIsWeekday(specificDayFlag);
            reminderTime.setIsDayInterval(dayIntervalFlag);
            reminderTime.setWeekDays(specificDays);
            reminderTime.setDayInterval(dayIntervalDays);
            // The new time row's id is the first argument of each scheduling call and is also
            // stored in the payload, so each slot gets its own alarm.
            int timeId = store.insertReminderTime(reminderTime);

            // Copies the reminder fields and this time row's fields into one object, which is
            // handed to the alarm helper with the schedule.
            ReminderKeys reminderKeys = new ReminderKeys();
            reminderKeys.setBrandId(reminderView.getBrandId());
            reminderKeys.setPhotoUrl(reminderView.getPhotoUrl());
            reminderKeys.setMedicineName(reminderView.getMedicineName());
            reminderKeys.setForm(reminderView.getForm());
            reminderKeys.setStrength(reminderView.getStrength());
            reminderKeys.setTimesADay(reminderView.getTimesADay());
            reminderKeys.setTimeId(Integer.toString(timeId));
            reminderKeys.setReminderId(reminderId);
            reminderKeys.setBeforeOrAfterFood(reminderTime.getBeforeOrAfterFood());
            reminderKeys.setNumberOfDoses(reminderTime.getNumberOfDoses());
            reminderKeys.setScheduleType(reminderTime.getScheduleType());
            reminderKeys.setIsWeekday(reminderTime.getIsWeekday());
            reminderKeys.setIsDayInterval(reminderTime.getIsDayInterval());
            reminderKeys.setWeekDays(reminderTime.getWeekDays());
            reminderKeys.setDayInterval(reminderTime.getDayInterval());
            reminderKeys.setOriginalTimeHour(reminderTime.getStartTimeHour());
            reminderKeys.setOriginalTimeMin(reminderTime.getStartTimeMin());


            // Type "1" calls the daily scheduler with the slot's hour and minute, "2" also passes
            // the weekday codes such as "7,2", and "3" passes the interval parsed to an int. Any
            // other type stores the row but schedules nothing.
            if (reminderTime.getScheduleType().equalsIgnoreCase("1")) {
                reminderAlarmHelper.scheduleDailyReminder(timeId,
                        Integer.parseInt(reminderTime.getStartTimeHour()),
                        Integer.parseInt(reminderTime.getStartTimeMin()), reminderKeys);

            } else if (reminderTime.getScheduleType().equalsIgnoreCase("2")) {
                reminderAlarmHelper.scheduleWeeklyReminder(timeId,
                        Integer.parseInt(reminderTime.getStartTimeHour()),
                        Integer.parseInt(reminderTime.getStartTimeMin()),
                        reminderTime.getWeekDays(),
                        reminderKeys);

            } else if (reminderTime.getScheduleType().equalsIgnoreCase("3")) {
                reminderAlarmHelper.scheduleExactReminder(timeId,
                        Integer.parseInt(reminderTime.getStartTimeHour()),
                        Integer.parseInt(reminderTime.getStartTimeMin()),
                        Integer.parseInt(reminderTime.getDayInterval()),
                        reminderKeys);

            }
        }
        store.close();


    }

    /**
     * Edits the dose and the before-or-after-food choice for slot index 1 to 3, stored at list
     * position index-1. The layout's own save button is hidden, and the dialog's Save button
     * applies the change. Dismissing the dialog any other way leaves the slot unchanged.
     */
    public void showTakeTimeDialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        builder.setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_reminder_courses, null);
        builder.setView(view);
        Button plusButton = (Button) view.findViewById(R.id.bt_plus);

        Button minusButton = (Button) view.findViewById(R.id.bt_minus);
        Button saveButton = (Button) view.findViewById(R.id.bt_save_dialog);
        saveButton.setVisibility(View.GONE);
        final EditText countText = (EditText) view.findViewById(R.id.et_count);
        final CheckBox beforeCheckBox = (CheckBox) view.findViewById(R.id.ck_before);
        final CheckBox afterCheckBox = (CheckBox) view.findViewById(R.id.ck_after);
        ImageView beforeCheckIcon = (ImageView) view.findViewById(R.id.dg_iv_take_time_one);
        ImageView afterCheckIcon = (ImageView) view.findViewById(R.id.dg_iv_take_time_two);


        // After food is preselected, matching the default value 2.
        afterCheckBox.setChecked(true);
        // Tapping an icon acts as a tap on its checkbox, so the exclusivity listeners below still
        // run.
        beforeCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforeCheckBox.performClick();
            }
        });
        afterCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterCheckBox.performClick();

            }
        });
        // Adds one unless the result would be 0 or less, in which case it sets 1; for example, "3"
        // becomes "4" and "-5" becomes "1". Text that is not a number is left as it is.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int count = Integer.parseInt(countText.getText().toString()) + 1;
                    if (count > 0) {
                        countText.setText(Integer.toString(1 + Integer.parseInt(countText.getText().toString())));
                    } else {
                        countText.setText(Integer.toString(1));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // Subtracts one but never goes below 1: "3" becomes "2" and "1" stays "1". Text that is
        // not a number is left as it is.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int count = Integer.parseInt(countText.getText().toString()) - 1;

                    if (count > 0) {
                        countText.setText(Integer.toString(Integer.parseInt(countText.getText().toString()) - 1));
                    } else {
                        countText.setText(Integer.toString(1));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // Clicking either box unchecks the other, so at most one stays ticked. If neither is
        // ticked, Save records before food, because it tests only afterCheckBox.
        beforeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterCheckBox.setChecked(false);
            }
        });
        afterCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforeCheckBox.setChecked(false);
            }
        });
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A dose that is not a whole number leaves the slot as it was.
                if (!countText.getText().toString().matches("\\d+")) {
                    showToast("Enter the number of doses.");
                    return;
                }
                switch (index) {


                    case 1:
                        // Value 2 means after food and 1 means before, and the icon shows the same
                        // choice. Removing and then adding at the same position replaces the slot
                        // and leaves the other slots where they are.
                        if (afterCheckBox.isChecked()) {
                            takeTimeOneIcon.setImageResource(R.drawable.take_after);
                            HashMap<String, Integer> beforeAphase = new HashMap<String, Integer>();
                            beforeAphase.put("before_or_after", 2);
                            beforeAfterValues.remove(0);
                            beforeAfterValues.add(0, beforeAphase);
                        } else {
                            takeTimeOneIcon.setImageResource(R.drawable.take_before);
                            HashMap<String, Integer> beforeAphase = new HashMap<String, Integer>();
                            beforeAphase.put("before_or_after", 1);
                            beforeAfterValues.remove(0);
                            beforeAfterValues.add(0, beforeAphase);

                        }
                        // The digits-only check above lets parseInt read the count as a whole
                        // number.
                        HashMap<String, Integer> doseAphase = new HashMap<String, Integer>();
                        doseAphase.put("does", Integer.parseInt(countText.getText().toString()));
                        doseValues.remove(0);
                        doseValues.add(0, doseAphase);
                        break;
                    // Same steps as case 1, applied to list position 1 and the second icon.
                    case 2:
                        if (afterCheckBox.isChecked()) {
                            takeTimeTwoIcon.setImageResource(R.drawable.take_after);
                            HashMap<String, Integer> beforeAphase = new HashMap<String, Integer>();
                            beforeAphase.put("before_or_after", 2);
                            beforeAfterValues.remove(1);
                            beforeAfterValues.add(1, beforeAphase);
                        } else {
                            takeTimeTwoIcon.setImageResource(R.drawable.take_before);
                            HashMap<String, Integer> beforeAphase = new HashMap<String, Integer>();
                            beforeAphase.put("before_or_after", 1);
                            beforeAfterValues.remove(1);
                            beforeAfterValues.add(1, beforeAphase);

                        }
                        HashMap<String, Integer> doseBphase = new HashMap<String, Integer>();
                        doseBphase.put("does", Integer.parseInt(countText.getText().toString()));
                        doseValues.remove(1);
                        doseValues.add(1, doseBphase);
                        break;
                    // Same steps again for list position 2 and the third icon.
                    case 3:
                        if (afterCheckBox.isChecked()) {
                            takeTimeThreeIcon.setImageResource(R.drawable.take_after);
                            HashMap<String, Integer> beforeAphase = new HashMap<String, Integer>();
                            beforeAphase.put("before_or_after", 2);
                            beforeAfterValues.remove(2);
                            beforeAfterValues.add(2, beforeAphase);
                        } else {
                            takeTimeThreeIcon.setImageResource(R.drawable.take_before);
                            HashMap<String, Integer> beforeAphase = new HashMap<String, Integer>();
                            beforeAphase.put("before_or_after", 1);
                            beforeAfterValues.remove(2);
                            beforeAfterValues.add(2, beforeAphase);
                        }
                        HashMap<String, Integer> doseCphase = new HashMap<String, Integer>();
                        doseCphase.put("does", Integer.parseInt(countText.getText().toString()));
                        doseValues.remove(2);
                        doseValues.add(2, doseCphase);
                        break;
                }


            }
        });
        builder.show();

    }

    /**
     * Lets the user choose an interval of 1 to 6 days, with no wraparound. Back and outside taps
     * cannot cancel the dialog, so it closes only through its own two buttons.
     */
    public void showIntervalPicker() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setCancelable(false);
        LayoutInflater inflater = this.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_number_picker, null);
        dialog.setView(dialogView);

        final Button saveButton = (Button) dialogView.findViewById(R.id.button1);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.button2);

        final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.numberPicker1);

        picker.setMaxValue(6);
        picker.setMinValue(1);
        picker.setWrapSelectorWheel(false);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the interval and checks the interval radio; for example, 3 gives
                // intervalDays "3" and the label "3 day interval from today". The other two radios
                // are unchecked here.
                intervalDays = String.valueOf(picker.getValue());
                dayIntervalRadio.setText(String.valueOf(picker.getValue()) + " day interval from today");
                dayIntervalRadio.setChecked(true);
                everydayRadio.setChecked(false);
                specificDayRadio.setChecked(false);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling falls back to the every-day schedule and restores the plain label;
                // intervalDays keeps any earlier value.
                dialog.dismiss();
                dayIntervalRadio.setText("Day interval");
                dayIntervalRadio.setChecked(false);
                everydayRadio.setChecked(true);
                specificDayRadio.setChecked(false);
            }
        });

        dialog.show();
    }

    /**
     * Zero-pads the picked time, so 7 and 5 give "07:05", shown as "7:05 AM" in an English locale.
     * It then replaces the slot chosen by timeSlotIndex with a new map holding the unpadded ints.
     * Seconds are ignored.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String time = hourString + ":" + minuteString;

        switch (timeSlotIndex) {
            case 1:
                timeOneText.setText(formatTime(time));
                HashMap<String, Integer> time_one = new HashMap<String, Integer>();
                time_one.put("hour", hourOfDay);
                time_one.put("min", minute);
                timeValues.remove(0);
                timeValues.add(0, time_one);
                break;
            case 2:
                timeTwoText.setText(formatTime(time));
                HashMap<String, Integer> time_two = new HashMap<String, Integer>();
                time_two.put("hour", hourOfDay);
                time_two.put("min", minute);
                timeValues.remove(1);
                timeValues.add(1, time_two);
                break;
            // Any index other than 1 or 2, which from onClick means 3, goes to the third slot.
            default:
                timeThreeText.setText(formatTime(time));
                HashMap<String, Integer> time_three = new HashMap<String, Integer>();
                time_three.put("hour", hourOfDay);
                time_three.put("min", minute);
                timeValues.remove(2);
                timeValues.add(2, time_three);
                break;
        }
        Log.d("Reminder Activity", "onTimeSet() called with: view" + formatTime(time));

    }

    /**
     * Records which slot is being edited before opening the picker, because onTimeSet receives no
     * slot. The picker starts at the current time in 12-hour mode and is not cancellable.
     */
    public void showTimePicker(int slotIndex) {

        this.timeSlotIndex = slotIndex;
        Calendar calendar = Calendar.getInstance();

        TimePickerDialog timePicker = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePicker.setThemeDark(false);
        timePicker.vibrate(false);
        timePicker.setCancelable(false);
        timePicker.setShowsDialog(false);
        timePicker.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d("TimePicker", "Dialog was cancelled");
                    }
                }
        );
        timePicker.show(getSupportFragmentManager(), "Timepicker");
    }

    /**
     * Lets the user tick weekdays for the weekly schedule. weekdayCodes and weekdayNames are
     * cleared each time the dialog opens and rebuilt only when DONE is pressed, from the ticks
     * kept in selectedDays.
     */
    public void showDayPicker() {
        weekdayCodes = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String days[] = new String[]{"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
        builder.setMultiChoiceItems(days, selectedDays, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                // Ticks only update the array; nothing is built until DONE is pressed.
                selectedDays[i] = b;
            }
        });

        builder.setCancelable(false);
        builder.setTitle("Your selected days?");
        weekdayNames = "";
        // Codes follow java.util.Calendar.DAY_OF_WEEK and line up with the days array, which
        // starts on Saturday. Example: ticking Saturday and Monday gives weekdayCodes "7,2" and
        // the label "Saturday,Monday".
        final int[] dayCodes = new int[]{Calendar.SATURDAY, Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY};
        builder.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                for (int i = 0; i < selectedDays.length; i++) {
                    if (selectedDays[i]) {
                        weekdayCodes += dayCodes[i] + ",";
                        weekdayNames += days[i] + ",";
                    }
                }
                // With no day ticked, the schedule falls back to every day and the weekly label is
                // reset.
                if (weekdayCodes.length() == 0) {
                    everydayRadio.setChecked(true);
                    dayIntervalRadio.setChecked(false);
                    specificDayRadio.setChecked(false);
                    specificDayRadio.setText("Weekly Specific day ");
                    Log.w("Reminder Activity", "Selected: " + weekdayCodes);
                } else {
                    // Removes the trailing comma from both strings before they are used.
                    specificDayRadio.setText("Weekly Specific day (" + weekdayNames.substring(0, weekdayNames.length() - 1) + ")");
                    weekdayCodes = weekdayCodes.substring(0, weekdayCodes.length() - 1);
                    Log.e("Assigned day", weekdayCodes);

                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also falls back to every day. selectedDays keeps any ticks changed before
                // it was pressed, and weekdayCodes stays empty.
                everydayRadio.setChecked(true);
                dayIntervalRadio.setChecked(false);
                specificDayRadio.setChecked(false);
                specificDayRadio.setText("Weekly Specific day ");
            }
        });

        final Dialog alertDialog = builder.create();

        // Back and outside taps do not close it, so only DONE or Cancel decides the schedule.
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * medicineName is filled only by loadIntentExtras during a save. An image picked before saving
     * is therefore uploaded as "reminder/" followed by the millisecond timestamp and ".jpg". No
     * upload happens offline or when AppState.reminderUploadPermitted is false.
     */
    public void uploadImage(Uri uri) {

        StorageReference fileRef;

        String name = medicineName != null ? "reminder/" + medicineName : "reminder/";
        if (NetworkHelper.isNetworkAvailable(this) && AppState.reminderUploadPermitted) {
            // The millisecond timestamp keeps names apart when the same medicine gets several
            // uploads.
            fileRef = FirebaseStorage.getInstance().getReference().child(name + System.currentTimeMillis() + ".jpg");

            if (fileRef != null) {
                UploadTask uploadTask = fileRef.putFile(uri);
                // The upload result is not used either way
                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                    }
                });
                uploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });

            }
        }
    }

    /**
     * Handles gallery results (code 2) and camera results (code 1) and ignores any result that is
     * not RESULT_OK. A missing Uri shows the generic error instead of setting an image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Uri imageUri = null;
            if (requestCode == 2) {
                if (data != null) {
                    imageUri = data.getData();
                    if (imageUri == null) {
                        showGenericError();
                    }
                }

            } else if (requestCode == 1) {
                imageUri = cameraImageUri;
            }

            if (imageUri != null) {

                setImageUri(imageUri);
            } else {
                showGenericError();
            }
        }
    }

    /**
     * Routes each click by view id. A slot's time icon and time text both open its time picker,
     * the take icons open the dose dialog for slots 1 to 3, and the frequency row opens the once,
     * twice or thrice popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_time_one:
                showTimePicker(1);
                break;
            case R.id.iv_time_two:
                showTimePicker(2);
                break;
            case R.id.iv_time_three:
                showTimePicker(3);
                break;
            case R.id.tv_time_one:
                showTimePicker(1);
                break;
            case R.id.tv_time_two:
                showTimePicker(2);
                break;
            case R.id.tv_time_three:
                showTimePicker(3);
                break;
            case R.id.iv_take_time_one:
                showTakeTimeDialog(1);
                break;
            case R.id.iv_take_time_two:
                showTakeTimeDialog(2);
                break;
            case R.id.iv_take_time_three:
                showTakeTimeDialog(3);
                break;
            case R.id.lin_change_time:
                PopupMenu popup = new PopupMenu(this, findViewById(R.id.iv_arrow_below));
                popup.inflate(R.menu.frequency_chooser_popup);
                popup.setOnMenuItemClickListener(this);
                popup.show();

                break;
            // Every day only resets the weekly label here; saveReminder reads the schedule type
            // from the radios at save time.
            case R.id.everyday:
                specificDayRadio.setText("Weekly Specific day ");
                break;
            case R.id.specificday:
                showDayPicker();
                break;
            case R.id.dayinterval:
                specificDayRadio.setText("Weekly Specific day ");
                showIntervalPicker();
                break;
            case R.id.lin_image_pick:
            case R.id.image_medicine:
                // Without storage permission, the request is made first, and the sheet opens from
                // onRequestPermissionsResult once it is granted.
                if (isStoragePermissionMissing()) {
                    requestStoragePermission();
                } else {
                    showImageSheet();
                }

                break;
            case R.id.bt_reminder_save:
                // Extras must be loaded before saving, because saveReminder reads the fields they
                // fill.
                loadIntentExtras();
                saveReminder();
                break;

        }
    }

    /**
     * setContentView must come before bindViews, because bindViews looks up views in this layout.
     * The up button is enabled on whichever action bar is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        bindViews();

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reminder, menu);
        return true;
    }

    /**
     * Sets the number of active slots, its stored code and the visible slot layouts together; the
     * showTimeSlots index is the count minus one.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.once:
                timingText.setText("Once a day");
                timesPerDayCode = "1";
                showTimeSlots(0);
                timesPerDay = 1;
                break;
            case R.id.twice:
                timingText.setText("Twice a day");
                timesPerDayCode = "2";
                showTimeSlots(1);
                timesPerDay = 2;
                break;
            case R.id.thrice:
                timingText.setText("Thrice a day");
                timesPerDayCode = "3";
                showTimeSlots(2);
                timesPerDay = 3;
                break;
        }
        return true;
    }


    /**
     * Home returns RESULT_CANCELED and closes the activity. The add action clicks the save button,
     * so it runs the same loadIntentExtras and saveReminder path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.action_add_reminder:
                saveButton.performClick();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Code 0 is the storage request from requestStoragePermission. The sheet opens only when
     * exactly that one permission is reported as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageSheet();
                } else {
                    Toast.makeText(this,
                            "Sheet is useless without access to external storage :/",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
