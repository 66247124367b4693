/*
 * Supplies BusLine rows to an adapter view, each inflated from transport_lines_spinner and reused
 * through a holder kept in the view's tag. The holder writes the line name as formatted by
 * TransportLineOperations for the city given at construction, in the light sans-serif face.
 */
package com.CYLANIX.bbbien.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.BusLine;
import com.CYLANIX.bbbien.operations.FontOperations;
import com.CYLANIX.bbbien.operations.TransportLineOperations;

import java.util.List;

public class BusLineAdapter extends BaseAdapter {

    private final Activity context;
    private List<BusLine> busLines;
    private String city;

    public BusLineAdapter(final Activity context, final List<BusLine> busLines, final String city) {
        this.context = context;
        this.busLines = busLines;
        this.city = city;
    }

    /**
     * The list is read without a null check, so it must not be null; every position reports id 0.
     */
    @Override public int getCount() { return busLines.size(); }
    @Override public BusLine getItem(final int i) { return busLines.get(i); }
    @Override public long getItemId(final int i) { return 0; }

    @Override public View getView(final int position, View view, final ViewGroup parent) {

        final LayoutInflater inflater = context.getLayoutInflater();

        BusLineHolder lineHolder;
        // A null view means there is no row to recycle, so one is inflated and its holder
        // attached; later calls reuse that holder instead of searching the views again.
        if (view == null) {
            view = inflater.inflate(R.layout.transport_lines_spinner, null);
            lineHolder = new BusLineHolder(view);
            view.setTag(lineHolder);
        } else {
            lineHolder = (BusLineHolder) view.getTag();
        }

        final BusLine busLine = getItem(position);
        lineHolder.decorate(busLine, city);
        return view;
    }

    static class BusLineHolder {

        public TextView transportLine;

        public BusLineHolder(final View v) {
            transportLine = (TextView) v.findViewById(R.id.transport_line);
        }

        public void decorate(final BusLine busLine, String city) {
            transportLine.setText(TransportLineOperations.formatLineName(busLine.getLine(), city));
            // Set on every bind here, whereas the metro and taxi holders set it once when created.
            transportLine.setTypeface(FontOperations.getTypeFace(FontOperations.SANS_SERIF_LIGHT));
        }
    }
}
