/*
 * Checks how a pushed message is handled depending on the territory that remote config holds when
 * the message arrives. fetch writes a config with the territory, initialises RemoteConfigManager
 * and waits for its callback. freshProcess clears the in-memory config so that only earlier
 * fetched data remains. receive resolves the MESSAGING_EVENT intent to MyFirebaseMessagingService
 * and starts it with a JSON payload. Results are read from the notification manager's shadow and
 * from MedicineRecordStore's notification rows, while AppState statics and the config source
 * property are reset after each test.
 */
package com.quatetec.mdirectory.firebaseNotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.NotificationActivity;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.remoteconfig.RemoteConfigManager;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;
import com.quatetec.mdirectory.testing.TestSupport;

import java.lang.reflect.Field;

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

/** Push messages: stored and notified for the served territories, listed, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static final String URL = "https://news.example/flu";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Restores the saved AppState statics in restoreState, so values one test writes there don't
     * reach the next.
     */
    private Runnable restoreAppState;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void saveState() throws Exception {
        restoreAppState = TestSupport.saveStatics(AppState.class);
    }

    @After
    public void restoreState() {
        restoreAppState.run();
        // The remote config source property is cleared along with AppState so the next test starts
        // without it.
        System.clearProperty("remoteconfig.source");
    }

    @Test
    public void aMessageForBdIsNotifiedListedOpenedAndDeleted() throws Exception {
        // With territory bd the message is stored and notified. The notification's content intent
        // opens NotificationActivity, whose first row shows the title and its first letter.
        fetch("bd");
        receive();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Flu season", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        View row = ((RecyclerView) list.findViewById(R.id.notification_recycleview)).getLayoutManager().findViewByPosition(0);
        assertEquals("Flu season", ((TextView) row.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("F", ((TextView) row.findViewById(R.id.tv_noti_letter)).getText().toString());

        // Learn more starts an activity whose data ends with the payload's url. Delete removes the
        // stored row, leaving zero rows and the empty-list text visible.
        row.findViewById(R.id.bt_learn_more_noti).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().endsWith(URL));
        row.findViewById(R.id.bt_delete_notification).performClick();
        assertEquals(0, notifications());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tx_no_notification).getVisibility());
    }

    @Test
    public void aMessageForAnotherTerritoryFetchedInAnEarlierProcessIsDropped() throws Exception {
        // Territory us is fetched, then the in-memory config is wiped, so the service only has
        // what was fetched earlier. The message is then neither stored nor notified.
        fetch("us");
        freshProcess();
        receive();
        assertEquals(0, notifications());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void aMessageThatStartsTheProcessIsKeptUnderTheDefaultTerritory() throws Exception {
        // Nothing is fetched in this test and memory is cleared, so the message is kept under the
        // default territory: one stored row and one notification.
        freshProcess();
        receive();
        assertEquals(1, notifications());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    private void fetch(String territory) throws Exception {
        TestSupport.remoteConfig(folder.getRoot(), RemoteConfigKeys.LOCAL_AD_KEY, territory);
        // A one-element array lets the lambda write the callback's status; waitFor polls it until
        // the callback sets it to true.
        boolean[] fetched = {false};
        new RemoteConfigManager().init((status, message) -> fetched[0] = status);
        TestSupport.waitFor(() -> fetched[0]);
    }

    /** What a new process of the app holds in memory: no screen has started, no config instance. */
    private static void freshProcess() throws Exception {
        // Nulls both the manager's static and FirebaseRemoteConfig's private static instance field
        // by reflection, so neither holds the config fetched earlier in memory.
        RemoteConfigManager.remoteConfig = null;
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Hands a message to the service that its action resolves to, as the messaging host does. */
    private void receive() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The payload carries a title, detail, url and urltype url; the title's first letter, F,
        // is what the list row's letter view shows.
        message.putExtra("message", "{\"payload\":{\"title\":\"Flu season\",\"detail\":\"Get vaccinated\",\"url\":\""
                + URL + "\",\"urltype\":\"url\"}}");
        // Resolving the action first proves that the manifest routes it to this service before the
        // service is started directly.
        ResolveInfo service = app.getPackageManager().resolveService(message, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private int notifications() {
        MedicineRecordStore store = new MedicineRecordStore(app).open();
        Cursor rows = store.getNotificationCursor();
        // A null cursor counts as no rows, and the store is closed after counting.
        int count = rows == null ? 0 : rows.getCount();
        store.close();
        return count;
    }
}
