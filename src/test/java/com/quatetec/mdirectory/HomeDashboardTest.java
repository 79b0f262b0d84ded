/*
 * Exercises the home dashboard as a launcher would open it, on a fixed 411 by 891 dp screen.
 * launch resolves the package's launcher entry and starts HomeActivity with that intent, then
 * idles the main looper. tap sends a real down and up pair to a tile's centre so the grid's own
 * touch handling runs, and tapSecondTile returns the dialog the tap raised. The preference stored
 * through AdPrefs.setHomeNobo decides, on the next launch, which tile sits second and which dialog
 * it opens; resetState puts AppState.showNoboHealthInHome back to true after each test.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.AdPrefs;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.WelcomePrefs;

import mdirectory.secapps.com.mdirectory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeDashboardTest {
    @Before
    public void returningUser() {
        new WelcomePrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
    }

    @After
    public void resetState() {
        AppState.showNoboHealthInHome = true;
    }

    private static HomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry is looked up so the intent carries the same component name
        // a launcher would send.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeActivity) activity;
    }

    private static String tileName(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void launcherIntentOpensTheDashboardWithItsSixTiles() {
        HomeActivity home = launch();
        RecyclerView grid = home.findViewById(R.id.recyclerview_grid);
        String[] names = home.getResources().getStringArray(R.array.dash_name_nobo);
        // Six tiles whose labels follow the string array dash_name_nobo in order.
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], tileName(grid, i));
        }
    }

    /** A real tap (down, then up) on the tile. */
    private static void tap(RecyclerView grid, int position) {
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the grid, so this is the tile's centre in the
        // coordinates the grid's touch events use.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so the grid treats
        // it as a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog tapSecondTile(HomeActivity home) {
        tap(home.findViewById(R.id.recyclerview_grid), 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails here if the tap raised no dialog or a dialog that was already dismissed.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void secondTileShowsTheDialogThatTrackingSelects() {
        HomeActivity home = launch();
        assertEquals("Nobo Health", tileName(home.findViewById(R.id.recyclerview_grid), 1));
        AlertDialog download = tapSecondTile(home);
        assertEquals("Download Now", download.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button of this dialog opens the store listing for the companion package.
        press(download, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.example.companion", shadowOf(home).getNextStartedActivity().getDataString());

        // Turning the preference off and launching again makes HomeActivity read it into
        // AppState.showNoboHealthInHome, which resetState restores afterwards.
        new AdPrefs(RuntimeEnvironment.getApplication()).setHomeNobo(false);
        home = launch();
        assertFalse(AppState.showNoboHealthInHome);
        assertEquals("Health Games", tileName(home.findViewById(R.id.recyclerview_grid), 1));
        AlertDialog progress = tapSecondTile(home);
        // A different dialog object shows the second launch built its own dialog for the other
        // tile.
        assertNotSame(download, progress);
        assertEquals("Contact Us", progress.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(progress, DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Contact Us opens a chooser that wraps a mailto: intent rather than starting the mail app
        // directly.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
