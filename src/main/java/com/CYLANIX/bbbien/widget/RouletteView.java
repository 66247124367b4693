/*
 * Runs a roulette game on a SurfaceView with its own loop thread. surfaceChanged records the
 * surface size. initialize then builds a GameRoulette from the application's selected drivers and
 * that size, and resume starts the loop, which on each frame measures the elapsed time, updates
 * the roulette and draws it. When the roulette reaches FINISH, the loop stops, and two seconds
 * later the winner is stored in the application and the home fragment is replaced. initialize must
 * run before resume and before any touch, because both use the roulette.
 */
package com.CYLANIX.bbbien.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.CYLANIX.bbbien.R;
import com.CYLANIX.bbbien.activity.BasicActivity;
import com.CYLANIX.bbbien.fragment.DriverPhotoSelectorFragment_;
import com.CYLANIX.bbbien.game.GameComponentParameters;
import com.CYLANIX.bbbien.game.GameDriver;
import com.CYLANIX.bbbien.game.GameGrid;
import com.CYLANIX.bbbien.game.GameRoulette;
import com.CYLANIX.bbbien.model.Driver;

import java.util.List;

public class RouletteView extends SurfaceView implements Runnable, SurfaceHolder.Callback, View.OnTouchListener {

    private static final String TAG = "bbbien:RouletteView";
    private static final int MS_SHOW_WINNER = 2000;


    /**
     * The constructors cast the context, so the view must be created by a BasicActivity; any other
     * context throws ClassCastException.
     */
    private BasicActivity ctx;
    private volatile boolean running = false;
    private Thread t;

    private SurfaceHolder holder;

    /**
     * These are static, so every RouletteView shares them; delta holds the milliseconds between
     * the last two frames.
     */
    private static long delta = 0;
    private static long lastFrameTime = 0;

    private GameRoulette roulette;

    private int baseBgColor;

    public RouletteView(Context context) {
        super(context);
        ctx = (BasicActivity) context;
        holder = getHolder();
        holder.addCallback(this);
    }

    public RouletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = (BasicActivity) context;
        holder = getHolder();
        holder.addCallback(this);
    }

    public RouletteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = (BasicActivity) context;
        holder = getHolder();
        holder.addCallback(this);
    }

    private int width;
    private int height;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isValidSurface() {
        // Returns false when the holder or its surface is missing, and otherwise the surface's own
        // validity.
        return holder != null && holder.getSurface() != null ? holder.getSurface().isValid() : false;
    }


    public void initialize() {
        if(ctx == null || ctx.getResources() == null) {
            Log.d(TAG, "ctx es null");
        }
        //Initializing base background color
        baseBgColor = ctx.getResources().getColor(R.color.base_bg_color);

        //Get selected drivers from Application
        List<Driver> drivers = ctx.getBasicApplication().getSelectedDrivers();

        //Create the roulette
        GameComponentParameters params = new GameComponentParameters(10, 10, width, height);
        // The roulette is sized from width and height, so calling initialize before surfaceChanged
        // gives a 0 x 0 roulette.
        roulette = new GameRoulette(ctx, params);
        roulette.initialize(drivers, ctx.getDrawableManager());
    }

    @Override
    public void run() {
        // The clock is reset when the thread starts, so the first delta doesn't include time spent
        // paused.
        lastFrameTime = System.currentTimeMillis();

        while (running) {
            // While the surface is invalid, the loop keeps spinning without drawing.
            if(holder.getSurface().isValid()) {
                Canvas c = holder.lockCanvas();
                try {
                    calculateDeltaTime();
                    c.drawColor(baseBgColor);

                    roulette.update(delta);

                    roulette.draw(c);

                    if (roulette.getState() == GameGrid.GameGridState.FINISH) {
                        // Clearing running ends the loop once this frame is posted, so the winner
                        // fragment is scheduled only once.
                        running = false;
                        openDriverPhotoFragment(roulette.getWinner());
                    }
                } finally {
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    public void resume() {
        if (!running) {
            running = true;
            holder = getHolder();
            t = new Thread(this);
            t.start();
        } else {
            throw new IllegalStateException("Roulette already resumed");
        }
    }

    /**
     * Waits for the loop thread to end, repeating the join after interrupts; it has no effect when
     * the loop isn't running.
     */
    public void pause() {
        if (running) {
            running = false;
            while (true) {
                try {
                    t.join();
                    return;
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The roulette's answer becomes this listener's result.
        return roulette.onTouch(v, event);
    }

    private void calculateDeltaTime() {
        // With lastFrameTime at 1000 and a clock reading of 1016, delta is 16 ms.
        delta = System.currentTimeMillis() - lastFrameTime;
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that first loads this
     * class.
     */
    private static final Handler handler = new Handler();

    private void openDriverPhotoFragment(final GameDriver winner) {
        //Esperar a mostrar el ganador y abrir fragment de selección de fotos
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // After MS_SHOW_WINNER ms the work moves onto the UI thread, where the
                        // fragment replacement has to run; the winner is stored first, so it is
                        // already set when the new fragment goes in.
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Set the current winner to the application
                                ctx.getBasicApplication().setWinner(winner);
                                //Replace current fragment with driver photo selector
                                Fragment f = DriverPhotoSelectorFragment_.builder().build();
                                ctx.replaceHomeFragment(f, true);
                            }
                        });
                    }
                },
                MS_SHOW_WINNER
        );
    }

}
