package com.CYLANIX.bbbien;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Maps receive permission name; its prefix differs from this class's package.
         */
        public static final String MAPS_RECEIVE="com.sourcerebels.bbbien.permission.MAPS_RECEIVE";
    }
}
