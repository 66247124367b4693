// Stand-in for MoveGestureDetector of Almer Thie's android-gesture-detectors (outside code that no
// registry serves): a small replacement that reports how far the touch focus moves.
package com.almeros.android.multitouch.gesturedetectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * The focus is the mean position of all pointers down. Each ACTION_MOVE reports how far it moved
 * since the previous event. A pointer going down or up only resets the reference point, so the
 * focus does not jump.
 */
public class MoveGestureDetector {

    /**
     * Only onMove is declared in this stub. The library's listener also has onMoveBegin and
     * onMoveEnd, which this detector never calls.
     */
    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private float lastFocusX;
    private float lastFocusY;
    /** Whether lastFocusX and lastFocusY hold a reference point. */
    private boolean tracking;

    /**
     * The context is not needed by this replacement.
     */
    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the listener's answer for a move, true for the other events the detector follows
     * and false for events it ignores.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                resetFocus(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                resetFocus(event, event.getActionIndex());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    resetFocus(event, -1);
                    return true;
                }
                PointF focus = focus(event, -1);
                focusDelta.set(focus.x - lastFocusX, focus.y - lastFocusY);
                lastFocusX = focus.x;
                lastFocusY = focus.y;
                return listener.onMove(this);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                focusDelta.set(0, 0);
                return true;
            default:
                return false;
        }
    }

    /**
     * The focus movement in pixels since the previous event.
     */
    public PointF getFocusDelta() {
        return new PointF(focusDelta.x, focusDelta.y);
    }

    /** Takes the focus of the pointers, leaving out the one at skipIndex (-1 for none). */
    private void resetFocus(MotionEvent event, int skipIndex) {
        PointF focus = focus(event, skipIndex);
        lastFocusX = focus.x;
        lastFocusY = focus.y;
        focusDelta.set(0, 0);
        tracking = true;
    }

    /** The mean position of the pointers, leaving out the one at skipIndex (-1 for none). */
    private static PointF focus(MotionEvent event, int skipIndex) {
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        return count > 0 ? new PointF(sumX / count, sumY / count) : new PointF();
    }
}
