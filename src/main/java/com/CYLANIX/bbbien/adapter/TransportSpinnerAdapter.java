/*
 * Shows the transport types a city offers as icons, one per row. setCity rebuilds the list in the
 * fixed order metro, train, taxi, bus, keeping only the types the city reports, and notifies
 * observers so the view redraws; each row then shows that type's spinner drawable.
 */
package com.CYLANIX.bbbien.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.City;
import com.CYLANIX.bbbien.model.TransportType;

import java.util.ArrayList;
import java.util.List;

public class TransportSpinnerAdapter extends BaseAdapter {

    private Activity context;
    private List<TransportType> cityTransportTypes;

    /**
     * Calls setCity immediately, so the city must not be null.
     */
    public TransportSpinnerAdapter(Activity context, final City city){
        super();
        this.context = context;
        setCity(city);
    }

    public void setCity(final City city) {
        // Example: a city with only train and bus gives [TRAIN, BUS], so getCount is 2 and
        // position 1 shows the bus icon.
        cityTransportTypes = new ArrayList<TransportType>();
        if(city.hasMetro()) cityTransportTypes.add(TransportType.METRO);
        if(city.hasTrain()) cityTransportTypes.add(TransportType.TRAIN);
        if(city.hasTaxi()) cityTransportTypes.add(TransportType.TAXI);
        if(city.hasBus()) cityTransportTypes.add(TransportType.BUS);
        notifyDataSetChanged();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent){
        return getImageView(position, convertView, parent);
    }

    private View getImageView(int position, View convertView, ViewGroup parent){
        View rowView = convertView;
        ViewHolder viewHolder;
        if(rowView == null){
            // With a null root the attach flag has no effect, and the inflated row is returned as
            // is.
            rowView = context.getLayoutInflater().inflate(R.layout.transport_spinner, null, true);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.icon);
            rowView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        TransportType item = getItem(position);
        viewHolder.imageView.setImageResource(item.getSpinnerResId());
        return rowView;
    }

    @Override public int getCount() { return cityTransportTypes.size(); }
    @Override public TransportType getItem(int i) { return cityTransportTypes.get(i); }
    /**
     * Every position reports id 0.
     */
    @Override public long getItemId(int i) { return 0; }

    static class ViewHolder {
        public ImageView imageView;
    }

}
