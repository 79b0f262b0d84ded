// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps), which is not
// served here: an opaque marker image, never drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
