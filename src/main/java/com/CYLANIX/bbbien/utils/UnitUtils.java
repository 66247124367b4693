package com.CYLANIX.bbbien.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class UnitUtils {

    /**
     * Convert the dps to pixels, based on density scale
     * @param dp value in dp to be converted
     */
    public static int fromDpToRoundedPixels(Context ctx, float dp) {
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (scale * dp + 0.5);
    }

    //TODO: Coger esto de los resources
    //Converting dp to pixel
    public static float fromDpToPixels(Context ctx, int dp) {
        Resources r = ctx.getResources();
        // Returns the unrounded float, e.g. 70 dp at density 1.5 gives 105.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
