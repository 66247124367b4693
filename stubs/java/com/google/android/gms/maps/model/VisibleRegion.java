// Stand-in for VisibleRegion of the Google Maps Android API v2 (a map renderer and service, not
// available here): the part of the earth the map view shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    /**
     * Only the bounds; the library's VisibleRegion also has four corner points.
     */
    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
