/*
 * Supplies a spinner's city rows from the list given at construction and recycles row views
 * through a CityHolder kept in each view's tag. The list is stored, not copied, so changes the
 * caller makes to it show once the adapter is notified.
 */
package com.CYLANIX.bbbien.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.operations.FontOperations;

import java.util.List;

/**
 * Spinner adapter for cities. Each row shows the city name.
 */
public class CitySpinnerAdapter extends BaseAdapter {

    /**
     * Used only for its layout inflater.
     */
    private final Activity context;
    private List<City> cities;

    public CitySpinnerAdapter(final Activity context, final List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override public int getCount() {
        // cities must be non-null. A null list throws here.
        return cities.size();
    }

    @Override public City getItem(final int i) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return cities.get(i);
    }

    @Override public long getItemId(final int i) {
        // Every row has id 0, so callers use the position to find the city.
        return 0;
    }

    @Override public View getView(final int position, View view, final ViewGroup parent) {

        final LayoutInflater inflater = context.getLayoutInflater();

        CityHolder cityHolder;
        // A null view means a fresh row: it is inflated and gets a holder; a recycled row already
        // carries its holder in the tag.
        if (view == null) {
            // Same row layout as the line spinners.
            view = inflater.inflate(R.layout.transport_lines_spinner, null);
            cityHolder = new CityHolder(view);
            view.setTag(cityHolder);
        } else {
            cityHolder = (CityHolder) view.getTag();
        }

        final City city = getItem(position);
        cityHolder.decorate(city);
        return view;
    }

    static class CityHolder {

        public TextView cityName;

        public CityHolder(final View v) {
            cityName = (TextView) v.findViewById(R.id.transport_line);
            // The typeface is set once at holder creation and survives view recycling.
            cityName.setTypeface(FontOperations.getTypeFace(FontOperations.SANS_SERIF_LIGHT));
        }

        public void decorate(final City city) {
            // A city with a null name shows empty text.
            cityName.setText(city.getName());
        }
    }

}
