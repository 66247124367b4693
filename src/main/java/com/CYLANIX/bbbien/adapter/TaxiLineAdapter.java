/*
 * Supplies TaxiLine rows to an adapter view from transport_lines_spinner, keeping a holder in each
 * row's tag for reuse. Unlike the other line adapters it takes no city and shows the line text
 * exactly as TaxiLine returns it, with the light sans-serif face set once when the holder is
 * built.
 */
package com.CYLANIX.bbbien.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.TaxiLine;
import com.CYLANIX.bbbien.operations.FontOperations;

import java.util.List;

public class TaxiLineAdapter extends BaseAdapter {

    private final Activity context;
    private List<TaxiLine> taxiLines;

    public TaxiLineAdapter(final Activity context, final List<TaxiLine> taxiLines) {
        this.context = context;
        this.taxiLines = taxiLines;
    }
    
    /**
     * The list is read without a null check, so it must not be null.
     */
    @Override public int getCount() {
        return taxiLines.size();
    }

    @Override public TaxiLine getItem(final int i) {
        return taxiLines.get(i);
    }

    @Override public long getItemId(final int i) {
        return 0;
    }

    @Override public View getView(final int position, View view, final ViewGroup parent) {

        final LayoutInflater inflater = context.getLayoutInflater();

        TaxiLineHolder lineHolder;
        // A row is inflated only when there is none to recycle; otherwise the stored holder is
        // reused.
        if (view == null) {
            view = inflater.inflate(R.layout.transport_lines_spinner, null);
            lineHolder = new TaxiLineHolder(view);
            view.setTag(lineHolder);
        } else {
            lineHolder = (TaxiLineHolder) view.getTag();
        }

        final TaxiLine taxiLine = getItem(position);
        lineHolder.decorate(taxiLine);
        return view;
    }
    
    static class TaxiLineHolder {

        public TextView transportLine;

        public TaxiLineHolder(final View v) {
            transportLine = (TextView) v.findViewById(R.id.transport_line);
            transportLine.setTypeface(FontOperations.getTypeFace(FontOperations.SANS_SERIF_LIGHT));
        }

        public void decorate(final TaxiLine taxiLine) {
            // No TransportLineOperations formatting is applied, so the text appears unchanged.
            transportLine.setText(taxiLine.getLine());
        }
       
        
    }
    
}
