/*
 * Four transport modes, each holding a one-letter symbol, two names and two drawable ids used for
 * a spinner and for a map pin.
 */
package com.CYLANIX.bbbien.model;

import com.CYLANIX.bbbien.R;

public enum TransportType {
	METRO("m", "Metro", "metro", R.drawable.icono_metro, R.drawable.pin_rojo),
	TRAIN("t", "Tren", "tren", R.drawable.icono_tren, R.drawable.pin_verde),
	BUS("b", "Autobus", "bus", R.drawable.icono_bus, R.drawable.pin_azul),
	TAXI("x", "Taxi", "taxi", R.drawable.icono_taxi, R.drawable.pin_amarillo);

	private String symbol;
	private String shortName;
	private String name;
	private int spinnerResId;
	private int mapIconResId;

	/**
	 * The second argument is the name and the third the shortName. For METRO, name is "Metro" and
	 * shortName is "metro".
	 */
	private TransportType(String symbol, String name, String shortName,
			int spinnerResId, int mapIconResId) {
		this.symbol = symbol;
		this.name = name;
		this.spinnerResId = spinnerResId;
		this.mapIconResId = mapIconResId;
		this.shortName = shortName;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public int getSpinnerResId() {
		return spinnerResId;
	}

	public int getMapIconResId() {
		return mapIconResId;
	}

	/**
	 * Compares against the capitalized name, not shortName or symbol. "Metro" finds METRO, while
	 * "metro" or null returns null.
	 */
	public static TransportType fromName(String name) {
		for (TransportType t : TransportType.values()) {
			if (t.getName().equals(name)) {
				return t;
			}
		}
		return null;
	}

}
