// Stand-in for Marker of the Google Maps Android API v2 (a map renderer and service, not available
// here): a marker placed on a map.
package com.google.android.gms.maps.model;

/**
 * Only GoogleMap.addMarker makes markers; the map supplies showInfoWindow().
 */
public abstract class Marker {

    private final String title;
    private final String snippet;

    /**
     * Unlike the library's final Marker, this keeps no position and has no getPosition.
     */
    protected Marker(MarkerOptions options) {
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Builds this marker's info window through the map's adapter and shows it.
     */
    public abstract void showInfoWindow();
}
