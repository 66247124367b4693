/*
 * Shows a list of strings, one row per string, and recycles row views through an ItemHolder stored
 * in each view's tag. The list is kept as given, so getCount and getView always read its current
 * contents.
 */
package com.CYLANIX.bbbien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.BasicActivity;

import java.util.List;

/**
 * Rows of SingleChoiceDialog. Each row shows one string as given.
 */
public class SingleChoiceDialogAdapter extends BaseAdapter {

    /**
     * Used only for its layout inflater.
     */
    private final BasicActivity context;
    private List<String> items;

    public SingleChoiceDialogAdapter(final BasicActivity context, final List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override public int getCount() {
        // A null list counts as empty, so the dialog just shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override public String getItem(final int i) {
        // Has no null check like getCount has; with a null list the count is 0, so the list view
        // requests no rows and never reaches this.
        return items.get(i);
    }

    @Override public long getItemId(final int i) {
        // Every row has id 0; the dialog's listener gets the position.
        return 0;
    }

    @Override public View getView(final int position, View view, final ViewGroup parent) {

        final LayoutInflater inflater = context.getLayoutInflater();

        ItemHolder itemHolder;
        // findViewById runs once per row view; recycled views reuse the holder from their tag.
        if (view == null) {
            // Inflated without a parent, so layout params on the XML root are not applied.
            view = inflater.inflate(R.layout.single_choice_dialog_item, null);
            itemHolder = new ItemHolder(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }

        itemHolder.decorate(getItem(position));
        return view;
    }

    static class ItemHolder {

        public TextView item;

        public ItemHolder(final View v) {
            item = (TextView) v.findViewById(R.id.tv_dialog_item);
        }

        public void decorate(final String text) {
            item.setText(text);
        }
    }

}
