/*
 * A train line type with no members beyond those of its base line class.
 */
package com.CYLANIX.bbbien.model;

public class TrainLine extends BasicLine {

	private static final long serialVersionUID = 1L;
}
