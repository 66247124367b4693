/*
 * Turns a line id into a display name: ("BIO_A_3", "BIO") becomes "Línea A_3" and then "Línea A
 * 3".
 */
package com.CYLANIX.bbbien.operations;

public class TransportLineOperations {

    public static final String LINE_PREFIX = "Línea ";

    public static String formatLineName(String lineName, String city) {
        String result = lineName.replace(city + "_", LINE_PREFIX);
        return result.replace("_", " ");
    }
}
