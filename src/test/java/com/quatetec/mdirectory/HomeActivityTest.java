/*
 * Drives HomeActivity's start against a remote config that TestSupport.remoteConfig writes into a
 * temporary folder, and checks the two branches that the configured update version selects. With
 * version 48 the update prompt is the only dialog and the other config values are not applied to
 * AppState. With 47 the settings reach AppState and the house ad dialog appears on the first
 * launch but not the second. setUp snapshots AppState's statics and marks the welcome flow as seen
 * so home opens directly; tearDown restores the statics and clears the remoteconfig.source
 * property.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.WelcomePrefs;
import com.quatetec.mdirectory.testing.TestSupport;

import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowDialog;

import static com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys.*;

/** Remote config at start: the update prompt, the settings it applies and the house ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Runnable restoreAppState;

    @Before
    public void setUp() throws Exception {
        // saveStatics returns a Runnable that puts AppState's static fields back, so values the
        // config writes there do not carry into other tests.
        restoreAppState = TestSupport.saveStatics(AppState.class);
        new WelcomePrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
    }

    @After
    public void tearDown() {
        restoreAppState.run();
        // Clearing the property after each test keeps one test's config folder from being read by
        // the next.
        System.clearProperty("remoteconfig.source");
    }

    @Test
    public void version48ShowsTheUpdatePromptInsteadOfSettingsAndAd() throws Exception {
        TestSupport.remoteConfig(folder.getRoot(), UPDATE_SHOW_KEY, "true", UPDATE_VERSION_KEY, "48",
                UPDATE_LATER_VISIBLE_KEY, "false", UPDATE_TEXT_KEY, "Version 48 is out",
                PRESCRIPTION_AVAILABLE_KEY, "false", ADS_SHOW_ADS_KEY, "true", ADS_SERVE_TERRITORY_KEY, "global");
        HomeActivity home = start();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // One shown dialog means the house ad was not shown, although show-ads was true in the
        // config.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(shows(prompt.getWindow().getDecorView(), "Version 48 is out"));
        // The config set later-visible to false, so the prompt hides its negative button.
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Still true although the config says false, so on the prompt path the settings are not
        // applied.
        assertTrue(AppState.prescriptionAvailable);

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void version47AppliesTheSettingsAndTheHouseAdShowsOnce() throws Exception {
        TestSupport.remoteConfig(folder.getRoot(), UPDATE_SHOW_KEY, "true", UPDATE_VERSION_KEY, "47",
                SHOW_NOBO_HEALTH_IN_HOME_KEY, "false", PRESCRIPTION_AVAILABLE_KEY, "false", MEET_DOCTOR_AVAILABLE_KEY, "false",
                ADS_THRESHOLD_BANNER_KEY, "4", ADS_SHOW_ADS_KEY, "true", ADS_SERVE_TERRITORY_KEY, "global",
                ADS_TYPE_KEY, "ads_image", ADS_ID_KEY, "spring", ADS_POSITIVE_BUTTON_TEXT_KEY, "Open offer");
        HomeActivity first = start();
        // The first screen still shows this tile even though the config turned it off; the change
        // appears only on the next launch, checked further down.
        assertTrue(shows(first.getWindow().getDecorView(), "Nobo Health"));
        assertFalse(AppState.prescriptionAvailable);
        assertFalse(AppState.meetDoctorAvailable);
        assertEquals(4, AppState.bannerThreshold);
        Dialog ad = ShadowDialog.getLatestDialog();
        // With the ads_image type the ad dialog shows the image view and no title text view.
        assertNotNull(ad.findViewById(R.id.im_ads_image));
        assertNull(ad.findViewById(R.id.tv_title_info));
        assertEquals("Open offer", ((Button) ad.findViewById(R.id.button_positive)).getText().toString());

        HomeActivity again = start();
        assertTrue(shows(again.getWindow().getDecorView(), "Health Games"));
        // The count covers both launches, so the ad dialog was shown only on the first.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets start-up work posted to the main looper, such as the dialogs, run before the
        // caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose displayed text matches, so an empty list means
        // the text is not on screen.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
