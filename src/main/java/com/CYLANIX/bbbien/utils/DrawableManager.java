/*
 * Stores, under a string id, a contact image together with a copy scaled to the selector photo
 * size. Every instance is made by newInstance, which seeds the map with the default contact image.
 * clearCache empties the map and then seeds it again, so getContactListDefaultDrawable finds an
 * entry after either call. Lookups with an unknown id return null.
 */
package com.CYLANIX.bbbien.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.CYLANIX.bbbien.activity.BasicActivity;

import java.util.HashMap;
import java.util.Map;

public class DrawableManager {

    /*Map that associates a drawable to a String id*/
    private final Map<String, DriverDrawable> drawableMap;

    /**
     * The constructor is private so that every manager is made through newInstance and starts with
     * the default entry.
     */
    private DrawableManager() {
        this.drawableMap = new HashMap<String, DriverDrawable>();
    }

    public static DrawableManager newInstance(BasicActivity ctx) {
        DrawableManager dm = new DrawableManager();
        dm.initialize(ctx);
        return dm;
    }

    public void clearCache(BasicActivity ctx) {
        drawableMap.clear();
        initialize(ctx);
    }

    private void initialize(BasicActivity ctx) {
        Drawable d =  ImageUtils.getContactSelectorDefaultDrawable(ctx);
        putDrawable(ctx, ContactSelectorConfiguration.DEFAULT_DRAWABLE, d);
    }

    //TODO: Cambiar el string id por otro objeto menos genérico
    public DriverDrawable putDrawable(BasicActivity ctx, String id, Drawable d) {
        // d must be a BitmapDrawable, because its bitmap is cast out for scaling; any other
        // Drawable throws ClassCastException. Putting an id that already exists replaces its
        // entry.
        DriverDrawable dd = new DriverDrawable();
        dd.setNormalDrawable(d);
        dd.setScaledDrawable(ImageUtils.toScaledDrawable(ctx,
                        ((BitmapDrawable) d).getBitmap(),
                        ContactSelectorConfiguration.PHOTO_SIZE_DP)
        );
        drawableMap.put(id, dd);
        return dd;
    }


    public Drawable getNormalDrawable(String id) {
        DriverDrawable d = drawableMap.get(id);
        return d != null ? d.getNormalDrawable() : null;
    }

    public Drawable getScaledDrawable(String id) {
        DriverDrawable d = drawableMap.get(id);
        return d != null ? d.getScaledDrawable() : null;
    }

    public DriverDrawable getDriverDrawable(String id) {
        return drawableMap.get(id);
    }

    public DriverDrawable getContactListDefaultDrawable() {
        return drawableMap.get(ContactSelectorConfiguration.DEFAULT_DRAWABLE);
    }
}
