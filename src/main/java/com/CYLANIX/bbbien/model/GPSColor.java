/*
 * Three color choices, each pairing a lookup name with a color resource id.
 */
package com.CYLANIX.bbbien.model;

import com.CYLANIX.bbbien.R;

public enum GPSColor {
	NEGRO("negro", R.color.negro), BLANCO("blanco", R.color.blanco), ROSA("rosa", R.color.rosa);

	private int colorResId;
	private String name;
	
	private GPSColor(String name, int colorResId) {
		this.name = name;
		this.colorResId = colorResId;
	}
	
	/**
	 * Matches the lowercase names exactly. An unknown name returns null, and a null name throws a
	 * NullPointerException.
	 */
	public static GPSColor fromName(String name) {
		for (GPSColor c : GPSColor.values()) {
			if (name.equals(c.name)) {
				return c;
			}
		}
		return null;
	}
	
	public String getName() {
		return name;
	}
	
	public int getColorResId() {
		return colorResId;
	}
}
