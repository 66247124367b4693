// Stand-in for BitmapDescriptorFactory of the Google Maps Android API v2 (a map renderer and
// service, not available here): makes marker icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
