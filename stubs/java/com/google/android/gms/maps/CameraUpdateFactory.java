// Stand-in for CameraUpdateFactory of the Google Maps Android API v2 (a map renderer and service,
// not available here): makes camera changes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Lacks most library factories, such as newLatLngZoom and zoomIn.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves the camera target, keeping the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    /** Sets the zoom, keeping the target. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, Float.valueOf(zoom));
    }
}
