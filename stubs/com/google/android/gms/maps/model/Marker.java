// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps), which is not served here:
// a marker GoogleMap.addMarker keeps. Its public constructor is the stand-in's own (GoogleMap makes it).
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
