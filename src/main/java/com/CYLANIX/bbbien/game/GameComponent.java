package com.CYLANIX.bbbien.game;

import android.graphics.Canvas;

/**
 * Define the required methods to be included on the render process
 * 
 *
 */
public interface GameComponent {

	/**
	 * GameGrid treats delta as milliseconds.
	 */
	public void update(float delta);

	public void draw(Canvas c);

}
