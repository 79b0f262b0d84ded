/*
 * Checks the first-launch onboarding round trip under Robolectric. A first HomeActivity finishes
 * and starts WelcomeActivity with isFromActivity set. The test steps the pager with the next
 * button, and the last click returns to HomeActivity and clears the first-launch flag. Each
 * started intent is taken from the finishing activity's shadow and used to build the next
 * activity, so the screens run in the same order as on a device.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.quatetec.mdirectory.Utility.WelcomePrefs;

import mdirectory.secapps.com.mdirectory.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void firstLaunchWalksTheSlidesAndComesBackHome() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent onboarding = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), onboarding.getComponent().getClassName());
        assertTrue(onboarding.getBooleanExtra("isFromActivity", false));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, onboarding).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        // Four clicks move the pager from page 0 to page 4. The one-second idle lets the scroll
        // and posted work finish before the current item is read, so the first click gives item 1
        // and the fourth gives item 4.
        for (int page = 1; page <= 4; page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page the button shows the start text and nothing has been started yet, so
        // only the following click leaves the onboarding.
        assertEquals(welcome.getString(R.string.start), next.getText().toString());
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        next.performClick();
        assertTrue(welcome.isFinishing());
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(new WelcomePrefs(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
        // A HomeActivity built from the returned intent stays open, which shows the cleared flag
        // stops it from handing off to the onboarding again.
        assertFalse(Robolectric.buildActivity(HomeActivity.class, home).setup().get().isFinishing());
    }
}
