/*
 * Mutable bean with no logic: fields start as null, or false for checked, and are filled through
 * the setters.
 */
package com.CYLANIX.bbbien.model;

/**
 * A person who can be picked in the roulette, taken from Facebook or from the device contacts.
 * There is no equals: the game compares the same instances.
 */
public class Driver {
	
	/**
	 * The contact id for CONTACTS, the Facebook uid for FACEBOOK. Also the key of the image cache.
	 */
	private String id;
	private String name;
	/**
	 * Tells how to read id and whether the Facebook image fields apply.
	 */
	private ContactSource source;
	
	/**
	 * Whether the driver is ticked in the contact selector. False for a new driver.
	 */
	private boolean checked;
	
	/**
	 * Facebook pictures: small square one for the list, big one for the game. Null for contacts.
	 */
	private String fbImageURL;
	private String fbBigImageURL;
	
	public String getId() {
		return id;
	}
	
	/**
	 * No checks are made; callers must keep id consistent with source, since the image cache is
	 * keyed by it.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public ContactSource getSource() {
		return source;
	}
	
	public void setSource(ContactSource source) {
		this.source = source;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public String getFbImageURL() {
		return fbImageURL;
	}
	
	public void setFbImageURL(String fbImageURL) {
		this.fbImageURL = fbImageURL;
	}
	
	public String getFbBigImageURL() {
		return fbBigImageURL;
	}
	
	public void setFbBigImageURL(String fbBigImageURL) {
		this.fbBigImageURL = fbBigImageURL;
	}
}
