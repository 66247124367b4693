/*
 * Loads a driver's picture off the main thread and shows it as the left compound drawable of a
 * checked text view. The constructor stamps the view with the task's creation time and shows the
 * default picture at once. The background step picks the contacts or Facebook path from the
 * driver's source, decodes the image and caches it through the drawable manager. onPostExecute
 * applies the result only if the view still carries this task's stamp.
 */
package com.CYLANIX.bbbien.async;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.CYLANIX.bbbien.activity.BasicActivity;
import com.CYLANIX.bbbien.model.ContactSource;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.utils.ContactUtils;
import com.CYLANIX.bbbien.utils.DrawableManager;
import com.CYLANIX.bbbien.utils.DriverDrawable;
import com.CYLANIX.bbbien.utils.ImageUtils;
import com.CYLANIX.bbbien.widget.BbbienCheckedTextView;

import java.io.InputStream;

public class LoadCompoundDrawableAsyncTask extends AsyncTask<Driver, Void, Drawable> {

    private static final String TAG = "bbbien:LoadCompoundDrawableAsyncTask";

    private BasicActivity ctx;
    private BbbienCheckedTextView tv;
    private DrawableManager dm;
    /**
     * Creation time in milliseconds, matched against the view's stamp to tell whether this task is
     * still the latest one for that view.
     */
    private long startTime;

    public LoadCompoundDrawableAsyncTask(BasicActivity ctx, BbbienCheckedTextView tv) {
        this.startTime = System.currentTimeMillis();
        this.ctx = ctx;
        this.tv = tv;
        synchronized(this.tv) {
            this.tv.setStartTime(startTime);
        }
        this.dm = ctx.getDrawableManager();
        setCompoundDrawable(dm.getContactListDefaultDrawable().getScaledDrawable());
    }

    @Override
    protected Drawable doInBackground(Driver... drivers) {
        // Only the first driver is used; any further arguments are ignored.
        Driver driver = drivers[0];
        try {
            if (driver.getSource() == ContactSource.CONTACTS) {
                return drawableFromContacts(driver);
            } else if (driver.getSource() == ContactSource.FACEBOOK) {
                return drawableFromFacebook(driver);
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
        // Reached when the source matches neither branch or loading threw, so the view falls back
        // to the default scaled picture.
        return dm.getContactListDefaultDrawable().getScaledDrawable();
    };

    @Override
    protected void onPostExecute(Drawable result) {
        setCompoundDrawable(result);
        // Deja que los criaturones del Garage Collector se lo lleven...
        dm = null;
        ctx = null;
        tv = null;
    }

    private Drawable drawableFromContacts(Driver driver) {
        InputStream in = ContactUtils.loadContactPhoto(ctx.getContentResolver(), Long.valueOf(driver.getId()));
        Drawable d = drawableFromInputStream(in);
        DriverDrawable dd = dm.putDrawable(ctx, driver.getId(), d);
        return dd.getScaledDrawable();
    }

    private Drawable drawableFromFacebook(Driver driver) {
        InputStream in;
        try {
            in = ImageUtils.downloadImage(driver.getFbImageURL());
        } catch (Exception e) {
            Log.e(TAG, "Error descargando imagen " + driver.getFbImageURL(), e);
            // A failed download returns the unscaled default picture and caches nothing for this
            // driver.
            return dm.getContactListDefaultDrawable().getNormalDrawable();
        }
        Drawable d = drawableFromInputStream(in);
        DriverDrawable dd = dm.putDrawable(ctx, driver.getId(), d);
        return dd.getScaledDrawable();
    }

    private Drawable drawableFromInputStream(InputStream in) {
        Drawable d = dm.getContactListDefaultDrawable().getNormalDrawable();
        // A null stream keeps the unscaled default picture, which the callers then cache for the
        // driver like a real photo.
        if (in != null) {
            d = new BitmapDrawable(ctx.getResources(), BitmapFactory.decodeStream(in));
        }
        return d;
    }

    private void setCompoundDrawable(Drawable d) {
        // Drops null drawables and superseded results: if a task created at 1000 ms is followed by
        // one at 1200 ms on the same view, the view holds 1200 and the first task's picture is
        // ignored.
        if (d != null && startTime == tv.getStartTime()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        }
    }

}
