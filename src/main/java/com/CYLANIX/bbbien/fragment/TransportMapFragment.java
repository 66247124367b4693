/*
 * Lets the user pick a city and one of its transport types from two spinners, then opens a detail
 * fragment for that pair. initialize loads every city from the database once, selects the first,
 * and builds the transport spinner's adapter from that city. Choosing another city pushes it into
 * the transport adapter and resets the chosen transport to that adapter's first entry. The detail
 * button reads the transport spinner's current item before building TransportMapInfoFragment_.
 */
package com.CYLANIX.bbbien.fragment;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.adapter.CitySpinnerAdapter;
import com.CYLANIX.bbbien.adapter.TransportSpinnerAdapter;
import com.CYLANIX.bbbien.db.CityDAO;
import com.CYLANIX.bbbien.db.DatabaseHelper;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.model.TransportType;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.transport_map)
public class TransportMapFragment extends BasicFragment {

	@ViewById(R.id.sp_city)
	Spinner spCity;

	@ViewById(R.id.sp_transport)
	Spinner spTransport;

	private CitySpinnerAdapter cityAdapter;
	private List<City> allCities = new ArrayList<City>();
	private City selectedCity;
	private TransportSpinnerAdapter transportAdapter;
	private TransportType selectedTransportType;
	private CityDAO cityDao;

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(false);
	}

	@AfterViews
	public void initialize() {

		Activity ctx = getSherlockActivity();

		DatabaseHelper helper = new DatabaseHelper(ctx);
		SQLiteDatabase db = helper.getReadableDatabase();
		this.cityDao = new CityDAO(ctx, db);

		// The database is closed in finally whether findAll returns or throws.
		try {
			allCities = this.cityDao.findAll();
		} finally {
			db.close();
		}
		// At least one city is required; on an empty list get(0) throws IndexOutOfBoundsException.
		this.selectedCity = allCities.get(0);
		cityAdapter = new CitySpinnerAdapter(ctx, allCities);
		this.spCity.setAdapter(cityAdapter);
		this.spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedCity = allCities.get(position);
				// transportAdapter is assigned further down in this method, so this listener
				// depends on selection callbacks arriving only after initialize has finished.
				transportAdapter.setCity(selectedCity);
				transportAdapter.notifyDataSetChanged();
				// The transport choice falls back to the first entry of the new city's list.
				selectedTransportType = transportAdapter.getItem(0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		transportAdapter = new TransportSpinnerAdapter(ctx, this.selectedCity);
		spTransport.setAdapter(transportAdapter);
		spTransport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedTransportType = (TransportType) spTransport.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		replaceFacebookFragment();
	}

	@Click(R.id.show_transport_map_detail)
	public void openTransportMapDetail(View v) {
		// The value is read straight from the spinner rather than from the field, so the detail
		// fragment gets what is shown at click time.
		selectedTransportType = (TransportType) spTransport.getSelectedItem();
		
		BasicFragment fragment = TransportMapInfoFragment_.builder()
				.selectedCity(selectedCity)
				.selectedTransportType(selectedTransportType)
				.build();
		replaceHomeFragment(fragment, true);
	}
}
