package com.CYLANIX.bbbien;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
