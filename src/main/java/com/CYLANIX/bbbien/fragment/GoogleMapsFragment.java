/*
 * Shows a Google map centred on the latitude and longitude arguments. Once the zoom level is above
 * 14, it draws a marker for each point of interest that the local database returns for the visible
 * region. An AsyncTask waits until the embedded SupportMapFragment supplies a map, then installs
 * the listeners and does the first fill. After that, every camera change clears the map and
 * reloads the markers. visibleMarkers is the shared lookup from a marker's snippet back to its
 * GPSPoi, used by the info window and click handlers. Clicking an info window either calls a taxi
 * phone or opens a transport line file, with a chooser dialog when there is more than one detail.
 */
package com.CYLANIX.bbbien.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.db.DatabaseHelper;
import com.CYLANIX.bbbien.db.GPSPoiDAO;
import com.CYLANIX.bbbien.dialog.SingleChoiceDialog;
import com.CYLANIX.bbbien.model.GPSColor;
import com.CYLANIX.bbbien.model.GPSPoi;
import com.CYLANIX.bbbien.model.GPSPoiDetail;
import com.CYLANIX.bbbien.model.TransportType;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.FragmentById;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EFragment(value = R.layout.google_maps)
public class GoogleMapsFragment extends BasicFragment implements GoogleMap.OnInfoWindowClickListener {
	/**
	 * Markers appear only when the zoom is strictly greater than this. At exactly 14 the map stays
	 * empty. The default zoom of 17 is above it, so markers show on first load.
	 */
	private static final float			MIN_ZOOM_LEVEL_DISPLAY_MARKERS	= 14;
	private static final float			DEFAULT_ZOOM_LEVEL				= 17;
	@FragmentById(R.id.map_fragment)
	SupportMapFragment					mapFragment;
	/**
	 * latitude and longitude are unboxed into a LatLng in initializeMap, so both arguments must be
	 * set.
	 */
	@FragmentArg
	Double								latitude;
	@FragmentArg
	Double								longitude;
	private GoogleMap					map;
	/**
	 * The whole map is replaced on each fill by the result of findByArea. Entries are looked up by
	 * marker snippet in getPoiForMarker.
	 */
	private Map<String, GPSPoi>	visibleMarkers;

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(false);
	}

	@AfterViews
	public void initialize() {
		// The map is created before the async task starts, so getPoiForMarker never finds
		// visibleMarkers null.
		visibleMarkers = new HashMap<String, GPSPoi>();
		new InitializeMapAsyncTask().execute();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		removeFragmentById(R.id.map_fragment);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		GPSPoi poi = getPoiForMarker(marker);
		// TAXI points go to the phone path. Every other transport type goes to the line path.
		switch (poi.getTransportType()) {
			case TAXI:
				showTaxiDetail(poi);
				break;
			default:
				showLineDetail(poi);
				break;
		}
		Log.d("GoogleMapsFragment", poi.toString());
	}

	private void showTaxiDetail(GPSPoi poi) {
		List<GPSPoiDetail> detail = poi.getDetail();
		// Exactly one detail acts at once. Any other count, including zero, opens the selector.
		// Info2 is passed to callPhone as the number.
		if (detail.size() == 1) {
			callPhone(detail.get(0).getInfo2());
		} else {
			showPhoneSelector(poi, detail);
		}
	}

	private void showPhoneSelector(final GPSPoi poi, final List<GPSPoiDetail> detail) {
		// The dialog title is the point's origin and the items are its info1 labels. The clicked
		// position indexes detail, so the labels must be in the same order as detail.
		SingleChoiceDialog dialog = new SingleChoiceDialog(getBasicActivity(), poi.getOrigin(), poi
				.getDetailInfo1Labels(), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callPhone(detail.get(position).getInfo2());
			}
		});
		dialog.show();
	}

	private void showLineDetail(GPSPoi poi) {
		List<GPSPoiDetail> detail = poi.getDetail();
		if (detail.size() == 1) {
			showLine(poi, detail.get(0));
		} else {
			showLineSelector(poi, detail);
		}
	}

	private void showLineSelector(final GPSPoi poi, final List<GPSPoiDetail> detail) {
		List<String> labels = poi.getDetailInfo1Labels();
		SingleChoiceDialog dialog = new SingleChoiceDialog(getBasicActivity(), getString(R.string.line_select), labels,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						showLine(poi, detail.get(position));
					}
				});
		dialog.show();
	}

	private void showLine(GPSPoi poi, GPSPoiDetail detail) {
		// For example, destination "A", short name "B" and info1 "12" give the file name "A_B_12".
		String filename = poi.getDestination() + "_" + poi.getTransportType().getShortName() + "_" + detail.getInfo1();
		Log.d("GoogleMapsFragment", "showLine " + filename);
		Fragment f = TransportMapFileFragment_.builder().fileName(filename).build();
		replaceHomeFragment(f, true);
	}

	private void fillMap() {
		// Every existing marker is removed first. When the zoom is at or below the threshold, the
		// map is left empty.
		map.clear();
		if (showMarkers()) {
			// The southwest corner gives the lower latitude and longitude of the area queried, and
			// the northeast corner gives the upper ones.
			VisibleRegion vr = map.getProjection().getVisibleRegion();
			double sLat = vr.latLngBounds.southwest.latitude;
			double sLon = vr.latLngBounds.southwest.longitude;
			double eLat = vr.latLngBounds.northeast.latitude;
			double eLon = vr.latLngBounds.northeast.longitude;

			findVisibleMarkers(sLat, sLon, eLat, eLon);
			updateMarkersOnMap();
		}
	}

	private boolean showMarkers() {
		return map.getCameraPosition().zoom > MIN_ZOOM_LEVEL_DISPLAY_MARKERS;
	}

	private void updateMarkersOnMap() {
		for (String key : visibleMarkers.keySet()) {
			GPSPoi poi = visibleMarkers.get(key);
			map.addMarker(poi.getGoogleMapsMarker());
		}
	}

	private void findVisibleMarkers(double sLat, double sLon, double eLat, double eLon) {
		// A new helper and readable database are opened for each fill. The finally block closes
		// the database even if the query throws, in which case visibleMarkers keeps its previous
		// contents.
		DatabaseHelper helper = new DatabaseHelper(getSherlockActivity());
		SQLiteDatabase db = helper.getReadableDatabase();
		GPSPoiDAO dao = new GPSPoiDAO(getSherlockActivity(), db);
		try {
			visibleMarkers = dao.findByArea(sLat, sLon, eLat, eLon);
		} finally {
			db.close();
		}
	}

	private class BasicInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private Activity	ctx;

		public BasicInfoWindowAdapter(Activity ctx) {
			this.ctx = ctx;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			// Returning null here makes the map keep its default window frame and ask
			// getInfoContents for the inside.
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			GPSPoi poi = getPoiForMarker(marker);

			// The view is inflated with no parent because the map renders it into its own info
			// window.
			View v = ctx.getLayoutInflater().inflate(R.layout.google_maps_marker_info_window, null);
			TextView origin = (TextView) v.findViewById(R.id.marker_origin);
			TextView transportType = (TextView) v.findViewById(R.id.marker_transport_type);
			LinearLayout lines = (LinearLayout) v.findViewById(R.id.marker_line_container);

			origin.setText(poi.getOrigin());
			transportType.setText(poi.getTransportType().getName());

			switch (poi.getTransportType()) {
				case TAXI:
					displayTaxiLineInfo(poi, lines);
					break;
				default:
					displayTransportLineInfo(poi, lines);
					break;
			}

			return v;
		}

		/**
		 * A taxi gets a single phone icon, padded on every side except the right.
		 */
		private void displayTaxiLineInfo(GPSPoi poi, LinearLayout parent) {
			ImageView detail = new ImageView(ctx);
			detail.setImageResource(R.drawable.boton_tfno);
			int padding = Math.round(ctx.getResources().getDimension(R.dimen.gm_phone_box_padding));
			detail.setPadding(padding, padding, 0, padding);
			detail.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			parent.addView(detail);
		}

		private void displayTransportLineInfo(GPSPoi poi, ViewGroup parent) {
			Resources res = ctx.getResources();
			for (GPSPoiDetail line : poi.getDetail()) {

				LinearLayout fl = new LinearLayout(ctx);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				fl.setLayoutParams(lp);
				// lp is the same object already set on fl, so the margin still takes effect when
				// fl is added.
				lp.leftMargin = Math.round(res.getDimension(R.dimen.gm_line_box_margin_left));

				TextView detail = new TextView(ctx);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				detail.setLayoutParams(params);
				detail.setBackgroundResource(R.drawable.boton_naranja);
				detail.setTextColor(res.getColor(android.R.color.white));
				// For line details, Info2 is read as a colour name. An unknown name gives null,
				// and the box keeps its default background.
				GPSColor color = GPSColor.fromName(line.getInfo2());
				if (color != null) {
					fl.setBackgroundColor(res.getColor(color.getColorResId()));
				}
				detail.setText(line.getInfo1());
				detail.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				detail.setGravity(Gravity.CENTER);
				fl.addView(detail);
				parent.addView(fl);
			}
		}
	}

	private void initializeMap() {
		// The async task calls this only after getMap has returned non-null.
		this.map = mapFragment.getMap();
		this.map.getUiSettings().setMyLocationButtonEnabled(true);
		this.map.setMyLocationEnabled(true);
		LatLng latLng = new LatLng(latitude, longitude);
		this.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		this.map.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM_LEVEL));
		this.map.setOnCameraChangeListener(new BasicCameraChangeListener());
		this.map.setOnMarkerClickListener(new BasicMarkerClickListener());
		this.map.setInfoWindowAdapter(new BasicInfoWindowAdapter(getSherlockActivity()));
		// Clicks on an info window are routed to this fragment's onInfoWindowClick.
		this.map.setOnInfoWindowClickListener(this);
		this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	private class BasicCameraChangeListener implements GoogleMap.OnCameraChangeListener {
		@Override
		public void onCameraChange(CameraPosition position) {
			// Each camera change reloads the markers from the database for the new visible region.
			fillMap();
		}
	}

	private class BasicMarkerClickListener implements GoogleMap.OnMarkerClickListener {
		@Override
		public boolean onMarkerClick(Marker marker) {
			marker.showInfoWindow();
			// Returning true consumes the click, so the map skips its default marker handling. The
			// info window is opened explicitly instead.
			return true;
		}
	}

	private class InitializeMapAsyncTask extends AsyncTask<Void, Void, Boolean> {
		private static final int	WAIT_BETWEEN_CHECKS_MS	= 100;

		@Override
		protected Boolean doInBackground(Void... params) {
			// Polls every 100 ms off the UI thread until the map exists. An interrupt returns
			// false, and then nothing is initialized.
			while (mapFragment.getMap() == null) {
				try {
					Thread.sleep(WAIT_BETWEEN_CHECKS_MS);
				} catch (InterruptedException e) {
					return false;
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, where the map is set up and filled.
			if (result) {
				initializeMap();
				fillMap();
			}
		}
	}

	private GPSPoi getPoiForMarker(Marker marker) {
		// Returns null when the snippet is not in the current set of visible markers.
		return this.visibleMarkers.get(marker.getSnippet());
	}
}
