/*
 * Drives the news dialog activity through Robolectric. Each case builds a JSON payload, launches
 * the dialog activity with it as the "detail" extra, taps the positive button on the dialog it
 * shows, and checks what the event id made the activity do. Event 201 is expected to start a web
 * content screen that loads the payload's web_url. Event 204 is expected to finish the activity.
 * setUp snapshots AppState's statics before planting a real wake lock, and tearDown runs the
 * snapshot so the change does not leak into other tests.
 */
package com.quatetec.mdirectory.NotificationDialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.webkit.WebView;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.WebViewShowContent;
import com.quatetec.mdirectory.testing.TestSupport;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The news dialog's positive button routes by event id. */
@RunWith(RobolectricTestRunner.class)
public class ShortNewsDialogTest {
    /**
     * Runnable returned by TestSupport.saveStatics. It is created in setUp and run in tearDown to
     * put AppState's static fields back.
     */
    private Runnable restoreAppState;

    @Before
    public void setUp() throws Exception {
        // The snapshot is taken before the wake lock is assigned, so running it afterwards
        // restores the value from before the test rather than the test's own lock.
        restoreAppState = TestSupport.saveStatics(AppState.class);
        // The wake lock a push message hands on to the dialog.
        AppState.wakeLock = ((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "news");
    }

    @After
    public void tearDown() {
        restoreAppState.run();
    }

    @Test
    public void event201OpensItsWebUrlAnd204Closes() throws Exception {
        // Robolectric only records started activities, so the web screen is built by hand from the
        // intent the dialog recorded.
        ShortNewsDialog web = openAndAccept(201);
        WebViewShowContent content = Robolectric.buildActivity(WebViewShowContent.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        // The expected URL is the same web_url that openAndAccept puts in the payload, so the
        // dialog must pass it through unchanged to the content screen.
        assertEquals("https://news.example/today", shadowOf((WebView) content.findViewById(R.id.webView)).getLastLoadedUrl());

        // Event 204 starts nothing, so the only outcome checked is that the dialog activity is
        // finishing.
        assertTrue(openAndAccept(204).isFinishing());
    }

    /**
     * Only event_id varies between calls; every other field is fixed, so any difference in outcome
     * comes from the event id alone.
     */
    private static ShortNewsDialog openAndAccept(int event) throws Exception {
        // The payload asks for two buttons, names the positive one "Read", leaves picture_location
        // empty, and nests a notification object with the icon flag false.
        String detail = new JSONObject().put("notification_Id", 3).put("event_id", event).put("time_wait_to_close", 20)
                .put("number_of_button_will_appear", 2).put("notification_priority", 1).put("picture_location", "")
                .put("background_color", "#ffffff").put("left_nav_button_text", "Later").put("right_nav_button_text", "Read")
                .put("title_text", "Health news").put("detail_text", "Read today's news").put("web_url", "https://news.example/today")
                .put("notification", new JSONObject().put("isNotificationIconAvailable", false)).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortNewsDialog.class).putExtra("detail", detail);
        ShortNewsDialog dialog = Robolectric.buildActivity(ShortNewsDialog.class, intent).setup().get();
        // getLatestDialog returns the most recently shown dialog, so two calls in one test each
        // tap their own activity's dialog, as long as setup() shows it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        return dialog;
    }
}
