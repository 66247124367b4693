package com.CYLANIX.bbbien.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.utils.DrawableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Es la grilla de conductores, o bitmap con los 360/30 = 12 conductores, que
 * estaran dibujados para la imagen de la ruleta. Sobre esta imagen se dibuja
 * la ruleta
 * 
 * 
 */
public class GameDrivers extends BasicGameComponent {

	private Bitmap result;
	private List<GameDriver> gameDrivers;
	private Rect destRect;
	private Paint paint;

	public GameDrivers(Context ctx, GameComponentParameters params) {
		super(ctx, params);
	}

	/**
	 * Es el bitmap con los conductores dibujados. Este bitmap es dibujado en la
	 * rueda.
	 * 
	 * @param dm
	 *            Manejador de drawables
	 * @param driverList
	 *            La lista de conductores a dibujar
	 */
	public void initialize(DrawableManager dm, List<Driver> driverList) {

		// Creando paint
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		// Creando el bitmap resultante con su respectivo canvas para el dibujo
		result = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		// Preparando lienzo para dibujo
		Canvas c = new Canvas(result);
		float degree = 0;
		int driverNum = 0;

		// Cargando los drivers en una lista local
		gameDrivers = new ArrayList<GameDriver>();
		// 360 / 30 = 12 slots. Drivers repeat in order when there are fewer than 12; for example,
		// 5 drivers fill 0..4, 0..4, 0, 1. driverList must not be empty.
		for (int i = 0; i < (360 / GameGrid.DEGREE_STEP); i++) {

			// Obteniendo el driver
			if (driverNum == driverList.size()) {
				driverNum = 0;
			}

			Driver driver = driverList.get(driverNum);

			// Creando GameDriver para pasar a grilla local
			GameDriver gameDriver = new GameDriver(ctx, params, driver);
			gameDriver.initialize(dm);
			gameDrivers.add(gameDriver);

			Matrix matrix = new Matrix();
			Bitmap bitmap = gameDriver.getGridBitmap();

			// Rotando y centrando
			matrix.setRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight());
			matrix.postTranslate((params.width / 2) - (bitmap.getWidth() / 2), 0);

			// Dibujando
			c.drawBitmap(bitmap, matrix, paint);

			degree += GameGrid.DEGREE_STEP;

			// Liberamos referencias usadas
			bitmap.recycle();
			driverNum++;
		}

	}

	public Bitmap getResultBitmap() {
		return result;
	}

	public Rect getDestRect() {
		return destRect;
	}

	public void setDestRect(Rect destRect) {
		this.destRect = destRect;
	}

	public GameDriver getGameDriver(int position) {
		return gameDrivers.get(position);
	}

	public int size() {
		return gameDrivers.size();
	}

}
