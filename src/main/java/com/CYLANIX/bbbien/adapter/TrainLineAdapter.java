/*
 * Supplies TrainLine rows to an adapter view, inflating transport_lines_spinner only when no row
 * can be recycled and keeping a holder in each row's tag. On each bind the holder writes the line
 * name formatted by TransportLineOperations for the constructor's city and applies the light
 * sans-serif face.
 */
package com.CYLANIX.bbbien.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.TrainLine;
import com.CYLANIX.bbbien.operations.FontOperations;
import com.CYLANIX.bbbien.operations.TransportLineOperations;

import java.util.List;

public class TrainLineAdapter extends BaseAdapter {

    private final Activity context;
    private List<TrainLine> trainLines;
    private String city;

    public TrainLineAdapter(final Activity context, final List<TrainLine> trainLines, final String city) {
        this.context = context;
        this.trainLines = trainLines;
        this.city = city;
    }

    /**
     * The list must not be null, and every position reports id 0.
     */
    @Override public int getCount() { return trainLines.size(); }
    @Override public TrainLine getItem(final int i) { return trainLines.get(i); }
    @Override public long getItemId(final int i) { return 0; }

    @Override public View getView(final int position, View view, final ViewGroup parent) {

        final LayoutInflater inflater = context.getLayoutInflater();

        TrainLineHolder lineHolder;
        // The stored holder saves a findViewById call each time a recycled row is bound again.
        if (view == null) {
            view = inflater.inflate(R.layout.transport_lines_spinner, null);
            lineHolder = new TrainLineHolder(view);
            view.setTag(lineHolder);
        } else {
            lineHolder = (TrainLineHolder) view.getTag();
        }

        final TrainLine trainLine = getItem(position);
        lineHolder.decorate(trainLine, city);
        return view;
    }

    static class TrainLineHolder {

        public TextView transportLine;

        public TrainLineHolder(final View v) {
            transportLine = (TextView) v.findViewById(R.id.transport_line);
        }

        public void decorate(final TrainLine trainLine, String city) {
            transportLine.setText(TransportLineOperations.formatLineName(trainLine.getLine(), city));
            // Set on every bind, while the metro and taxi holders set it once at creation.
            transportLine.setTypeface(FontOperations.getTypeFace(FontOperations.SANS_SERIF_LIGHT));
        }
    }
}
