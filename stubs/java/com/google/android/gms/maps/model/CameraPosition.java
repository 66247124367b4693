// Stand-in for CameraPosition of the Google Maps Android API v2 (a map renderer and service, not
// available here): where the map camera looks and how close.
package com.google.android.gms.maps.model;

/**
 * Has no tilt or bearing, unlike the library's class.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
