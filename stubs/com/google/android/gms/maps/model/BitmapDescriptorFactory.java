// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps), which is
// not served here.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The default (red) marker image. */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
