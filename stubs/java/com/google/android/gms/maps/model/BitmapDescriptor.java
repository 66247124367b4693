// Stand-in for BitmapDescriptor of the Google Maps Android API v2 (a map renderer and service, not
// available here): names the image of a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
