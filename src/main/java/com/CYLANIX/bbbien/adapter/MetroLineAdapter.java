/*
 * Supplies MetroLine rows to an adapter view from transport_lines_spinner, reusing each row
 * through a holder kept in its tag. The holder sets the light sans-serif face once when the row is
 * created, and on each bind writes the line name formatted by TransportLineOperations for the city
 * passed to the constructor.
 */
package com.CYLANIX.bbbien.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.MetroLine;
import com.CYLANIX.bbbien.operations.FontOperations;
import com.CYLANIX.bbbien.operations.TransportLineOperations;

import java.util.List;

public class MetroLineAdapter extends BaseAdapter {

    private final Activity context;
    private List<MetroLine> metroLines;
    private String city;

    public MetroLineAdapter(final Activity context, final List<MetroLine> metroLines, final String city) {
        this.context = context;
        this.metroLines = metroLines;
        this.city = city;
    }

    /**
     * Reads the list directly, so it must not be null.
     */
    @Override public int getCount() {
        return metroLines.size();
    }

    @Override public MetroLine getItem(final int i) {
        return metroLines.get(i);
    }

    /**
     * Every position reports id 0.
     */
    @Override public long getItemId(final int i) {
        return 0;
    }

    @Override public View getView(final int position, View view, final ViewGroup parent) {

        final LayoutInflater inflater = context.getLayoutInflater();

        MetroLineHolder lineHolder;
        // Only a fresh row is inflated and given a holder; a recycled one already carries its
        // holder and typeface.
        if (view == null) {
            view = inflater.inflate(R.layout.transport_lines_spinner, null);
            lineHolder = new MetroLineHolder(view);
            view.setTag(lineHolder);
        } else {
            lineHolder = (MetroLineHolder) view.getTag();
        }

        final MetroLine metroLine = getItem(position);
        lineHolder.decorate(metroLine, city);
        return view;
    }

    static class MetroLineHolder {

        public TextView transportLine;

        public MetroLineHolder(final View v) {
            transportLine = (TextView) v.findViewById(R.id.transport_line);
            transportLine.setTypeface(FontOperations.getTypeFace(FontOperations.SANS_SERIF_LIGHT));
        }

        /**
         * Only the text changes per bind, since the typeface stays on the reused view.
         */
        public void decorate(final MetroLine metroLine, String city) {
            transportLine.setText(TransportLineOperations.formatLineName(metroLine.getLine(), city));
        }
    }
}
