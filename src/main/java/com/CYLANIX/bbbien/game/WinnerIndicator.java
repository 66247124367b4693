/*
 * Draws the arrow that marks the winner and swings it like a pendulum while the game spins. Once
 * startRotating is called, each update moves the angle between 0 and -30 degrees and turns back at
 * each end. Draw scales the arrow, places it centered on the screen width and rotates it about a
 * point near its top.
 */
package com.CYLANIX.bbbien.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.CYLANIX.bbbien.R;

public class WinnerIndicator extends BasicGameComponent implements
		GameComponent {
	
	private enum WinnerIndicatorState {
		BEGIN, ROTATING, FINISH
	};
	
	private enum WinnerIndicatorDirection {
		UP, DOWN
	}
	
	/**
	 * Degrees moved per unit of the delta passed to update. A delta of 10 moves the arrow by 10
	 * degrees.
	 */
	private final static float ROTATION_DEGREE_SEC = 1.0f;
	/**
	 * Negative, so the UP swing lowers the angle from 0 toward -30.
	 */
	private final static float MAX_ROTATION_DEGREES = -30f;
	
	private int x;
	private int y; // (x,y) -> left upper corner of the image
	private float centerX;

	private float degrees = 0f;
	private Bitmap indicatorBitmap;
	private Matrix tm;

	private float scaleFactor;

	private WinnerIndicatorState state = WinnerIndicatorState.BEGIN;
	private WinnerIndicatorDirection direction = WinnerIndicatorDirection.UP;

	public WinnerIndicator(Context ctx, GameComponentParameters params) {
		super(ctx, params);
	}

	public void initialize(float scaleFactor) {
		tm = new Matrix();
		indicatorBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.flecha);
		this.scaleFactor = scaleFactor;
		y = params.y;
		
		//the center of the indicator is in the middle of the screen...
		// that is not the center of the wheel!!
		centerX = params.width / 2;
		// need to know the width of the arrow
		x = Math.round(centerX - (indicatorBitmap.getWidth() * scaleFactor / 2f));
	}

	@Override
	public void update(float delta) {
		if (state == WinnerIndicatorState.ROTATING) {
			
			if (direction == WinnerIndicatorDirection.UP) {
				degrees -= ROTATION_DEGREE_SEC * delta;
				// Overshoot is clamped. At -25 with a delta of 10, the angle would reach -35, so
				// it is set to -30 and the direction flips.
				if (degrees <= MAX_ROTATION_DEGREES) {
					direction = WinnerIndicatorDirection.DOWN;
					degrees = MAX_ROTATION_DEGREES;
				}
			} else {
				degrees += ROTATION_DEGREE_SEC * delta;
				if (degrees >= 0f) {
					direction = WinnerIndicatorDirection.UP;
					degrees = 0f;
				}
			}
		}
	}

	@Override
	public void draw(Canvas c) {
		tm.setScale(scaleFactor, scaleFactor);
		tm.postTranslate(x, y);
		// The pivot is the screen's horizontal center, 3 pixels below the arrow's top edge, so the
		// arrow swings about its top rather than its middle.
		tm.postRotate(degrees, centerX, y + 3);
		
		c.drawBitmap(indicatorBitmap, tm, null);
	}

	public void startRotating() {
		this.state = WinnerIndicatorState.ROTATING;
	}

	/**
	 * Only resets the angle. The state and direction stay as they were, so a later update in
	 * ROTATING resumes the swing from 0.
	 */
	public void setDegreesToZero() {
		this.degrees = 0f;
	}
}
