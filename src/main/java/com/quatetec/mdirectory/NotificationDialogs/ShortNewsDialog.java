/*
 * Activity that shows a news dialog over a transparent layout and acts on a JSON payload. onCreate
 * fills the title, detail and notification id from the intent extras. It then parses the "detail"
 * extra with parseDetail, which overwrites those fields, copies them into the views with
 * populateViews, and plays a default system sound. The positive button dispatches on the parsed
 * eventId and the negative one only closes. Both buttons, the 20-second timer and onPause release
 * the shared AppState.wakeLock, and onPause also frees the media player and finishes the activity.
 */
package com.quatetec.mdirectory.NotificationDialogs;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.quatetec.mdirectory.IdeaShareActivity;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.WebViewShowContent;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

public class ShortNewsDialog extends Activity implements View.OnClickListener {

    /**
     * Starts as the "nid" extra and is replaced by "notification_Id" when the payload carries it;
     * onClick cancels the notification with this id.
     */
    int NOTIFICATION_ID = 0;
    /**
     * Chooses the positive-button action in onClick. Values 201 to 205 are handled; any other
     * value, including the default 0, only releases the lock and cancels the notification, and the
     * dialog stays open.
     */
    int eventId = 0;
    String titleText;
    String detailText;
    String webUrl;
    String pictureUrl;
    String leftButtonText;
    String rightButtonText;
    MediaPlayer mediaPlayer;
    boolean notificationIconAvailable = false;

    /**
     * The right-button text goes to the button passed as rightButton, which onCreate fills with
     * the positive button; the left text goes to the negative one. Fields that parseDetail did not
     * reach are passed as they stand, null for the strings. When pictureUrl is null the image view
     * keeps what the layout gave it.
     */
    private void populateViews(TextView title, TextView detail, Button rightButton, Button leftButton, ImageView image){
        title.setText(titleText);
        detail.setText(detailText);
        if(pictureUrl != null){
            Glide.with(this).load(pictureUrl).placeholder(android.R.drawable.progress_indeterminate_horizontal).into(image);
        }

        rightButton.setText(rightButtonText);
        leftButton.setText(leftButtonText);

    }

    public void cancelNotification(int notificationId) {
        // Gets the NotificationManager
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels a previously issued Notification
        notificationManager.cancel(notificationId);
    }

    public void parseDetail(JSONObject jsonObject) {

        try{

             // Each get call throws JSONException when its key is missing. The catch below then
             // stops parsing, so fields read before the missing key keep their new values and
             // later ones keep their defaults. For example, a missing "event_id" leaves eventId at
             // 0 and every field after it null. The unused fields are read with opt, so a missing
             // one stops nothing.
             NOTIFICATION_ID        = jsonObject.getInt("notification_Id");
             eventId                = jsonObject.getInt("event_id");
             jsonObject.optInt("time_wait_to_close");
             jsonObject.optInt("number_of_button_will_appear");
             jsonObject.optInt("notification_priority");
             pictureUrl             = jsonObject.getString("picture_location");
             jsonObject.optString("background_color");
             leftButtonText         = jsonObject.getString("left_nav_button_text");
             rightButtonText        = jsonObject.getString("right_nav_button_text");
             titleText              = jsonObject.getString("title_text");
             detailText             = jsonObject.getString("detail_text");
             webUrl                 = jsonObject.getString("web_url");
             // Reads the flag from a nested "notification" object; if that object or its key is
             // missing, the flag keeps its false default.
             notificationIconAvailable = jsonObject.getJSONObject("notification").getBoolean("isNotificationIconAvailable");
            if(notificationIconAvailable){
                jsonObject.getString("notification_icon_url");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void playSound(){
        // Tries the notification sound first, then the alarm sound, then the ringtone, each used
        // only when the one before returned null.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notificationSound == null) {
            notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (notificationSound == null) {
                notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        mediaPlayer  = MediaPlayer.create(getApplicationContext(), notificationSound);

        mediaPlayer.start();
    }

    public void startTimeout(int timeInSeconds) {
        // 20 seconds becomes 20000 ms and the 5000 ms ticks do nothing. onFinish only releases the
        // wake lock; it neither closes the screen nor stops the sound.
        new CountDownTimer(timeInSeconds * 1000, 5000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if(AppState.wakeLock.isHeld()){
                    AppState.wakeLock.release();
                }
            }

        }.start();
    }

    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.button_positive){
            if(AppState.wakeLock.isHeld()){
                AppState.wakeLock.release();
            }
            this.cancelNotification(NOTIFICATION_ID);
            switch (eventId){
                // 201 opens the parsed webUrl in WebViewShowContent under the "url" extra.
                // Starting another activity pauses this one, and onPause then finishes it.
                case 201:
                    Intent intent = new Intent(ShortNewsDialog.this, WebViewShowContent.class);
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                    break;
                case 202:
                    Intent contactUsIntent = new Intent(ShortNewsDialog.this, IdeaShareActivity.class);
                    startActivity(contactUsIntent);
                    break;
                case 203:
                    // Tries the store app through the market scheme first; if no activity handles
                    // it, the catch opens the same listing over http. NO_HISTORY keeps the store
                    // page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its
                    // own task.
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                    }
                    break;
                // 204 and 205 close the dialog without starting anything else.
                case 204:
                    finish();
                    break;
                case 205:
                    finish();
                    break;
            }

        }else if(view.getId() == R.id.button_negative ){
            if(AppState.wakeLock.isHeld()){
                AppState.wakeLock.release();
            }
            this.cancelNotification(NOTIFICATION_ID);
            this.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_tranparent);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_information_dialog, null);

        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        TextView title          = (TextView)dialogView.findViewById(R.id.tv_title_info);
        TextView detail         = (TextView)dialogView.findViewById(R.id.tv_detail_info);
        ImageView iconImageView = (ImageView)dialogView.findViewById(R.id.img_rate_man);
        Button btPostive        = (Button)dialogView.findViewById(R.id.button_positive);
        Button btNeative        = (Button)dialogView.findViewById(R.id.button_negative);

        btPostive.setOnClickListener(this);
        btNeative.setOnClickListener(this);

        // The raw extras are shown first so the dialog still has text when the detail is not JSON.
        // In that case the JSONObject constructor throws and the catch skips parsing, view
        // population and sound, so only the timer starts.
        if(getIntent() != null){
            title.setText(getIntent().getStringExtra("title"));
            detail.setText(getIntent().getStringExtra("detail"));
            NOTIFICATION_ID = getIntent().getIntExtra("nid",0);
            try{
                // parseDetail catches its own errors, so a payload missing a key still reaches
                // populateViews and playSound with partly filled fields.
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("detail"));
                parseDetail(jsonObject);
                populateViews(title, detail, btPostive, btNeative, iconImageView);
                playSound();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        startTimeout(20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(AppState.wakeLock.isHeld()){
            // Releases only while held, since a button or the timer may already have freed the
            // lock.
            AppState.wakeLock.release();
        }
        finish();
        // The player is stopped if it is still playing, and released either way.
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        finish();

    }
}
