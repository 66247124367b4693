// Stand-in for CameraUpdate of the Google Maps Android API v2 (a map renderer and service, not
// available here): a change of the camera, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** The new target, or null to keep the current one. */
    private final LatLng target;
    /** The new zoom, or null to keep the current one. */
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom.floatValue() : current.zoom;
        return new CameraPosition(newTarget, newZoom);
    }
}
