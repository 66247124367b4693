// Stand-in for UiSettings of the Google Maps Android API v2 (a map renderer and service, not
// available here): the map's on-screen controls.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    /** Nothing is drawn, so there is no button to show. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
