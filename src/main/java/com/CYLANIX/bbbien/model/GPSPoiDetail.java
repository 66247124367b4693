/*
 * Two free-form strings whose meaning depends on the stop's transport type; this class neither
 * checks nor parses them.
 */
package com.CYLANIX.bbbien.model;

/**
 * One row of a stop. For a taxi stop info1 is the label and info2 the phone number; for the
 * other stops info1 is the line name and info2 its GPSColor name.
 */
public class GPSPoiDetail {
	
	private String info1;
	private String info2;
	
	public String getInfo1() {
		return info1;
	}
	
	public void setInfo1(String info1) {
		this.info1 = info1;
	}
	
	public String getInfo2() {
		return info2;
	}
	
	public void setInfo2(String info2) {
		this.info2 = info2;
	}
}
