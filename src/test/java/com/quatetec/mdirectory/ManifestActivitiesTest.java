/*
 * Smoke test that starts every manifest activity whose name begins with com.quatetec. using a bare
 * intent with no extras, collecting each one that throws instead of stopping at the first. Before
 * the loop it starts an ApiStubServer, points AppState.apiBaseUrl at it, installs the test
 * medicine data and a two-word dictionary, and marks the welcome flow as seen. stop puts back the
 * AppState fields the activities may change and stops the server.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.WelcomePrefs;
import com.quatetec.mdirectory.testing.MedicineData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {
    /**
     * Read when the test instance is built, before the test changes it, so stop can restore the
     * original URL.
     */
    private final String apiBaseUrl = AppState.apiBaseUrl;
    private ApiStubServer server;

    @After
    public void stop() {
        AppState.apiBaseUrl = apiBaseUrl;
        AppState.ipAddress = null;
        AppState.isDirty = false;
        AppState.spellChecker = null;
        server.stop();
    }

    /** Each opens as the start command opens it: no extras (none is needed to open). */
    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; baseUrl then reports the one chosen.
        server = ApiStubServer.start(0);
        AppState.apiBaseUrl = server.baseUrl();
        MedicineData.install(app);
        MedicineData.installDictionary(app, "napa", "seclo");
        new WelcomePrefs(app).setFirstTimeLaunch(false);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith("com.quatetec.")) continue;
            try {
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                        new Intent().setClassName(app, info.name)).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // Comparing with an empty list makes a failure print every activity that failed together
        // with its exception.
        assertEquals(new ArrayList<String>(), failed);
    }
}
