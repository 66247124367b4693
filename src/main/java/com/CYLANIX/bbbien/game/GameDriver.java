package com.CYLANIX.bbbien.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.utils.DrawableManager;

/**
 * Represent a bitmap grid and its centered conductor for a given conductor. The
 * grid is used to draw/rotate it in the view, and the center is the conductor
 * that will see the user when the wheel is stopped.
 * 
 */
public class GameDriver extends BasicGameComponent {

	private Bitmap gridBitmap;
	private Bitmap centerBitmap;
	private Driver driver;

	public GameDriver(Context ctx, GameComponentParameters params, Driver driver) {
		super(ctx, params);
		this.driver = driver;
	}

	public void initialize(DrawableManager dm) {
		
		// Preparando paint
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the photo already drawn only where the mask is opaque. The photo must be
		// drawn before the mask.
		PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		paint.setXfermode(mode);

		// Construyendo grilla y centro
		buildGridBitmap(ctx, dm, paint);
		buildCenterBitmap(ctx, dm, paint);
	}

	public Driver getDriver() {
		return driver;
	}

	/**
	 * Verifica en el diccionario de recursos si existe el driver, si lo
	 * encuentra lo lee para obtener el bitmap, sin scala, que corresponde al
	 * centro. Si se encuentra lo comienza a dibujar con el formato y tamaño
	 * indicados y lo carga en este gamedriver
	 * 
	 * @param ctx
	 *            Contexto de la aplicación
	 * @param dm
	 *            Manejador de drawables
	 * @param mask
	 *            Mascara para el recorte del drawable
	 */
	private void buildCenterBitmap(Context ctx, DrawableManager dm, Paint mask) {

		@SuppressWarnings("deprecation")
		Drawable d = dm.getNormalDrawable(driver.getId());
		// If the manager has no drawable for this driver, centerBitmap stays null.
		if (d != null) {

			// Creando imagen real del driver para dibujar
			Bitmap driverBitmap = ((BitmapDrawable) d).getBitmap();
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);

			// Cargando bitmap de mascara para el tamaño del centro
			Bitmap maskBitmap = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.mascara_centro);
			// Takes the mask's size and stretches the photo to fill it. ARGB_8888 keeps the
			// transparency the mask leaves outside its shape.
			centerBitmap = Bitmap.createBitmap(maskBitmap.getWidth(),
					maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

			// Creando canvas para dibujar
			Canvas c = new Canvas(centerBitmap);

			// Dibujando bitmap real sobre el lienzo completo
			c.drawBitmap(driverBitmap, null, new Rect(0, 0, maskBitmap.getWidth(),
					maskBitmap.getHeight()), paint);

			// Dibujando mascara sobre el bitmap para recortar
			c.drawBitmap(maskBitmap, 0, 0, mask);

			// Eliminando referencias
			maskBitmap.recycle();
		}
	}

	/**
	 * Verifica en el diccionario de recursos si existe el driver, si lo
	 * encuentra lo lee para obtener el bitmap, escalado, para la grilla. Si se
	 * encuentra lo comienza a dibujar con el formato y tamaño indicados y lo
	 * carga en este gamedriver.
	 * 
	 * @param ctx
	 *            Contexto de la aplicación
	 * @param dm
	 *            Manejador de drawables
	 * @param mask
	 *            La forma del recorte
	 */
	private void buildGridBitmap(Context ctx, DrawableManager dm, Paint mask) {

		@SuppressWarnings("deprecation")
		Drawable drawable = dm.getScaledDrawable(driver.getId());
		if (drawable != null) {

			// Creando imagen real del driver para dibujar
			Bitmap driverBitmap = ((BitmapDrawable) drawable).getBitmap();

			// Cargando bitmap de mascara para el tamaño de la grilla
			Bitmap maskBitmap = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.mascara);
			// Half the component height tall, so the bottom edge sits at the wheel center where
			// GameDrivers pivots it. For example, a height of 600 gives a slice 300 tall. Any part
			// of the mask below that height is cut off.
			gridBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), params.height / 2,
					Bitmap.Config.ARGB_8888);

			// Creando canvas para dibujar
			Canvas canvas = new Canvas(gridBitmap);

			// Dibujando bitmap real sobre el lienzo completo
			canvas.drawBitmap(driverBitmap, null, new Rect(0, 0, maskBitmap.getWidth(),
					maskBitmap.getHeight()), null);

			// Dibujando mascara sobre el bitmap para recortar
			canvas.drawBitmap(maskBitmap, 0, 0, mask);

			// The mask is no longer needed once drawn, because gridBitmap holds its own pixels.
			maskBitmap.recycle();
		}
	}

	/**
	 * Null when no scaled drawable exists for the driver.
	 */
	public Bitmap getGridBitmap() {
		return gridBitmap;
	}

	public Bitmap getCenterBitmap() {
		return centerBitmap;
	}

}
