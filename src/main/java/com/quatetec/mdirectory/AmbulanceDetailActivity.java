/*
 * Shows one chosen place. onCreate runs initViews, which reads AppState.selectedPlace, starts a
 * PlaceDetails fetch by place id and loads ads, and then, only if a place was found, asks for the
 * map asynchronously. The fetch result flows through detailCallback into showDetails, which fills
 * the address, phone, website, distance and name views. onMapReady centers on the place and adds a
 * marker. Back and home show an interstitial once onAdReady has supplied one, and otherwise finish
 * at once.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quatetec.mdirectory.Utility.AdManager;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.ads.InterstitialAdManager;
import com.quatetec.mdirectory.placedetails.PlaceDetails;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;
import com.quatetec.mdirectory.model.medicine.Medicine;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

/**
 * Detail screen for the item that AmbulanceListActivity put in AppState.selectedPlace. It shows place
 * details, a map marker and ads.
 */
public class AmbulanceDetailActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        InterstitialAdManager.AdEventListener {

    /**
     * Bound in initViews; they stay null when no place is selected, because initViews finishes and
     * returns before binding them.
     */
    TextView nameView, addressView, phoneView, distanceView, websiteView, pressToCallView;
    Button detailButton;
    /**
     * The item the list screen stored; its distance string and end coordinates were filled there
     * from the user's position.
     */
    Medicine ambulance;
    private AdView adView;
    /**
     * Null until onAdReady delivers an ad; back and home read it to choose between showing the ad
     * and finishing.
     */
    private InterstitialAd interstitialAd;

    //initialize entire google map
    private void initMap() {
        // The cast needs R.id.map to be a framework MapFragment, found through getFragmentManager
        // and not the support manager; getMapAsync later calls onMapReady on this activity.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network counts as not connected.
        return ni != null && ni.isConnected();
    }

    private void initInterstitialHelper() {
        // Without a network no helper is created, so interstitialHelper stays null.
        if (isNetworkConnected()) {
            interstitialHelper = new InterstitialAdManager(this, this);
        }
    }

