/*
 * Serializable base for line types such as TaxiLine, so any field a subclass adds must be
 * serializable too; the city can be set but cannot be read through this class.
 */
package com.CYLANIX.bbbien.model;

import java.io.Serializable;

/**
 * A transport line of a city. The DAOs fill the city from the query argument and the line name
 * from the row.
 */
public abstract class BasicLine implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String city;
	private String line;
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getLine() {
		return line;
	}
	
	public void setLine(String line) {
		this.line = line;
	}
}
