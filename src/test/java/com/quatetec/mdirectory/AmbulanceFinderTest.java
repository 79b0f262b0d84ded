/*
 * Exercises the ambulance finder against a local ApiStubServer. The list screen searches from the
 * device's GPS fix or, without one, from a known IP. It then shows nearest-first rows with
 * distances or a wait message, and a row's see-more opens a detail screen with a map, a dial
 * dialog and directions. AppState's static fields are shared by every test. start() points
 * apiBaseUrl at the stub, and stop() restores it and clears ipAddress, selectedPlace and isDirty
 * so no test leaks state into the next. Helpers fake the GPS fix, wait for the list adapter and
 * read each row's name and distance.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.testing.TestSupport;

import mdirectory.secapps.com.mdirectory.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AmbulanceFinderTest {
    /**
     * Captured when the test object is built, so stop() can put back whatever the app had before a
     * test changed it.
     */
    private final String apiBaseUrl = AppState.apiBaseUrl;
    private ApiStubServer server;
    private LocationManager locations;

    @Before
    public void start() throws Exception {
        // A fresh stub server is started for every test and stopped in stop().
        server = ApiStubServer.start(0);
        AppState.apiBaseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and GPS is enabled so the list screen can reach
        // the last known location set by deviceAt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stop() {
        server.stop();
        AppState.apiBaseUrl = apiBaseUrl;
        // These statics are written by the screens under test, so they are reset here to keep
        // later tests from seeing them.
        AppState.ipAddress = null;
        AppState.selectedPlace = null;
        AppState.isDirty = false;
    }

    private void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Only sets the last known fix; no location updates are pushed.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static RecyclerView list(AmbulanceListActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.ambulance_view);
        // The adapter is set once the search answer arrives, so this polls until it exists, then
        // idles the main looper so rows get bound.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Each row as "name | distance". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row without a view holder would throw a NullPointerException here, so this runs
            // only after list() has laid the rows out.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.tv_ambulance_name) + " | " + text(row, R.id.tv_ambulance_distance));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceLocationListsTheMatchingPlacesWithTheirDistances() throws Exception {
        deviceAt(23.78, 90.41);
        AmbulanceListActivity activity = Robolectric.buildActivity(AmbulanceListActivity.class).setup().get();
        RecyclerView list = list(activity);
        // Rows come nearest first, with distances formatted as the number plus " KM " with a
        // trailing space, e.g. 1.4, 5.26, 6.53.
        assertEquals(Arrays.asList("Rapid Care Ambulance | 1.4 KM ", "City Ambulance Service | 5.26 KM ",
                "Lifeline Ambulance Service | 6.53 KM "), rows(list));
        assertEquals(View.GONE, activity.findViewById(R.id.rel_wait_view).getVisibility());
        // Each row's letter sits on a circle.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ambulance_letter).getBackground() instanceof ShapeDrawable);
    }

    @Test
    public void noPlaceNearTheDeviceSaysSo() throws Exception {
        // A fix far from every stub place gets no results, so the empty list is paired with the
        // wait view shown again.
        deviceAt(24.8949, 91.8687);
        AmbulanceListActivity activity = Robolectric.buildActivity(AmbulanceListActivity.class).setup().get();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("hey.. No data found", ((TextView) activity.findViewById(R.id.tv_wait_message)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_wait_view).getVisibility());
    }

    /** Answers a repeat search (e.g. on restart) might get after the list was shown. */
    @Test
    public void aRepeatSearchRefusedKeepsItsRowsOpenableOneWithNoPlaceEmptiesThem() throws Exception {
        deviceAt(23.78, 90.41);
        AmbulanceListActivity activity = Robolectric.buildActivity(AmbulanceListActivity.class).setup().get();
        RecyclerView list = list(activity);
        // An OVER_QUERY_LIMIT answer leaves the earlier rows in place, and their see-more still
        // works.
        activity.showResults(new JSONObject("{\"status\":\"OVER_QUERY_LIMIT\",\"results\":[]}"));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_ambulance_see_more).performClick();
        // See-more stores the chosen place in AppState.selectedPlace; row 1 is City Ambulance
        // Service.
        assertEquals("City Ambulance Service", AppState.selectedPlace.getName());

        activity.showResults(new JSONObject("{\"status\":\"ZERO_RESULTS\",\"results\":[]}"));
        // ZERO_RESULTS clears the rows and shows the no-data message, while any other failing
        // status shows the server fault retry text.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("hey.. No data found", ((TextView) activity.findViewById(R.id.tv_wait_message)).getText().toString());
        activity.showResults(new JSONObject("{\"status\":\"UNKNOWN_ERROR\",\"results\":[]}"));
        assertEquals("Server fault.\nTap to retry", ((TextView) activity.findViewById(R.id.tv_wait_message)).getText().toString());
    }

    @Test
    public void withoutALocationTheKnownIpPlacesTheSearch() throws Exception {
        // No GPS fix is set, so the search falls back to the IP and a toast says so. Distances are
        // measured from the IP-derived point, so they differ from the GPS case (2.03 KM vs 1.4
        // KM), and a fourth place appears.
        AppState.ipAddress = "127.0.0.1";
        AmbulanceListActivity activity = Robolectric.buildActivity(AmbulanceListActivity.class).setup().get();
        assertEquals("Your current location not available.\nShowing nearest location result by the way",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Rapid Care Ambulance | 2.03 KM ", "Lifeline Ambulance Service | 4.98 KM ",
                "Uttara Ambulance Point | 8.01 KM ", "City Ambulance Service | 8.57 KM "), rows(list(activity)));
    }

    @Test
    public void withoutALocationNoIpYetOrAFailedIpLookupOffersARetry() throws Exception {
        AmbulanceListActivity activity = Robolectric.buildActivity(AmbulanceListActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_wait_message);
        // With no fix and no IP yet, the screen offers a retry instead of searching.
        assertEquals("Your current location not available.\nTap to retry", message.getText().toString());

        // Tapping the message retries with this IP; the lookup fails for it, so the text changes
        // to the server fault retry.
        AppState.ipAddress = "192.0.2.1";
        message.performClick();
        TestSupport.waitFor(() -> message.getText().toString().equals("Server fault.\nTap to retry"));
    }

    @Test
    public void serverFaultOffersARetryThatSearchesAgain() throws Exception {
        deviceAt(23.78, 90.41);
        // Points the base URL at the stub's failing "down/" path, so the first search ends in
        // server fault.
        AppState.apiBaseUrl = server.baseUrl() + "down/";
        AmbulanceListActivity activity = Robolectric.buildActivity(AmbulanceListActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_wait_message);
        TestSupport.waitFor(() -> message.getText().toString().equals("Server fault.\nTap to retry"));

        AppState.apiBaseUrl = server.baseUrl();
        // After the URL is restored, tapping the message searches again and fills the three
        // GPS-case rows.
        message.performClick();
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    private static AmbulanceDetailActivity seeMore(AmbulanceListActivity activity, RecyclerView list, int position) throws Exception {
        // See-more starts AmbulanceDetailActivity; that started intent is used to build the detail
        // screen. The helper returns only after the name has been filled in.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bt_ambulance_see_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmbulanceDetailActivity.class.getName(), intent.getComponent().getClassName());
        AmbulanceDetailActivity detail = Robolectric.buildActivity(AmbulanceDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_main_name);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        return detail;
    }

    /**
     * The reflected markers field comes back as a raw Object, so casting it to List<Marker> needs
     * the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void seeMoreShowsThePlaceOnTheMapWithDialAndDirections() throws Exception {
        deviceAt(23.78, 90.41);
        AmbulanceListActivity activity = Robolectric.buildActivity(AmbulanceListActivity.class).setup().get();
        RecyclerView list = list(activity);
        AmbulanceDetailActivity detail = seeMore(activity, list, 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Rapid Care Ambulance", text(screen, R.id.tv_main_name));
        assertEquals("House 12, Road 45, Gulshan 2, Dhaka 1212", text(screen, R.id.tv_address));
        assertEquals("1.4 KM ", text(screen, R.id.tv_distance));
        assertEquals("http://rapidcare-ambulance.example", text(screen, R.id.tv_website));

        // A one-element array lets the callback lambda hand the map back to the test.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) detail.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the map's private markers list by reflection to count and locate the placed
        // markers.
        java.lang.reflect.Field kept = GoogleMap.class.getDeclaredField("markers");
        kept.setAccessible(true);
        List<Marker> markers = (List<Marker>) kept.get(map[0]);
        assertEquals(1, markers.size());
        // One marker sits on the place, and the camera is centred on it at zoom 15.
        assertEquals(23.7925, markers.get(0).getPosition().latitude, 0);
        assertEquals(90.4078, markers.get(0).getPosition().longitude, 0);
        assertEquals(23.7925, map[0].getCameraPosition().target.latitude, 0);
        assertEquals(90.4078, map[0].getCameraPosition().target.longitude, 0);
        assertEquals(15f, map[0].getCameraPosition().zoom, 0f);

        TextView phone = detail.findViewById(R.id.tv_phone_number);
        assertEquals("01700-000101", phone.getText().toString());
        phone.performClick();
        AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first dialog item starts ACTION_DIAL with a tel: URI of the shown number.
        shadowOf(dial.getListView()).performItemClick(0);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01700-000101", call.getDataString());

        detail.findViewById(R.id.bt_see_detail).performClick();
        // Both ends of the directions URL use six decimals, e.g. 23.78 becomes 23.780000, with a
        // label in parentheses after each point.
        assertEquals("http://maps.google.com/maps?saddr=23.780000,90.410000(My Location)"
                + "&daddr=23.792500,90.407800 (Rapid Care Ambulance)", shadowOf(detail).getNextStartedActivity().getDataString());

        // Row 1 has no phone or website in the stub data, so both show Not available and the
        // press-to-call hint is hidden.
        AmbulanceDetailActivity unlisted = seeMore(activity, list, 1);
        screen = unlisted.getWindow().getDecorView();
        assertEquals("Not available", text(screen, R.id.tv_phone_number));
        assertEquals(View.GONE, unlisted.findViewById(R.id.tv_press_to_call).getVisibility());
        assertEquals("Not available", text(screen, R.id.tv_website));
    }
}
