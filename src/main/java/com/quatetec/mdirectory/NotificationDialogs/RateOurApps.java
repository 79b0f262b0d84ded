/*
 * Activity that shows a two-button dialog over a transparent layout, with the title, detail text
 * and notification id taken from the launching intent. Either button, the 20-second timer and
 * onPause all release the shared AppState.wakeLock. The buttons also cancel the notification and
 * finish the activity, and onPause finishes it too, so the screen closes as soon as the user
 * leaves it.
 */
package com.quatetec.mdirectory.NotificationDialogs;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quatetec.mdirectory.Utility.AppState;

import mdirectory.secapps.com.mdirectory.R;

public class RateOurApps extends Activity implements View.OnClickListener {

    /**
     * Id of the notification cancelled on a button press; onCreate replaces it with the "nid"
     * extra, and it stays 0 when that extra is absent.
     */
    int NOTIFICATION_ID = 0;

    public void cancelNotification(int notificationId) {
        // Gets the NotificationManager
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels a previously issued Notification
        notificationManager.cancel(notificationId);
    }

    public void startTimeout(int timeInSeconds) {
        // The duration is in milliseconds, so 20 seconds gives 20000. onTick is empty, so the 5000
        // ms interval has no effect, and onFinish only frees the wake lock without closing the
        // dialog.
        new CountDownTimer(timeInSeconds * 1000, 5000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // A button or onPause may already have released the lock, so release runs only
                // while it is still held.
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

        }else if(view.getId() == R.id.button_negative ){
            if(AppState.wakeLock.isHeld()){
                AppState.wakeLock.release();
            }
        }else{
            // Clicks from any other view return here, leaving the notification and the activity as
            // they are.
            return;
        }
        this.cancelNotification(NOTIFICATION_ID);
        this.finish();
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

        TextView title = (TextView)dialogView.findViewById(R.id.tv_title_info);
        TextView detail = (TextView)dialogView.findViewById(R.id.tv_detail_info);
        Button btPostive = (Button)dialogView.findViewById(R.id.button_positive);
        Button btNeative = (Button)dialogView.findViewById(R.id.button_negative);
        btPostive.setOnClickListener(this);
        btNeative.setOnClickListener(this);

        if(getIntent() != null){
            title.setText(getIntent().getStringExtra("title"));
            detail.setText(getIntent().getStringExtra("detail"));
            NOTIFICATION_ID = getIntent().getIntExtra("nid",0);
        }
        startTimeout(20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(AppState.wakeLock.isHeld()){
            AppState.wakeLock.release();
        }
        finish();

    }
}
