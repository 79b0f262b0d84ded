package com.quatetec.mdirectory.firebaseNotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.NotificationActivity;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.remoteconfig.RemoteConfigManager;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;
import com.quatetec.mdirectory.testing.TestSupport;

import mdirectory.secapps.com.mdirectory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages: stored and notified for the served territories, listed, opened and deleted (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static final String URL = "https://news.example/flu";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Runnable restoreAppState;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void saveState() throws Exception {
        restoreAppState = TestSupport.saveStatics(AppState.class);
    }

    @After
    public void restoreState() {
        restoreAppState.run();
        System.clearProperty("remoteconfig.source");
    }

    @Test
    public void aMessageForBdIsNotifiedListedOpenedAndDeleted() throws Exception {
        receive("bd");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Flu season", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        View row = ((RecyclerView) list.findViewById(R.id.notification_recycleview)).getLayoutManager().findViewByPosition(0);
        assertEquals("Flu season", ((TextView) row.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("F", ((TextView) row.findViewById(R.id.tv_noti_letter)).getText().toString());

        row.findViewById(R.id.bt_learn_more_noti).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().endsWith(URL));
        row.findViewById(R.id.bt_delete_notification).performClick();
        assertEquals(0, notifications());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tx_no_notification).getVisibility());
    }

    @Test
    public void aMessageForAnotherTerritoryIsDropped() throws Exception {
        receive("us");
        assertEquals(0, notifications());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    private void receive(String territory) throws Exception {
        TestSupport.remoteConfig(folder.getRoot(), RemoteConfigKeys.LOCAL_AD_KEY, territory);
        boolean[] fetched = {false};
        new RemoteConfigManager().init((status, message) -> fetched[0] = status);
        TestSupport.waitFor(() -> fetched[0]);
        Bundle data = new Bundle();
        data.putString("message", "{\"payload\":{\"title\":\"Flu season\",\"detail\":\"Get vaccinated\",\"url\":\""
                + URL + "\",\"urltype\":\"url\"}}");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private int notifications() {
        MedicineRecordStore store = new MedicineRecordStore(app).open();
        Cursor rows = store.getNotificationCursor();
        int count = rows == null ? 0 : rows.getCount();
        store.close();
        return count;
    }
}
