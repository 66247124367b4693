/*
 * Loads the lines of one transport type for the selected city from the SQLite database into a
 * single spinner, and opens a map or places a phone call for the chosen line. After the views are
 * bound, initialize opens the database, runs one of four loaders picked by selectedTransportType,
 * then closes it. Each loader queries its DAO by city, sets the spinner adapter, preselects the
 * first line and installs a listener that tracks the choice. When the button is clicked, showInfo
 * reads whichever selection field was set: a taxi line dials its phone, and any other line's name
 * becomes the file shown by the map fragment.
 */
package com.CYLANIX.bbbien.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.adapter.BusLineAdapter;
import com.CYLANIX.bbbien.adapter.MetroLineAdapter;
import com.CYLANIX.bbbien.adapter.TaxiLineAdapter;
import com.CYLANIX.bbbien.adapter.TrainLineAdapter;
import com.CYLANIX.bbbien.db.BusLineDAO;
import com.CYLANIX.bbbien.db.DatabaseHelper;
import com.CYLANIX.bbbien.db.MetroLineDAO;
import com.CYLANIX.bbbien.db.TaxiLineDAO;
import com.CYLANIX.bbbien.db.TrainLineDAO;
import com.CYLANIX.bbbien.model.BusLine;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.model.MetroLine;
import com.CYLANIX.bbbien.model.TaxiLine;
import com.CYLANIX.bbbien.model.TrainLine;
import com.CYLANIX.bbbien.model.TransportType;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * Fragmento encargado de elegir el mapa de la ciudad seleccionada
 * 
 * 
 */
@EFragment(R.layout.transport_map_info)
public class TransportMapInfoFragment extends BasicFragment {

	/**
	 * Must be set before initialize runs, since both the city name and every DAO query read it.
	 */
	@FragmentArg
	public City selectedCity;

	/**
	 * Picks the loader in initialize; METRO, TRAIN and BUS each have their own case, and every
	 * other value falls to the taxi loader.
	 */
	@FragmentArg
	public TransportType selectedTransportType;

	@ViewById(R.id.sp_selected_transport)
	Spinner spSelectedTransport;

	private TaxiLineAdapter taxiAdapter;
	private TrainLineAdapter trainAdapter;
	private MetroLineAdapter metroAdapter;
	private BusLineAdapter busAdapter;
	private List<TaxiLine> taxiLines;
	private List<TrainLine> trainLines;
	private List<MetroLine> metroLines;
	private List<BusLine> busLines;

	/**
	 * After one initialize call only the chosen loader writes its field, so at most one of these
	 * is non-null; it stays null when the city has no lines of that type.
	 */
	private TaxiLine selectedTaxiLine;
	private TrainLine selectedTrainLine;
	private MetroLine selectedMetroLine;
	private BusLine selectedBusLine;

	private TaxiLineDAO taxiDao;
	private TrainLineDAO trainDao;
	private MetroLineDAO metroDao;
	private BusLineDAO busDao;

	private String cityName;

	private String fileName;

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		getHomeActivity().setHome(false);
	}

	public void setSelectedCity(City selectedCity) {
		this.selectedCity = selectedCity;
	}

	@SuppressWarnings("deprecation")
	@AfterViews
	public void initialize() {
		
		// Colocamos el fragmento de Facebook
		replaceFacebookFragment();
		
		// The loader receives this connection for its DAO and has its list in hand before the
		// close below.
		DatabaseHelper helper = new DatabaseHelper(getSherlockActivity());
		SQLiteDatabase db = helper.getReadableDatabase();
		// Passed to the train, metro and bus adapters but not to the taxi adapter.
		this.cityName = selectedCity.getName();

		// Evaluamos la opción que viene
		switch (selectedTransportType) {
		case METRO:
			getMetroLines(db);
			break;
		case TRAIN:
			getTrainLines(db);
			break;
		case BUS:
			getBusLines(db);
			break;
		default:
			getTaxiLines(db);
			break;
		}
		db.close();
	}

	private void getTaxiLines(SQLiteDatabase db) {
		taxiDao = new TaxiLineDAO(getSherlockActivity(), db);
		taxiLines = taxiDao.findByCity(selectedCity);

		taxiAdapter = new TaxiLineAdapter(getSherlockActivity(), taxiLines);
		spSelectedTransport.setAdapter(taxiAdapter);

		// Preselects the first line so a click works before the listener fires; an empty list
		// leaves the selection null.
		if (taxiLines.size() > 0) {
			selectedTaxiLine = taxiLines.get(0);
		}

		// The spinner position indexes the same list given to the adapter, so picking position 2
		// of three taxi lines sets selectedTaxiLine to taxiLines.get(2).
		spSelectedTransport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedTaxiLine = taxiLines.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private void getTrainLines(SQLiteDatabase db) {
		trainDao = new TrainLineDAO(getSherlockActivity(), db);
		trainLines = trainDao.findByCity(selectedCity);

		trainAdapter = new TrainLineAdapter(getSherlockActivity(), trainLines, cityName);
		spSelectedTransport.setAdapter(trainAdapter);

		if (trainLines.size() > 0) {
			selectedTrainLine = trainLines.get(0);
		}

		spSelectedTransport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedTrainLine = trainLines.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private void getMetroLines(SQLiteDatabase db) {
		metroDao = new MetroLineDAO(getSherlockActivity(), db);
		metroLines = metroDao.findByCity(selectedCity);

		metroAdapter = new MetroLineAdapter(getSherlockActivity(), metroLines, cityName);
		spSelectedTransport.setAdapter(metroAdapter);

		if (metroLines.size() > 0) {
			selectedMetroLine = metroLines.get(0);
		}

		spSelectedTransport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedMetroLine = metroLines.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private void getBusLines(SQLiteDatabase db) {
		busDao = new BusLineDAO(getSherlockActivity(), db);
		busLines = busDao.findByCity(selectedCity);

		busAdapter = new BusLineAdapter(getSherlockActivity(), busLines, cityName);
		spSelectedTransport.setAdapter(busAdapter);

		if (busLines.size() > 0) {
			selectedBusLine = busLines.get(0);
		}

		spSelectedTransport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedBusLine = busLines.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	@Click(R.id.btn_show_info)
	public void showInfo(View v) {

		// Si es taxi, llamamos al telefono
		if (selectedTaxiLine != null) {
			getBasicActivity().callPhone(selectedTaxiLine.getPhone());
		} else {

			// Recuperamos el file name a mostrar
			if (selectedBusLine != null) {
				fileName = selectedBusLine.getLine();
			} else if (selectedMetroLine != null) {
				fileName = selectedMetroLine.getLine();
			} else if (selectedTrainLine != null) {
				fileName = selectedTrainLine.getLine();
			}

			// Mostramos la imagen
			BasicFragment fragment = TransportMapFileFragment_.builder().fileName(
					fileName).build();
			replaceHomeFragment(fragment, true);
		}
	}
}
