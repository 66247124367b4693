package com.CYLANIX.bbbien.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.CYLANIX.bbbien.R;

/**
 * Representa la palanca
 * 
 * 
 */
public class GameLever extends BasicGameComponent implements GameComponent {

	private float scaleFactor;
	private Bitmap baseBitmap;
	private Matrix tm;
	private int x;

	public GameLever(Context ctx, GameComponentParameters params) {
		super(ctx, params);
		this.tm = new Matrix();
	}

	public void initialize(int surfaceWidth) {

		// Cargando y escalando base
		this.baseBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.palanca_base);
		// Scales the base to fill params.width; for example, a width of 300 over a 600 px image
		// gives 0.5.
		this.scaleFactor = (float) params.width / (float) baseBitmap.getWidth();

		// Calculando X para centrar
		this.x = Math.round((surfaceWidth / 2) - ((baseBitmap.getWidth() * scaleFactor) / 2f));
	}

	public int getScaledHeight() {
		return (int) (baseBitmap.getHeight() * scaleFactor);
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	@Override
	public void update(float dt) {
	}

	@Override
	public void draw(Canvas c) {

		// Dibujamos la base
		drawBaseBitmap(c);
	}

	/**
	 * Dibuja la base de la palanca
	 * 
	 * @param c
	 *            El lienzo donde dibujar
	 */
	private void drawBaseBitmap(Canvas c) {

		// Creando la matriz de escala
		tm.setScale(scaleFactor, scaleFactor);

		// Colocándolo en la posición centrada de la estampa
		tm.postTranslate(x, params.y);

		c.drawBitmap(baseBitmap, tm, null);
	}
}
