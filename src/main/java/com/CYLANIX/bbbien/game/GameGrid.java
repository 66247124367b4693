package com.CYLANIX.bbbien.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.model.Driver;
import com.CYLANIX.bbbien.utils.DrawableManager;

import java.util.List;
import java.util.Random;

/**
 * Representa la ruleta con las 12 imagenes de conductores
 * 
 *
 */
public class GameGrid extends BasicGameComponent implements GameComponent {

	private static final String TAG = "bbbien:GameGrid";

	public enum GameGridState {
		BEGIN, ROTATING, FINISH
	}

	/**
	 * Half a slot, so a slot boundary falls halfway between two slot centers.
	 */
	public static final float MID_DEGREE_STEP = 15f;
	public static final float DEGREE_STEP = 30f;

	/**
	 * The wheel turns 180 degrees per second and must pass three full turns (1080) before it may
	 * stop.
	 */
	private static final float DEGREE_ROTATION_SEC = 180;
	private static final float MAX_DEGREE_ROTATION = 1080f;

	private Paint paint;
	private GameDriver winner;
	private GameDrivers drivers;
	private Bitmap resultBitmap;

	private GameGridState state;
	/**
	 * The wheel starts offset by half a slot.
	 */
	private float degrees = MID_DEGREE_STEP;

	private Matrix tm;

	private float pivotX;
	private float pivotY;
	private float scaleFactor;

	public GameGrid(Context ctx, GameComponentParameters params) {
		super(ctx, params);
		this.pivotX = 0;
		this.pivotY = 0;

		// Inicializando tranformaciones
		this.tm = new Matrix();
	}

	/**
	 * Inicializa la imagen con los conductores y la ruleta
	 * 
	 * @param driverList
	 *            La lista de conductores a exponer en la ruleta
	 * @param dm
	 *            El manejador de drawable con cache de imagenes
	 * @param scaleFactor
	 *            El factor de escala de la palanca
	 */
	public void initialize(List<Driver> driverList, DrawableManager dm, float scaleFactor) {

		// Guardando el factor de scala de la palanca
		this.scaleFactor = scaleFactor;

		// Marcando estado
		this.winner = null;
		// The wheel starts in BEGIN. Only startRotating moves it into ROTATING.
		this.state = GameGridState.BEGIN;

		// Preparamos un paint para dibujar las capa
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		// Cargando base
		Bitmap baseBitmap = loadGridBitmap(ctx);

		// Creando una grilla para dibujar la rueda con las fotos de los drivers
		loadGameDriversBitmap(ctx, driverList, dm, baseBitmap);

		// Calculando el ganador
		calculateWinner(driverList);

		// Safe to recycle here because the base is already composited into resultBitmap.
		baseBitmap.recycle();
	}

	@Override
	public void draw(Canvas c) {

		// Rotamos la ruleta
		if (degrees != 0) {
			// setRotate resets tm, so the scale and translation below are applied again from
			// scratch each frame.
			tm.setRotate(degrees, pivotX, pivotY);
		}

		// Escalando tooodo el resultado
		tm.postScale(scaleFactor, scaleFactor);

		// Colocándolo en la posición de la estampa
		tm.postTranslate(params.x, params.y);

		c.drawBitmap(resultBitmap, tm, null);
	}

	@Override
	public void update(float dt) {

		// Si se está rotando aumentamos grados
		if (state == GameGridState.ROTATING) {
			// Each 16 ms frame adds 180 * 16 / 1000 = 2.88 degrees. Going from 15 to past 1080
			// takes about 5.9 s.
			degrees += (DEGREE_ROTATION_SEC * dt) / 1000f;

			// After three turns the wheel keeps spinning until the slot at the center holds the
			// winner. Drivers are compared with equals, so a repeated driver stops at its first
			// matching slot reached.
			if (degrees > MAX_DEGREE_ROTATION) {
				if (drivers.getGameDriver(getCenterPosition()).getDriver().equals(
						winner.getDriver())) {
					this.state = GameGridState.FINISH;
					Log.d(TAG, "game finished");
				}
			}
		}
	}

