/*
 * Two sources a contact can come from.
 */
package com.CYLANIX.bbbien.model;

public enum ContactSource {
	FACEBOOK,
	CONTACTS;
}
