// Stand-in for LatLng of the Google Maps Android API v2 (a map renderer and service, not available
// here): a point on the earth in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given; the library clamps latitude to ±90 and wraps longitude into ±180.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
