/*
 * Adds a phone to BasicLine; serialVersionUID is declared again because each serializable class
 * has its own.
 */
package com.CYLANIX.bbbien.model;

/**
 * A taxi service of a city. Unlike the other lines it has a phone number to call.
 */
public class TaxiLine extends BasicLine {

	private static final long serialVersionUID = 1L;
	
	private String phone;
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