	public void startRotating() {
		state = GameGridState.ROTATING;
	}

	public void stopRotating() {
		state = GameGridState.FINISH;
		// Sets degrees to 15 with FINISH. getCenterPosition then gives floor(30 / 30) = 1 tick,
		// which is position 11 of 12.
		degrees = MID_DEGREE_STEP;
	}

	public Bitmap getCenterBitmap() {
		return drivers.getGameDriver(getCenterPosition()).getCenterBitmap();
	}

	public GameGridState getState() {
		return state;
	}

	public GameDriver getWinner() {
		return winner;
	}

	/**
	 * Método que calcula el ganador para la ruleta
	 * 
	 * @param driverList
	 *            La lista de conductores de la ruleta
	 */
	private void calculateWinner(List<Driver> driverList) {

		// Seleccionando ganador
		int index = 0;

		// Seleccionando un ganador al azar
		if (driverList.size() > 1) {
			// Picks among the first driverList.size() slots. With a single driver the index is
			// always 0.
			Random r = new Random();
			index = r.nextInt(driverList.size());
		}

		// Reads drivers, so initialize must call this after loadGameDriversBitmap.
		Log.d(TAG, "Winner index: " + index);
		// Buscando el ganador en la lista
		this.winner = drivers.getGameDriver(index);
		Log.d(TAG, "Winner name: " + winner.getDriver().getName());
	}

	/**
	 * Carga el bitmap de la grilla en memoria
	 * 
	 * @param ctx
	 *            Contexto de la aplicacion
	 * @return El bitmap de la ruleta
	 */
	private Bitmap loadGridBitmap(Context ctx) {

		// Cargando imagen base para la ruleta
		return BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ruleta);
	}

	/**
	 * Carga los drivers en la capa principal
	 * 
	 * @param ctx
	 *            Contexto de la aplicacion
	 * @param driverList
	 *            La lista de conductores a cargar
	 * @param dm
	 *            El manejador de drawabale para optimizar memoria
	 * @param baseBitmap
	 *            El bitmap base
	 */
	private void loadGameDriversBitmap(Context ctx, List<Driver> driverList, DrawableManager dm,
			Bitmap baseBitmap) {

		// Creando bitmps para ir armando la ruleta
		GameComponentParameters gcParams = new GameComponentParameters(0, 0,
				baseBitmap.getWidth(), baseBitmap.getHeight());
		drivers = new GameDrivers(ctx, gcParams);
		drivers.initialize(dm, driverList);

		// Creamos una bitmap para alojar la ruleta
		resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(resultBitmap);

		Matrix tm = new Matrix();

		// Dibujando el bitmap de los drivers
		c.drawBitmap(drivers.getResultBitmap(), tm, paint);

		// Dibujando la capa de la ruleta sobre el resultado
		c.drawBitmap(baseBitmap, tm, paint);

		// The rotation pivot is the wheel center; for example, a 500x500 image gives 250, 250.
		pivotX = baseBitmap.getWidth() / 2;
		pivotY = baseBitmap.getHeight() / 2;
	}

	/**
	 * Retorna la posición de en centro de la ruleta en función de los grados
	 * rotados
	 * 
	 * @return La posición del conductor en el centro
	 */
	private int getCenterPosition() {
		int position = 0;

		if (this.state == GameGridState.ROTATING || this.state == GameGridState.FINISH) {
			// Rotating forward by k slots brings slot size - k to the center. For example, degrees
			// 100 gives floor(115 / 30) = 3 and 3 % 12 = 3, so the position is 9. In BEGIN the
			// position is always 0.
			int steps = (int) Math.floor((degrees + MID_DEGREE_STEP) / DEGREE_STEP);
			int ticks = (steps % drivers.size());
			position = ticks == 0 ? 0 : (drivers.size() - ticks);
		}

		return position;
	}

}
