/*
 * Plain mutable rectangle with public fields that callers read and write directly, with no checks
 * on negative values.
 */
package com.CYLANIX.bbbien.game;

/**
 * Position (left upper corner) and size of a game component, in pixels.
 */
public class GameComponentParameters {

	public int x;
	public int y;
	public int width;
	public int height;

	public GameComponentParameters(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

}
