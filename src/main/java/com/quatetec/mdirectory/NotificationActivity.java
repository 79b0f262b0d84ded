/*
 * Shows stored notifications in a vertical list and lets each row either open its link or be
 * deleted. loadNotifications rebuilds the notifications list from the store's cursor, attaches a
 * new NotificationAdapter wired to itemListener, and marks every notification read. itemListener
 * then uses the clicked index into that same list. A delete goes back to the store and reloads, so
 * the list and screen come from a new query after each delete. Clicks and the screen opening are
 * reported through logEvent, which sends nothing while the device is offline.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.analytics.EventLogger;
import com.quatetec.mdirectory.callbacks.IntBooleanCallback;
import com.quatetec.mdirectory.notification.NotificationAdapter;
import com.quatetec.mdirectory.model.book.Book;
import com.quatetec.mdirectory.Utility.NetworkHelper;
import com.quatetec.mdirectory.Utility.device.DeviceIdProvider;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;

import mdirectory.secapps.com.mdirectory.R;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    ArrayList<Book> notifications;
    RecyclerView recyclerView;
    TextView emptyView;
    private NotificationAdapter adapter;
    /**
     * The index must point into the notifications list built by the same loadNotifications call.
     * learnMore set to true opens the row's link and false deletes the row.
     */
    IntBooleanCallback itemListener = new IntBooleanCallback() {
        @Override
        public void onResult(final int index, boolean learnMore) {
            if (learnMore) {
                // The url type is the row's notify_url_type column. Types other than
                // "url" and "play" do nothing.
                String urlType = notifications.get(index).getUrlType();
                switch (urlType) {
                    case "url":
                        openUrl(notifications.get(index).getUrl());
                        logEvent(DeviceIdProvider.getDeviceId(NotificationActivity.this), "Click url " + notifications.get(index).getUrl());
                        break;
                    case "play":
                        String playId = notifications.get(index).getUrl();
                        try {
                            logEvent(DeviceIdProvider.getDeviceId(NotificationActivity.this), "Click play " + playId);
                            // The market scheme opens the store app directly. If no activity
                            // handles it, startActivity throws ActivityNotFoundException and the
                            // web page for the same package id is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + playId)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + playId)));
                        }
                        break;
                }
            } else {
                try {
                    // A store is opened and closed for each delete. After it, loadNotifications
                    // rebuilds the list so later indexes match the new rows.
                    MedicineRecordStore storHelp = new MedicineRecordStore(NotificationActivity.this);
                    storHelp.open();
                    // The id is the row's "id" column, so deletion is keyed by that id
                    // as a string.
                    storHelp.removeNotification(Integer.toString(notifications.get(index).getId()));
                    storHelp.close();
                    Toast.makeText(NotificationActivity.this, getString(R.string.delete), Toast.LENGTH_SHORT).show();
                    loadNotifications();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    Toast.makeText(NotificationActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadNotifications();
    }

    /**
     * An empty cursor passes moveToFirst and the loop stops at once, because isAfterLast is
     * already true. These column names must match what getNotificationCursor returns.
     */
    public void loadNotifications() {
        notifications = new ArrayList<>();
        MedicineRecordStore storHelp = new MedicineRecordStore(this);
        storHelp.open();
        Cursor crs = storHelp.getNotificationCursor();
        if (crs != null) {
            crs.moveToFirst();
            while (!crs.isAfterLast()) {
                Book book = new Book();
                book.setBackgroundColor(crs.getInt(crs.getColumnIndex("notify_background_color")));
                book.setLetter(crs.getString(crs.getColumnIndex("notif_letter")));
                book.setTitle(crs.getString(crs.getColumnIndex("notif_title")));
                book.setDetails(crs.getString(crs.getColumnIndex("notif_details")));
                book.setId(crs.getInt(crs.getColumnIndex("id")));
                book.setUrl(crs.getString(crs.getColumnIndex("notif_url")));
                book.setUrlType(crs.getString(crs.getColumnIndex("notify_url_type")));
                notifications.add(book);
                crs.moveToNext();
            }
            crs.close();
            // A new adapter is made on each load, replacing the previous one.
            // markAllNotificationsRead runs only after the rows have been read, and only when the
            // cursor was not null.
            adapter = new NotificationAdapter(this, itemListener);
            adapter.addItems(notifications);
            recyclerView.setAdapter(adapter);
            storHelp.markAllNotificationsRead();
        }
        storHelp.close();

        // With a null cursor no adapter is set on this load and the list stays empty, so the empty
        // view shows. Example: deleting the only row gives a zero-row cursor, the new adapter gets
        // an empty list, and the empty view becomes visible.
        if (notifications.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (adapter != null) adapter.clearItems();
        } else {
            emptyView.setVisibility(View.GONE);
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * This must run after setContentView. The views must be found before setupRecyclerView,
     * because it calls loadNotifications, which uses recyclerView and emptyView.
     */
    public void initViews() {
        notifications = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.notification_recycleview);
        emptyView = (TextView) findViewById(R.id.tx_no_notification);
        setupRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("My notification");
        }
        initViews();
        logEvent(DeviceIdProvider.getDeviceId(NotificationActivity.this), "openNotification");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button returns RESULT_CANCELED with an empty intent.
        if (item.getItemId() == android.R.id.home) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * This first asks for a browser-specific scheme that wraps the url, and if nothing handles
     * that, it views the url itself. Any other failure, including one from the plain view, is only
     * reported to Firebase crash reporting, so the user sees nothing happen.
     */
    void openUrl(String url) {
        try {
            try {
                Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }

    /**
     * At each call site here, detail receives the device id. Nothing is logged while offline, and
     * logger errors are only printed, so logging cannot stop the screen's own work.
     */
    public void logEvent(String detail, String value) {
        try {
            if (!NetworkHelper.isNetworkAvailable(NotificationActivity.this)) return;
            new EventLogger(NotificationActivity.this).logNotification(detail, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
