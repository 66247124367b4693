/*
 * Lists drivers as checkable text rows, reusing each row through a DriverHolder kept in its tag.
 * Each bind copies the driver's checked state and name, then looks for an icon cached under the
 * driver id in the activity's drawable manager: a hit is placed on the left at once, a miss starts
 * a LoadCompoundDrawableAsyncTask for that row. A null driver list is treated as empty.
 */
package com.CYLANIX.bbbien.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.BasicActivity;
import com.CYLANIX.bbbien.async.LoadCompoundDrawableAsyncTask;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.widget.BbbienCheckedTextView;

import java.util.List;

public class DriverAdapter extends BaseAdapter {

    private BasicActivity context;
    private List<Driver> drivers;

    public DriverAdapter(BasicActivity context, List<Driver> drivers) {
        this.context = context;
        this.drivers = drivers;
    }

    /**
     * A null list counts as empty, so no rows are requested.
     */
    @Override public int getCount() {
        return drivers != null ? drivers.size() : 0;
    }

    @Override public Driver getItem(int i) {
        return drivers != null ? drivers.get(i) : null;
    }

    @Override public long getItemId(int i) {
        return 0;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {

        DriverHolder driverHolder;
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.contact_selector_element, null);
            driverHolder = new DriverHolder();
            driverHolder.name = (BbbienCheckedTextView) view.findViewById(R.id.tv_contact_name);
            view.setTag(driverHolder);
        } else {
            driverHolder = (DriverHolder) view.getTag();
        }

        Driver driver = getItem(position);
        // Checked state and text are set on every bind so a recycled row drops the previous
        // driver's values.
        driverHolder.name.setChecked(driver.isChecked());
        driverHolder.name.setText(driver.getName());

        // not cached yet: load the icon in the background
        Drawable drawable = getDriverIconFromCache(driver);
        if(drawable == null) new LoadCompoundDrawableAsyncTask(context, driverHolder.name).execute(driver);
        else {
            // The start time is written under the text view's lock before the cached icon is set.
            synchronized (driverHolder.name) {
                driverHolder.name.setStartTime(System.currentTimeMillis());
            }
            driverHolder.name.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        return view;
    }

    private Drawable getDriverIconFromCache(Driver driver) {
        // getView treats a null result as a cache miss.
        return context.getDrawableManager().getScaledDrawable(driver.getId());
    }

    public static class DriverHolder {
        public BbbienCheckedTextView name;

    }
}
