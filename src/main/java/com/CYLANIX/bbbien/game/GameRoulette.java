/*
 * Builds and runs the roulette game screen as one component that owns a grid, a lever and a winner
 * indicator, and hands drawing, per-frame updates and touches on to them. initialize must run
 * before draw, update or onTouch, since it creates every child and the scale and offsets they
 * share. The lever is sized first, and its scale factor and scaled height then place the grid and
 * the indicator. The grid's state drives the rest: a release in BEGIN starts the spin, and FINISH
 * resets the indicator's angle on each update.
 */
package com.CYLANIX.bbbien.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.utils.DrawableManager;
import com.CYLANIX.bbbien.utils.UnitUtils;

import java.util.List;

public class GameRoulette extends BasicGameComponent implements GameComponent,
		View.OnTouchListener {

	private GameGrid gameGrid;
	private WinnerIndicator indicator;
	private int gameGridY = 0;
	private GameLever lever;
	private int margin;
	private float scaleFactor;
	private Bitmap defaultCenterBitmap;
	private Matrix tm = new Matrix();

	public GameRoulette(Context ctx, GameComponentParameters params) {
		super(ctx, params);
	}

	public void initialize(List<Driver> drivers, DrawableManager drawManager) {
		// The margin is kept on both sides, so the lever and grid get a square of side width minus
		// twice the margin.
		margin = (int) UnitUtils.fromDpToPixels(ctx, 10); // 10 dp
		int side = params.width - margin * 2;

		GameComponentParameters gameLeverParams = new GameComponentParameters(
				margin, 0, side, side);
		lever = new GameLever(ctx, gameLeverParams);
		lever.initialize(getWidth());
		// The grid, the indicator and the center bitmap are all drawn at the lever's scale factor,
		// so it must be read before they are built.
		scaleFactor = lever.getScaleFactor();
		int leverHeight = lever.getScaledHeight();
		// The grid starts two thirds of the way down the lever and overlaps it. Integer math: a
		// scaled height of 300 gives 300 * 8 / 12 = 200.
		gameGridY = leverHeight * 8 / 12;
		
		GameComponentParameters gameGridParams = new GameComponentParameters(
				margin, gameGridY, side, side);
		gameGrid = new GameGrid(ctx, gameGridParams);
		gameGrid.initialize(drivers, drawManager, scaleFactor);
		
		// create default center bitmap
		buildDefaultCenterBitmap(ctx);
		
		// The indicator sits half way down the lever, above the grid's top. A height of 300 gives
		// 150.
		int indicatorY = leverHeight * 6 / 12;
		GameComponentParameters indicatorParams = new GameComponentParameters(
				0, indicatorY, params.width, params.height);
		indicator = new WinnerIndicator(ctx, indicatorParams);
		indicator.initialize(scaleFactor);
	}

	/**
	 * Composes the label image, stretched to the mask's size, over the base background color. It
	 * then draws the mask with DST_IN, which keeps what is already drawn only where the mask is
	 * opaque, so the result takes the mask's shape.
	 */
	private void buildDefaultCenterBitmap(Context ctx) {
		Paint paint = new Paint();
		Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		
		Resources res = ctx.getResources();
		
		Bitmap centerBitmap = BitmapFactory.decodeResource(res, R.drawable.rotulo);
		Bitmap centerMaskBitmap = BitmapFactory.decodeResource(res, R.drawable.mascara_centro);

		defaultCenterBitmap = Bitmap.createBitmap(centerMaskBitmap.getWidth(), 
				centerMaskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas cnv = new Canvas(defaultCenterBitmap);
		cnv.drawColor(res.getColor(R.color.base_bg_color));
		
		cnv.drawBitmap(centerBitmap, null, 
				new Rect(0, 0, centerMaskBitmap.getWidth(), centerMaskBitmap.getHeight()),
				paint);
		
		cnv.drawBitmap(centerMaskBitmap, 0, 0, maskPaint);
	}

	/**
	 * Children are drawn in this order so that later ones land on top: the center image over the
	 * grid, then the lever, and the indicator last.
	 */
	@Override
	public void draw(Canvas c) {
		// draw game grid
		gameGrid.draw(c);
		
		// draw center bitmap
		switch (gameGrid.getState()) {
		case BEGIN:
			this.drawDefaultCenterBitmap(c); break;
		default:
			this.drawDriverBigPicture(c); break;
		}
		
		lever.draw(c);
		
		indicator.draw(c);
	}

	@Override
	public void update(float delta) {
		gameGrid.update(delta);
		// have to stop indicator to zero degrees, coz when game finishes... and keep drawing 
		// it is blocked in the last angle
		if (gameGrid.getState() == GameGrid.GameGridState.FINISH) {
			indicator.setDegreesToZero();
		} else {
			indicator.update(delta);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a finger lift counts, and only in BEGIN does it start the grid and the indicator
		// together. Taps during ROTATING or FINISH are ignored.
		int eventaction = event.getAction();
		switch (eventaction) {
		 case MotionEvent.ACTION_UP:
			 switch (gameGrid.getState()) {
			 case BEGIN: 
				 gameGrid.startRotating(); 
				 indicator.startRotating(); 
				 break;
			 case ROTATING: break;
			 case FINISH: break;
			 }
			 
			 break;
		}

		// Always returns true, so every event of the gesture, including the ACTION_UP, keeps
		// coming to this listener.
		return true;
	}

	public GameGrid.GameGridState getState() {
		return gameGrid.getState();
	}

	/**
	 * Do not call this method if the state is not FINISH, plz.
	 * 
	 * @return the winner, of course.
	 */
	public GameDriver getWinner() {
		return gameGrid.getWinner();
	}

	private void drawDefaultCenterBitmap(Canvas c) {
		drawCenterBitmap(c, defaultCenterBitmap);
	}

	private void drawDriverBigPicture(Canvas c) {
		drawCenterBitmap(c, gameGrid.getCenterBitmap());
	}
	
	/**
	 * setScale replaces whatever the shared matrix held from the last frame. The translation then
	 * puts the scaled image at the grid's top-left corner, (margin, gameGridY).
	 */
	private void drawCenterBitmap(Canvas c, Bitmap centerBitmap) {
		tm.setScale(scaleFactor, scaleFactor);
		tm.postTranslate(margin, gameGridY);
		c.drawBitmap(centerBitmap, tm, null);
	}

}
