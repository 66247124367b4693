/*
 * Creates the light sans-serif typeface once, when the class loads, and caches it in a map under
 * that family name; getTypeFace returns null for any other name.
 */
package com.CYLANIX.bbbien.operations;

import android.graphics.Typeface;

import java.util.Hashtable;

public class FontOperations {

    public static final String SANS_SERIF_LIGHT = "sans-serif-light";

    private static Hashtable<String, Typeface> typefaces;

    static {
        typefaces = new Hashtable<String, Typeface>();
        Typeface tf = Typeface.create(SANS_SERIF_LIGHT, Typeface.NORMAL);
        typefaces.put(SANS_SERIF_LIGHT, tf);
    }

    public static Typeface getTypeFace(String name) {
        return typefaces.get(name);
    }

}