    //intialize all views for future uses
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Detail info");
        }
        // Makes the list screen's onRestart skip its re-search when the user comes back from here;
        // that onRestart then resets the flag to false.
        AppState.isDirty = true;
        ambulance = AppState.selectedPlace;
        // With no place, nothing below can work, so the screen closes; onCreate then also skips
        // the map because ambulance is still null.
        if (ambulance == null) {
            Toast.makeText(this, "Something went wrong with your phone memory", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        nameView = (TextView) findViewById(R.id.tv_main_name);
        addressView = (TextView) findViewById(R.id.tv_address);
        phoneView = (TextView) findViewById(R.id.tv_phone_number);
        pressToCallView = (TextView) findViewById(R.id.tv_press_to_call);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        websiteView = (TextView) findViewById(R.id.tv_website);
        detailButton = (Button) findViewById(R.id.bt_see_detail);

        detailButton.setOnClickListener(this);


        //setup asynchronous client
        PlaceDetails placeDetails = new PlaceDetails(this, detailCallback);
        // The result arrives later in detailCallback, which writes the views bound above, so
        // binding must come first.
        placeDetails.fetch(ambulance.getPlaceId());

        //load banner ad, then set up the interstitial ad
        loadAd();
        // Each of these methods builds its own AdManager to decide whether its kind of ad may
        // appear.
        setupAds();
    }

    public void setupAds() {
        AdManager manager = new AdManager(this);
        if (manager.shouldShowInterstitial()) {
            initInterstitialHelper();
        }
    }

    public void loadAd() {
        // The banner view is always looked up but only loaded when the manager allows it;
        // otherwise it stays empty.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdManager manager = new AdManager(this);
        if (manager.shouldShowBanner()) {
            adView.loadAd(adRequest);
        }
    }

    //initialize callback methods for asynchronous methods
    JsonApiCallback detailCallback = new JsonApiCallback() {
        @Override
        public void onResult(JSONObject response, boolean status, String message) {
            // On a failed fetch showDetails is not called, so even the name view keeps its layout
            // text.
            if (status) {
                showDetails(response);
            }
        }
    };

    //show all details
    public void showDetails(JSONObject response) {
        String status;
        JSONObject result;
        try {
            status = response.getString("status");
            // A status other than OK skips every field but still sets the name below.
            if (status.equals("OK")) {
                result = response.getJSONObject("result");
                String address = null;
                String phone = null;
                String website = null;

                if (result.has("formatted_address")) {
                    address = result.getString("formatted_address");
                }
                if (result.has("formatted_phone_number")) {
                    phone = result.getString("formatted_phone_number");
                }
                // The international number is used only when the formatted one is absent.
                if (phone == null && result.has("international_phone_number")) {
                    phone = result.getString("international_phone_number");
                }
                if (result.has("website")) {
                    website = result.getString("website");
                }

                // A missing address leaves null here, which a TextView shows as empty text.
                addressView.setText(address);
                // The distance was formatted by the list screen, e.g. "2.35 KM ".
                distanceView.setText(ambulance.getDistance());

                // Without a phone the click listeners are never attached, so the dial branch of
                // onClick cannot be reached, and the tap hint is hidden.
                if (phone == null) {
                    phoneView.setText("Not available");
                    pressToCallView.setVisibility(View.GONE);
                } else {

                    phoneView.setText(phone);
                    phoneView.setOnClickListener(AmbulanceDetailActivity.this);
                    pressToCallView.setOnClickListener(AmbulanceDetailActivity.this);
                }
                if (website != null) {
                    websiteView.setText(website);
                } else {
                    websiteView.setText("Not available");
                }
            }
            nameView.setText(ambulance.getName());

        } catch (Exception ex) {
            // A JSON error part-way leaves the views set so far, and the name stays unset if it
            // happened before that line.
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdStateChanged(boolean isReady, long timeOfEvent, String action) {
        // Only the "finish" action is acted on; any other action is ignored.
        switch (action) {
            case "finish": {
                AmbulanceDetailActivity.this.finish();
            }
            break;
        }
    }

    //handle click events
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_see_detail) {
            // saddr is the user's stored position (end coordinates) and daddr the place.
            // Locale.ENGLISH keeps %f using dots, e.g. 12.5 becomes "12.500000" rather than
            // "12,500000".
            String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", ambulance.getEndLatitude(), ambulance.getEndLongitude(), "My Location", ambulance.getLatitude(), ambulance.getLongitude(), ambulance.getName());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The Google Maps app is tried first; if it is not installed, the same URL goes to any
            // viewer, and with none at all a toast asks for a maps app.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                try {
                    Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(unrestrictedIntent);
                } catch (ActivityNotFoundException innerEx) {
                    Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
                }
            }
        } else if (id == R.id.tv_phone_number || id == R.id.tv_press_to_call) {

            // The dialog lists the one shown number; choosing it opens the dialer with that
            // number, and ACTION_DIAL only pre-fills the call, so no call permission is needed.
            String[] numbers = {phoneView.getText().toString()};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(numbers, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phoneView.getText().toString()));
                    startActivity(callIntent);

                }
            });
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambulance_detail);
        initViews();
        // Skipped when initViews finished early, since onMapReady reads the place's coordinates.
        if (ambulance != null) initMap();
    }

    /**
     * Set only when the network was up and AdManager allowed an interstitial; otherwise null.
     */
    InterstitialAdManager interstitialHelper;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The check passes on every level above Eclair. A repeat count of 0 handles only the first
        // press; held-key repeats go to super.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Log.d("CDA", "onKeyDown Called");
            if (interstitialAd != null) {
                // The screen stays open here; onAdStateChanged closes it when a "finish" action
                // arrives.
                interstitialHelper.show(interstitialAd, true);
            } else
                this.finish();
            // Consumed so super does not also handle back and close the screen before the ad.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The result is set before the ad may show, so it holds whichever way the screen
            // closes.
            setResult(Activity.RESULT_CANCELED, new Intent());
            if (interstitialAd != null) {
                interstitialHelper.show(interstitialAd, true);
            } else
                this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //add a marker at the retrieved location
    @Override
    public void onMapReady(GoogleMap googleMap) {


        if (googleMap == null) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (googleMap != null) {
            LatLng latLng = new LatLng(ambulance.getLatitude(), ambulance.getLongitude());
            // Zoom level 15 frames a street-level view around the place.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));

            // create marker
            MarkerOptions marker = new MarkerOptions();
            marker.position(latLng);
            marker.icon(BitmapDescriptorFactory
                    .defaultMarker());

            // adding marker
            googleMap.addMarker(marker);
        }
        googleMap.setMapType(4);
        googleMap.setTrafficEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void onAdReady(InterstitialAd ad) {
        // From now on back and home show this ad instead of finishing directly.
        interstitialAd = ad;
    }
}
