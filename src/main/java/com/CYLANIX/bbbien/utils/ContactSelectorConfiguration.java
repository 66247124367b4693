package com.CYLANIX.bbbien.utils;

public interface ContactSelectorConfiguration {

    /**
     * Allowed number of checked contacts, from 1 to 6 inclusive.
     */
    public static final int MIN_CHECKED_CONTACTS = 1;
    public static final int MAX_CHECKED_CONTACTS = 6;

    /*Size of contact selector photo (in dp) */
    public static final int PHOTO_SIZE_DP = 70;

    /**
     * Key under which DrawableManager stores the default contact drawable.
     */
    public static final String DEFAULT_DRAWABLE = "lo_co_dr_def_drawable";
}
