/*
 * Starts the app: on the first launch it hands over to onboarding and closes itself; otherwise it
 * lays out the dashboard fragment and a navigation drawer whose entries each open another screen.
 * After the layout is built it fetches remote config, and after a successful fetch with no update
 * prompt it may show a house ad whose layout the config picks. openSecondFeature shows one of two
 * dialogs and handles their download, contact and close actions.
 */
package com.quatetec.mdirectory;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.NotificationDialogs.DialogFactory;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.LoginPrefs;
import com.quatetec.mdirectory.Utility.WelcomePrefs;
import com.quatetec.mdirectory.adapter.NavAdapter;
import com.quatetec.mdirectory.ads2.AdConfig;
import com.quatetec.mdirectory.ads2.AdDialog;
import com.quatetec.mdirectory.ads2.UpdateDialog;
import com.quatetec.mdirectory.home.HomeGridFragment;
import com.quatetec.mdirectory.remoteconfig.RemoteConfigManager;

import mdirectory.secapps.com.mdirectory.R;

/**
 * The launcher screen: onboarding on the first launch, then the six-tile dashboard with a
 * navigation drawer whose entries open the screens the dashboard does not.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Drawer targets in the same order as the five icons given to NavAdapter; the click handler
     * opens DRAWER_SCREENS[position - 1], so position 1 opens MyFavourite and position 5
     * WelcomeActivity.
     */
    private static final Class<?>[] DRAWER_SCREENS = {MyFavourite.class, NotificationActivity.class,
            IdeaShareActivity.class, MyProblemDoctor.class, WelcomeActivity.class};

    private DrawerLayout drawerLayout;
    /**
     * Set only after the first-launch check passes; on the onboarding path the activity finishes
     * with both still null.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first launch, start onboarding with isFromActivity set, then finish and return before
        // setContentView, so no views, drawer or config fetch are set up.
        if (new WelcomePrefs(this).isFirstTimeLaunch()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("isFromActivity", true);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_home);

        drawerLayout = findViewById(R.id.drawer_layout);
        // syncState runs after the up button is enabled so the drawer icon matches the drawer's
        // current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        LoginPrefs loginPrefs = new LoginPrefs(this);
        RecyclerView navList = findViewById(R.id.nav_recycler);
        navList.setLayoutManager(new LinearLayoutManager(this));
        // The second handler only closes the drawer; name and email come from LoginPrefs for the
        // drawer header.
        navList.setAdapter(new NavAdapter(this, getResources().getStringArray(R.array.nav_titles),
                new int[]{R.drawable.ic_fav1, R.drawable.ic_alarm_notification, R.drawable.ic_mode_edit_black_24dp,
                        R.drawable.presciption_icon, R.drawable.icon_search_premium},
                loginPrefs.getName(), loginPrefs.getEmail(), R.mipmap.ic_launcher,
                (selected, position) -> {
                    drawerLayout.closeDrawers();
                    startActivity(new Intent(this, DRAWER_SCREENS[position - 1]));
                },
                (status, value) -> drawerLayout.closeDrawers()));

        HomeGridFragment dashboard = new HomeGridFragment();
        // commitNow runs the replace at once instead of queuing it, so the grid fragment is
        // attached before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, dashboard).commitNow();

        new RemoteConfigManager().init((fetched, message) -> {
            // The ad follows only a successful fetch where checkUpdate returns false; when it
            // returns true, this launch shows no ad.
            if (fetched && !new UpdateDialog(this).checkUpdate()) {
                showHouseAd();
            }
        });
    }

    /** The house ad of the configured type, once per ADS_ID, where the config serves this territory. */
    private void showHouseAd() {
        AdConfig adConfig = new AdConfig(this);
        if (adConfig.isShowAds() && (adConfig.isGlobal() || adConfig.isLocal()) && adConfig.isAllowed()) {
            AdDialog adDialog = new AdDialog(this);
            // getUrl names the dialog layout; any other value shows nothing.
            switch (adConfig.getUrl()) {
                case "ads_image": adDialog.showImageDialog(); break;
                case "ads_image_text": adDialog.showImageTextDialog(); break;
                case "ads_text": adDialog.showTextDialog(); break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button to open or close the drawer; other items get the
        // default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /** Dashboard tile 1: the companion app's download offer, or the work-in-progress notice. */
    public void openSecondFeature() {
        // One callback serves both dialogs; an action not listed here is ignored and leaves the
        // dialog open.
        DialogFactory.ActionCallback callback = (finished, action, message, dialog) -> {
            switch (action) {
                case "download":
                    // Try the store app's link first; if no app handles it,
                    // ActivityNotFoundException opens the same listing's web page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.companion")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.companion")));
                    }
                    break;
                case "contact":
                    // ACTION_SENDTO with a bare mailto: limits the chooser to email apps.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
                    startActivity(Intent.createChooser(intent, "Email via..."));
                    break;
                case "close":
                    dialog.dismiss();
                    break;
            }
        };
        // The AppState flag chooses the download offer; otherwise the work-in-progress notice
        // appears with the same callback.
        if (AppState.showNoboHealthInHome) {
            new DialogFactory(this).createDownloadDialog(callback);
        } else {
            new DialogFactory(this).createWorkInProgressDialog(callback);
        }
    }
}
