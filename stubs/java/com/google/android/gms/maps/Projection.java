// Stand-in for Projection of the Google Maps Android API v2 (a map renderer and service, not
// available here): turns the camera and the map view's size into the region on screen.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator: at zoom z the whole world is 256 * 2^z pixels wide and as many high.
 */
public final class Projection {

    private static final double TILE_SIZE = 256;
    /** The latitude at the top edge of the Mercator square. */
    private static final double MAX_LATITUDE = 85.0511287798;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double worldSize = TILE_SIZE * Math.pow(2, camera.zoom);
        LatLng target = camera.target;

        double halfWidthDegrees = width / 2.0 * 360 / worldSize;
        // West and east are not wrapped, so a view wider than the world reaches past ±180; the
        // library keeps longitudes within that range.
        double west = target.longitude - halfWidthDegrees;
        double east = target.longitude + halfWidthDegrees;

        double centerY = mercatorY(target.latitude, worldSize);
        double north = latitudeAt(Math.max(0, centerY - height / 2.0), worldSize);
        double south = latitudeAt(Math.min(worldSize, centerY + height / 2.0), worldSize);

        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    /** Pixels from the top of the world down to the latitude. */
    private static double mercatorY(double latitude, double worldSize) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        return worldSize * (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI));
    }

    /** The latitude that lies y pixels below the top of the world. */
    private static double latitudeAt(double y, double worldSize) {
        double n = Math.PI * (1 - 2 * y / worldSize);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
