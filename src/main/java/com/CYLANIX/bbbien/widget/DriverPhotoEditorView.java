/*
 * Draws a photo, rotated, scaled and moved by accumulated values, under a background bitmap on a
 * SurfaceView, using its own thread that redraws in a loop. surfaceChanged stops that thread and
 * calls initialize, which reads the view size into bgRect and starts the thread again;
 * surfaceDestroyed stops it. Callers pass the bitmaps and the transform changes through the
 * setters, and the thread picks them up on its next frame.
 */
package com.CYLANIX.bbbien.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.CYLANIX.bbbien.R;

public class DriverPhotoEditorView extends SurfaceView implements Runnable, SurfaceHolder.Callback, View.OnTouchListener {

    private Context ctx;
    /**
     * Volatile, so the drawing thread sees pause clear the flag and leaves its loop.
     */
    private volatile boolean running = false;
    private Thread t;
    private SurfaceHolder holder;

    //Parameters to draw the base background
    private int baseBgColor;
    /**
     * Covers the whole view; it is set in initialize, so it matches the size at the last
     * surfaceChanged.
     */
    private Rect bgRect;

    //Drivers background
    private Bitmap backgroundBitmap;
    private Bitmap driverBitmap;
    private float photoX;
    private float photoY;
    private Matrix driverPhotoMatrix = new Matrix();
    private float scaleFactor = 1.0f;
    private float degrees = 0.0f;


    public DriverPhotoEditorView(Context context) {
        super(context);
        this.ctx = context;
        getHolder().addCallback(this);
    }

    public DriverPhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        getHolder().addCallback(this);
    }

    public DriverPhotoEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ctx = context;
        getHolder().addCallback(this);
    }


    public void initialize() {
        //Initializing base background color and its rect
        baseBgColor = ctx.getResources().getColor(R.color.base_bg_color);
        bgRect = new Rect(0, 0, this.getWidth(), this.getHeight());
        //Starting the drawing
        resume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The drawing thread ends before the surface goes; surfaceChanged starts it again.
        pause();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each size change stops the drawing thread, then runs initialize, which resumes it.
        pause();
        initialize();
    }


    @Override
    public void draw(Canvas c) {
        //Draw the base background
        c.drawColor(baseBgColor);

        if (backgroundBitmap != null && driverBitmap != null) {
            //Draw the driver bitmap
            driverPhotoMatrix.setRotate(degrees, driverBitmap.getWidth() / 2,  driverBitmap.getHeight() / 2);
            driverPhotoMatrix.postScale(scaleFactor, scaleFactor);
            driverPhotoMatrix.postTranslate(photoX, photoY);

            // The background is painted after the photo and stretched into bgRect, so it lies on
            // top wherever it is opaque; until both bitmaps are set, only the base colour is
            // painted.
            c.drawBitmap(driverBitmap, driverPhotoMatrix, null);

            //Finally draw the background
            c.drawBitmap(backgroundBitmap, null, bgRect, null);
        }
    }

    @Override
    public void run() {
        while (running) {
            Canvas c = holder.lockCanvas();
            // The finally block posts the canvas even if draw throws, so the surface is never left
            // locked.
            try {
                draw(c);
            } finally {
                    holder.unlockCanvasAndPost(c);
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
            // Calling resume twice without a pause in between throws; surfaceChanged pauses first,
            // so its own call to initialize is accepted.
            throw new IllegalStateException("Photo editor already resumed");
        }
    }

    /**
     * Does nothing when already stopped; otherwise it waits for the drawing thread to end,
     * retrying the join after each interrupt.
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


    /******************
     *   Getters y setters
     ******************************/
    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap background) {
        this.backgroundBitmap = background;
    }

    public Bitmap getDriverBitmap() {
        return driverBitmap;
    }

    public void setDriverBitmap(Bitmap driver) {
        this.driverBitmap = driver;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        // Multiplies instead of replacing: a call with 1.1 and then one with 2 leave the factor at
        // 2.2.
        this.scaleFactor = this.scaleFactor * scaleFactor;
    }

    public void setPhotoX(float photoX) {
        // Adds a change to the offset, so calling setPhotoX(5) twice moves the photo 10 px to the
        // right.
        this.photoX = this.photoX + photoX;
    }

    public void setPhotoY(float photoY) {
        this.photoY = this.photoY + photoY;
    }

    public void setDegrees(float degrees) {
        // Subtracts the argument: starting from 0, setDegrees(30) and then setDegrees(-10) leave
        // -20.
        this.degrees = this.degrees - degrees;
    }
}
