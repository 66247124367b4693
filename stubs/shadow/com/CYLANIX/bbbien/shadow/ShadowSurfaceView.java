// Stand-in display surface for android.view.SurfaceView under Robolectric (the host has no real
// surface: Robolectric's own ShadowSurfaceView gives a holder without a surface and a null canvas).
// Registered in src/test/resources/robolectric.properties, it replaces Robolectric's shadow.
package com.CYLANIX.bbbien.shadow;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each SurfaceView gets one holder of its own. The surface appears when the view is first laid out
 * with a non-zero size: the holder then calls surfaceCreated, then surfaceChanged with the view's
 * size, and again surfaceChanged whenever a later layout gives another non-zero size. From then on
 * the surface is valid and lockCanvas draws into an ARGB_8888 bitmap of that size. When the view is
 * detached from its window the holder calls surfaceDestroyed and the surface goes, until a later
 * layout creates it again.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceView extends ShadowView {

    private final Holder holder = new Holder();

    /**
     * Does nothing, as in Robolectric's own shadow: the real method hooks into the window's
     * surfaces, which the host does not have.
     */
    @Implementation
    protected void onAttachedToWindow() {
    }

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /**
     * View.layout() places the view through setFrame, which SurfaceView overrides (on a device it
     * updates the surface there too). The real method runs first, so the view already has its new
     * size.
     */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = reflector(SurfaceViewReflector.class, realView).setFrame(left, top, right, bottom);
        holder.layoutSize(realView.getWidth(), realView.getHeight());
        return changed;
    }

    @Implementation
    protected void onDetachedFromWindow() {
        reflector(SurfaceViewReflector.class, realView).onDetachedFromWindow();
        // Only detaching ends the surface here; on a device it also goes when the view is hidden,
        // for example set to GONE.
        holder.destroy();
    }

    /** Test hook: a copy of the last frame posted with unlockCanvasAndPost, or null before the first. */
    public Bitmap getLastFrame() {
        return holder.getLastFrame();
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);

        @Direct
        void onDetachedFromWindow();
    }

    /**
     * Callbacks run on the main thread, during layout; lockCanvas and unlockCanvasAndPost may come
     * from a drawing thread. Each frame is drawn into a new bitmap.
     */
    private static final class Holder implements SurfaceHolder {

        private final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
        private final Surface surface = new HolderSurface();
        private volatile boolean created;
        private int width;
        private int height;
        private Bitmap lastFrame;
        private Bitmap lockedBitmap;
        private Canvas lockedCanvas;
        private Thread lockingThread;

        /** Called after each layout of the view with its size. */
        void layoutSize(int newWidth, int newHeight) {
            if (newWidth <= 0 || newHeight <= 0) {
                return;
            }
            boolean first;
            synchronized (this) {
                if (created && newWidth == width && newHeight == height) {
                    return;
                }
                first = !created;
                width = newWidth;
                height = newHeight;
                created = true;
            }
            if (first) {
                for (Callback callback : callbacks) {
                    callback.surfaceCreated(this);
                }
            }
            for (Callback callback : callbacks) {
                // Always RGBA_8888, whatever setFormat asked for; on a device surfaceChanged
                // reports the holder's format.
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, newWidth, newHeight);
            }
        }

        /** Called when the view is detached: the callbacks still have the surface while they run. */
        void destroy() {
            if (!created) {
                return;
            }
            for (Callback callback : callbacks) {
                callback.surfaceDestroyed(this);
            }
            synchronized (this) {
                created = false;
            }
        }

        synchronized Bitmap getLastFrame() {
            return lastFrame != null ? lastFrame.copy(Bitmap.Config.ARGB_8888, false) : null;
        }

        @Override
        public void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized Rect getSurfaceFrame() {
            return new Rect(0, 0, width, height);
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        /**
         * Null while there is no surface. Waits while another thread has the canvas locked, as
         * the real surface does.
         */
        @Override
        public synchronized Canvas lockCanvas(Rect dirty) {
            while (lockedCanvas != null) {
                if (lockingThread == Thread.currentThread()) {
                    throw new IllegalStateException("The canvas is already locked");
                }
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            if (!created) {
                return null;
            }
            lockedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            lockedCanvas = new Canvas(lockedBitmap);
            if (dirty != null) {
                lockedCanvas.clipRect(dirty);
            }
            lockingThread = Thread.currentThread();
            return lockedCanvas;
        }

        /** Keeps the locked bitmap as the last frame. */
        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            if (canvas == null || canvas != lockedCanvas) {
                throw new IllegalArgumentException("The canvas was not locked by this holder");
            }
            lastFrame = lockedBitmap;
            lockedBitmap = null;
            lockedCanvas = null;
            lockingThread = null;
            notifyAll();
        }

        @Override
        public boolean isCreating() {
            // Always false here, even inside surfaceCreated; on a device it is true while the
            // callbacks for a new surface run.
            return false;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        /** Valid once the holder has reported the surface created. */
        private final class HolderSurface extends Surface {
            @Override
            public boolean isValid() {
                return created;
            }
        }
    }
}
