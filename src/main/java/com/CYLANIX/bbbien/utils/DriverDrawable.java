/*
 * Holds two forms of one image, the original drawable and a resized copy, both filled in by
 * DrawableManager.putDrawable; each field stays null until its setter is called.
 */
package com.CYLANIX.bbbien.utils;

import android.graphics.drawable.Drawable;

public class DriverDrawable {

    private Drawable normalDrawable;

    private Drawable scaledDrawable;

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    public Drawable getScaledDrawable() {
        return scaledDrawable;
    }

    public void setScaledDrawable(Drawable scaledDrawable) {
        this.scaledDrawable = scaledDrawable;
    }
}
