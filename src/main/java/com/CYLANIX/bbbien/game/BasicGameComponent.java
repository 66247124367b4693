/*
 * Holds the context and position and size parameters shared by the game parts. Each getter returns
 * 0 while params is null instead of failing.
 */
package com.CYLANIX.bbbien.game;

import android.content.Context;

public class BasicGameComponent {

	protected Context ctx;
	public GameComponentParameters params;

	public BasicGameComponent(Context ctx, GameComponentParameters params) {
		this.ctx = ctx;
		this.params = params;
	}

	public int getX() {
		return params != null ? params.x : 0;
	}

	public int getY() {
		return params != null ? params.y : 0;
	}

	public int getWidth() {
		return params != null ? params.width : 0;
	}

	public int getHeight() {
		return params != null ? params.height : 0;
	}

}
