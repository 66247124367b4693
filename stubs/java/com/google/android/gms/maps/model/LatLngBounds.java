// Stand-in for LatLngBounds of the Google Maps Android API v2 (a map renderer and service, not
// available here): the box between a south-west and a north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // No check here; the library throws IllegalArgumentException when southwest lies north of
        // northeast.
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
