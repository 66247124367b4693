/*
 * Asks MyLocation for the device position behind a progress dialog, then opens a map fragment
 * centred on it. Both the location callback and a false result from getLocation lead to
 * openLocation. That method closes the dialog, falls back to fixed coordinates when the location
 * is null, swaps in the map and then reports an error for the null case.
 */
package com.CYLANIX.bbbien.fragment;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.location.MyLocation;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;

@EFragment(R.layout.locator)
public class LocatorFragment extends BasicFragment {

	protected static final String TAG = "bbbien:LocatorFragment";

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);		
		getHomeActivity().setHome(false);
	}	

	@AfterViews
	public void initialize() {
		replaceFacebookFragment();
	}

	@Click
	public void locate() {

		getBasicActivity().showProgressDialog("Localizando...");

		MyLocation location = new MyLocation();
		boolean locatorEnabled = location.getLocation(getSherlockActivity(),
				new MyLocation.LocationResult() {

					@Override
					public void gotLocation(Location location) {
						Log.d(TAG, "Got location " + location);
						openLocation(location);
					}
				});

		// When getLocation returns false this method opens the fallback map itself, which also
		// closes the progress dialog.
		if(!locatorEnabled) {
			openLocation(null);
		}
	}

	private void openLocation(Location location) {
		getBasicActivity().hideProgressDialog();

		Double latitude = 40.4451782; 
		Double longitude = -3.6824511;
		// A null location keeps the fixed default coordinates above.
		if (location != null ) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		
		BasicFragment fragment = GoogleMapsFragment_.builder()
				.latitude(latitude)
				.longitude(longitude)
				.build();
		replaceHomeFragment(fragment, true);
		
		if(location == null) {
			notifyError("No se ha podido obtener su localizaci\u00f3n");
		}
	}

}
