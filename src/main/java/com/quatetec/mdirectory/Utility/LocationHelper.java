package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Reads the device's last known location once, when built. canGetLocation tells whether a location
 * provider is on; latitude and longitude stay 0.0 when it is on but no fix is known yet.
 */
public class LocationHelper {
    private Context context;
    private boolean canGetLocation;
    private double latitude = 0.0;
    private double longitude = 0.0;

    public LocationHelper(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) continue;
            canGetLocation = true;
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins when both providers have one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException ex) {
                // Without the location permission there is no fix to read.
                ex.printStackTrace();
            }
        }
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on; "Settings" opens the system's location settings.
     */
    public void promptLocationSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Location is off");
        builder.setMessage("Turn on location to find places near you. Open location settings?");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
