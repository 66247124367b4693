/*
 * getLocation registers one listener with each usable provider and schedules the timeout on the
 * main thread. The first fix or the timeout calls deliver, which cancels the timeout, removes the
 * listener and passes the result on once. gpsEnabled and networkEnabled record which providers
 * were actually registered, so the timeout reads last known locations only from those. An instance
 * serves a single request, since delivered is never reset.
 */
package com.CYLANIX.bbbien.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Gets the device position once, from the GPS or the network provider, whichever answers first.
 * If neither answers within TIMEOUT_MS, the newest last known location is delivered instead.
 */
public class MyLocation {

	private static final String TAG = "bbbien:MyLocation";
	/**
	 * 20 s to wait for a fix before falling back to the last known locations.
	 */
	private static final long TIMEOUT_MS = 20000;

	private LocationManager lm;
	private LocationResult locationResult;
	/**
	 * Bound to the main looper, so the timeout runs on the main thread whichever thread called
	 * getLocation.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean gpsEnabled;
	private boolean networkEnabled;
	private boolean delivered;

	/**
	 * Returns false, and never calls result, when no provider can be used (both disabled, or no
	 * permission). Otherwise result gets exactly one call on the main thread, possibly with null.
	 */
	public boolean getLocation(Context context, LocationResult result) {
		locationResult = result;
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// requestUpdates is tried only when the provider is enabled; if either step fails, the
		// flag is false.
		gpsEnabled = isEnabled(LocationManager.GPS_PROVIDER) && requestUpdates(LocationManager.GPS_PROVIDER);
		networkEnabled = isEnabled(LocationManager.NETWORK_PROVIDER)
				&& requestUpdates(LocationManager.NETWORK_PROVIDER);
		if (!gpsEnabled && !networkEnabled) {
			return false;
		}
		// Posted only when at least one listener is registered, so each path to deliver has a
		// listener to remove.
		handler.postDelayed(timeout, TIMEOUT_MS);
		return true;
	}

	private boolean isEnabled(String provider) {
		try {
			return lm.isProviderEnabled(provider);
		} catch (Exception e) {
			// No location service, or no such provider on this device.
			return false;
		}
	}

	private boolean requestUpdates(String provider) {
		try {
			// Minimum time and distance of 0, so the first fix from any provider reaches deliver.
			lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
			return true;
		} catch (Exception e) {
			// SecurityException when the location permission is not granted.
			Log.w(TAG, "Could not listen to provider " + provider, e);
			return false;
		}
	}

	private Location getLastKnownLocation(boolean enabled, String provider) {
		try {
			// When the flag is false the provider is not queried, so a provider that was never
			// registered never supplies the fallback.
			return enabled ? lm.getLastKnownLocation(provider) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Runs on the main thread only, so the flag alone keeps a second call out.
	 */
	private void deliver(Location location) {
		if (delivered) {
			return;
		}
		delivered = true;
		// Cancelling the timeout and removing the listener keep later fixes and the fallback from
		// reaching the result.
		handler.removeCallbacks(timeout);
		lm.removeUpdates(listener);
		locationResult.gotLocation(location);
	}

	/**
	 * All four methods are implemented: they only have default bodies from API 30 on.
	 */
	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		@SuppressWarnings("deprecation")
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * No fix in time: the newer of the GPS and network last known locations, or null.
	 */
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			Location gps = getLastKnownLocation(gpsEnabled, LocationManager.GPS_PROVIDER);
			Location net = getLastKnownLocation(networkEnabled, LocationManager.NETWORK_PROVIDER);
			if (gps != null && net != null) {
				// The newer fix by getTime wins, and GPS wins a tie: GPS at 1000 ms and network at
				// 900 ms gives GPS.
				deliver(gps.getTime() >= net.getTime() ? gps : net);
			} else {
				// With only one location present, that one is delivered; with none, null is
				// delivered.
				deliver(gps != null ? gps : net);
			}
		}
	};

	public static abstract class LocationResult {
		/**
		 * location is null when no fix came and no last known location exists.
		 */
		public abstract void gotLocation(Location location);
	}
}
