package com.CYLANIX.bbbien.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.BasicActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helpers for contact images: they load the default face drawable from resources, scale a bitmap
 * to a square size given in dp, and open an image URL as a stream.
 */
public class ImageUtils {

    public static Drawable toScaledDrawable(BasicActivity ctx, Bitmap bitmap, int desiredSizeDP) {
        return new BitmapDrawable(ctx.getResources(), scaleBitmap(ctx, bitmap, desiredSizeDP));
    }

    /*
        Scale the bitmap to the size specified
     */
    public static Bitmap scaleBitmap(BasicActivity ctx, Bitmap bitmap, int desiredSizeDP) {
        /*convert desiredSize to pixels*/
        int px = UnitUtils.fromDpToRoundedPixels(ctx, desiredSizeDP);
        // Both sides get the same pixel count, so a bitmap that isn't square is stretched; 70 dp
        // at density 2.0 gives (int)(140 + 0.5) = 140 px.
        return Bitmap.createScaledBitmap(bitmap, px, px, true);
    }

    public static Drawable getContactSelectorDefaultDrawable(BasicActivity ctx) {
        return ctx.getResources().getDrawable(R.drawable.cara);
    }

    public static InputStream downloadImage(String url)throws MalformedURLException, IOException {
        URL photoURL = new URL(url);
        // The open stream is handed to the caller, who must close it.
        return photoURL.openStream();
    }

}
