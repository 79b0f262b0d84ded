/*
 * Finds ambulance places near the user and lists them. initViews starts a public-IP fetch and then
 * either requests location permission or calls fetchLocation. With coordinates, searchAmbulances
 * sends a PlaceSearch; without them it runs an IpLookup, whose callback sets coordinates and
 * searches. searchCallback hands results to showResults, which builds Medicine rows with distances
 * and installs an adapter. The wait message doubles as the retry control: its text decides whether
 * a tap searches again ("Tap") or asks for permission again ("Press"). A row tap stores the item
 * in AppState.selectedPlace and opens the detail screen.
 */
package com.quatetec.mdirectory;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.ColorUtil;
import com.quatetec.mdirectory.Utility.LocationHelper;
import com.quatetec.mdirectory.Utility.NetworkHelper;
import com.quatetec.mdirectory.adapter.ambulance.AmbulanceAdapter;
import com.quatetec.mdirectory.geoip.IpLookup;
import com.quatetec.mdirectory.placesearch.PlaceSearch;
import com.quatetec.mdirectory.callbacks.IntBooleanCallback;
import com.quatetec.mdirectory.callbacks.JsonResponseCallback;
import com.quatetec.mdirectory.callbacks.JsonResultCallback;
import com.quatetec.mdirectory.model.medicine.Medicine;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmbulanceListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    RelativeLayout waitView;
    TextView waitMessage;
    /**
     * itemClickListener indexes into this list, so it must match the rows the current adapter
     * shows.
     */
    ArrayList<Medicine> ambulances;
    LocationHelper locationHelper;

    String TAG = "let - permission";
    /**
     * A coordinate of exactly 0.0 means no location: searchAmbulances then uses the IP fallback.
     */
    double latitude = 0.0;
    double longitude = 0.0;


    //Request permission if user run Android 6.o or newer
    private void requestLocationPermission() {
        Log.i(TAG, "Location permission has NOT been granted. Requesting permission.");

        // Both branches send the same request with code 11, the code onRequestPermissionsResult
        // checks; only fine location is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            // A rationale could be shown here; the permission is requested again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11);

        } else {

            // Location permission has not been asked for yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    11);
        }
    }

    private void initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    //call ambulance search
    public void searchAmbulances() {
        waitMessage.setText("Loading please wait..");
        // Without coordinates the IP lookup supplies them. With no IP either (its fetch may still
        // be running), nothing is sent and the message offers a retry.
        if (latitude != 0.0 && longitude != 0.0) {
            PlaceSearch placeSearch = new PlaceSearch(AmbulanceListActivity.this, searchCallback);
            // The query is "lat,lng" from plain double concatenation, e.g. 12.9716 and 77.5946
            // give "12.9716,77.5946".
            placeSearch.search(latitude + "," + longitude, "ambulance");
        } else if (AppState.ipAddress != null) {
            Toast.makeText(this, "Your current location not available.\nShowing nearest location result by the way", Toast.LENGTH_SHORT).show();
            IpLookup ipLookup = new IpLookup(this, locationCallback);
            // The answer comes back in locationCallback, which then runs the search itself.
            ipLookup.lookup(AppState.ipAddress);
            Log.d("ip address", AppState.ipAddress);
        } else {
            waitMessage.setText("Your current location not available.\nTap to retry");
        }

    }

    //receive json object from asynchronous server events handlers
    public void showResults(JSONObject response) {
        try {
            // A response without "status" throws here and lands in the catch below with a retry
            // message.
            String status = response.getString("status");
            // A search that finds no place answers ZERO_RESULTS with an empty list, shown as no data.
            if (status.equals("OK") || status.equals("ZERO_RESULTS")) {
                // Cleared here so repeated searches replace the list instead of appending to it,
                // while a failed search keeps the rows the shown adapter indexes.
                ambulances.clear();
                JSONArray results = response.getJSONArray("results");

                if (results.length() == 0) {
                    // With no results the wait view stays visible, and because this text has no
                    // "Tap", tapping it does nothing.
                    waitMessage.setText("hey.. No data found");
                } else waitView.setVisibility(View.GONE);

                //build an array list
                for (int i = 0; i < results.length(); i++) {
                    Medicine place = new Medicine();
                    JSONObject object = results.getJSONObject(i);
                    place.setName(object.getString("name"));
                    // A result without formatted_address throws, so the whole list is dropped into
                    // the catch and no adapter is set.
                    place.setAddress(object.getString("formatted_address"));
                    // The letter is the first of the name. An empty name throws here, and the catch
                    // below then leaves the adapter unset.
                    place.setLetter(place.getName().substring(0, 1));

                    // The detail screen fetches the place's details by its place_id.
                    place.setPlaceId(object.getString("place_id"));

                    place.setLatitude(object.getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
                    place.setLongitude(object.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                    if (object.has("rating"))
                        place.setRating(object.getString("rating"));

                    // The start is whatever coordinates are current, which after the IP fallback
                    // are the lookup's coordinates.
                    LatLng start = new LatLng(latitude, longitude);
                    LatLng end = new LatLng(place.getLatitude(), place.getLongitude());
                    place.setDistance(distanceKm(start, end) + " KM ");
                    // The user's position is stored as the end point; the detail screen uses it as
                    // the directions start.
                    place.setEndLatitude(latitude);
                    place.setEndLongitude(longitude);
                    // Every row gets the same "A700" letter color.
                    place.setLetterColor(ColorUtil.getColor("A700"));
                    ambulances.add(place);

                }

                //initialize adapter then pass the size initial array list

                AmbulanceAdapter adapter = new AmbulanceAdapter(this, itemClickListener);
                // A new adapter is built on each successful search and replaces the previous one.
                adapter.addItems(ambulances);

                recyclerView.setAdapter(adapter);
            } else if (status.equals("OVER_QUERY_LIMIT")) {
                waitMessage.setText("There is issue with Google, stay tune. It will fix automatically. ");
            } else {
                waitMessage.setText("Server fault.\nTap to retry");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            // A result it cannot read leaves no list, so the message shows again with a retry.
            waitView.setVisibility(View.VISIBLE);
            waitMessage.setText("Server fault.\nTap to retry");
        }

    }

    /**
     * distanceTo gives meters, which are divided by 1000 and formatted to at most two decimals in
     * the default locale: 2345.6 m gives "2.35", and larger values keep all integer digits, e.g.
     * "123.46".
     */
    public String distanceKm(LatLng a, LatLng b) {
        // The provider names are only labels; no location provider is queried.
        Location startPoint = new Location("locationA");
        startPoint.setLatitude(a.latitude);
        startPoint.setLongitude(a.longitude);
        Location endPoint = new Location("locationA");
        endPoint.setLatitude(b.latitude);
        endPoint.setLongitude(b.longitude);
        double distance = startPoint.distanceTo(endPoint);
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        return decimalFormat.format((distance / 1000));
    }

    JsonResultCallback locationCallback = new JsonResultCallback() {
        @Override
        public void onResult(JSONObject response, boolean status, String message) {
            if (status) {
                try {
                    // These overwrite the fields, so later distances are measured from the
                    // IP-derived position; a parse error only prints, leaving "Loading please
                    // wait.." with no retry.
                    latitude = response.getDouble("latitude");
                    longitude = response.getDouble("longitude");
                    PlaceSearch placeSearch = new PlaceSearch(AmbulanceListActivity.this, searchCallback);
                    placeSearch.search(latitude + "," + longitude, "ambulance");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // A failed lookup offers a retry, which starts again from searchAmbulances.
                waitMessage.setText("Server fault.\nTap to retry");
            }
        }
    };

    JsonResponseCallback searchCallback = new com.quatetec.mdirectory.callbacks.JsonResponseCallback() {
        @Override
        public void onResult(JSONObject response, boolean status, String message) {
            if (status) {
                // status false means the request itself failed, so only the retry message is
                // shown.
                showResults(response);
            } else {
                try {
                    waitMessage.setText("Server fault.\nTap to retry");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    waitMessage.setText("Server fault.\nTap to retry");
                }
            }
        }
    };

    public void fetchLocation() {
        locationHelper = new LocationHelper(this);
        // If location cannot be read, only the settings prompt appears and no search starts.
        if (locationHelper.canGetLocation()) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();

            if (NetworkHelper.isNetworkAvailable(this)) {
                searchAmbulances();
            } else {
                Snackbar snackbar = Snackbar.make(recyclerView, "No Internet connection", Snackbar.LENGTH_LONG);
                snackbar.setAction("Settings", null);
                snackbar.show();
                waitMessage.setText("Hey man, no internet connection\nTap to retry");
            }

        } else {
            locationHelper.promptLocationSettings();
        }
    }

    IntBooleanCallback itemClickListener = new IntBooleanCallback() {
        @Override
        public void onResult(int index, boolean status) {
            Intent intent = new Intent(AmbulanceListActivity.this, AmbulanceDetailActivity.class);
            // The detail screen reads the item from AppState, since the intent carries no extras.
            AppState.selectedPlace = ambulances.get(index);
            startActivity(intent);
        }
    };

    public void initViews() {
        waitView = (RelativeLayout) findViewById(R.id.rel_wait_view);
        waitMessage = (TextView) findViewById(R.id.tv_wait_message);
        waitMessage.setOnClickListener(this);
        // Fills AppState.ipAddress, which the IP fallback in searchAmbulances reads.
        NetworkHelper.fetchPublicIp();
        // Created before any search can reach showResults, which clears and fills it.
        ambulances = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.ambulance_view);
        initLayoutManager();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Permission is requested only when both are denied; if either is granted, the
                // location is fetched.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    requestLocationPermission();
                } else {
                    // Permission is already available, fetch the location
                    fetchLocation();
                }
            } else {
                // No runtime permission needed, fetch the location
                fetchLocation();
            }

        } catch (Exception ex) {
            // Setup errors are only printed, so the wait view keeps whatever text it had.
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wait_message) {
            // Dispatches on the shown text: messages with "Tap" search again, and the
            // permission-denied message, the only one with "Press", asks for permission again.
            if (waitMessage.getText().toString().contains("Tap")) {
                if (NetworkHelper.isNetworkAvailable(this)) {
                    searchAmbulances();
                } else {
                    Snackbar snackbar = Snackbar.make(recyclerView, "No Internet connection", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Settings", null);
                    snackbar.show();
                    waitMessage.setText("Hey man, no internet connection\nTap to retry");
                }
            } else if (waitMessage.getText().toString().contains("Press")) {
                if (NetworkHelper.isNetworkAvailable(this)) {
                    // The network check comes first, because the search that follows a grant needs
                    // it.
                    requestLocationPermission();
                } else {
                    Snackbar snackbar = Snackbar.make(recyclerView, "No Internet connection", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Settings", null);
                    snackbar.show();
                    waitMessage.setText("Hey man, no internet connection\nTap to retry");
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambulance);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Ambulance list");
        }
        // initViews looks up views, so it must follow setContentView.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // 11 is the code used by requestLocationPermission.
        if (requestCode == 11) {
            Log.i(TAG, "Received response for Camera permission request.");
            // Only one permission was requested, so check its single result.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location permission has been granted, fetch the location.
                Log.i(TAG, "CAMERA permission has now been granted. Showing preview.");
                fetchLocation();
            } else {
                Log.i(TAG, "CAMERA permission was NOT granted.");
                Snackbar.make(recyclerView, R.string.permissions_not_granted,Snackbar.LENGTH_SHORT).show();
                // The "Press" wording routes the next tap on this message to
                // requestLocationPermission.
                waitMessage.setText("Turn on location for auto search\nPress to retry");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // isDirty is true after returning from the detail screen, so the list is kept; any other
        // restart searches again.
        if (!AppState.isDirty) {

            // locationHelper is still null if fetchLocation never ran, e.g. after permission was
            // denied.
            if (locationHelper == null)
                locationHelper = new LocationHelper(this);
            // Without a fresh fix the previous coordinates stay in use, or 0.0, which leads to the
            // IP fallback.
            if (locationHelper.canGetLocation()) {
                latitude = locationHelper.getLatitude();
                longitude = locationHelper.getLongitude();
            }
            if (NetworkHelper.isNetworkAvailable(this)) {
                searchAmbulances();
            } else {
                Snackbar snackbar = Snackbar.make(recyclerView, "No Internet connection", Snackbar.LENGTH_LONG);
                snackbar.setAction("Settings", null);
                snackbar.show();
                waitMessage.setText("Hey man, no internet connection.\nTap to retry");
            }
        }
        // Reset so the next restart, one not coming from the detail screen, searches again.
        AppState.isDirty = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
