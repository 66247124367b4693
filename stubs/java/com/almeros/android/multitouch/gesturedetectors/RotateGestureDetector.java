// Stand-in for RotateGestureDetector of Almer Thie's android-gesture-detectors (outside code that
// no registry serves): a small replacement that reports how far two fingers turn.
package com.almeros.android.multitouch.gesturedetectors;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line through the first two pointers down. Each ACTION_MOVE with at least two
 * pointers reports how many degrees the line turned since the previous event. Angles grow
 * counterclockwise as seen on the screen (screen y points down). A pointer going down or up only
 * resets the reference angle.
 */
public class RotateGestureDetector {

    /**
     * Only onRotate is declared in this stub. The library's listener also has onRotateBegin and
     * onRotateEnd, which this detector never calls.
     */
    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final OnRotateGestureListener listener;
    private float lastAngle;
    private float rotationDegreesDelta;
    /** Whether lastAngle holds a reference angle. */
    private boolean tracking;

    /**
     * The context is not needed by this replacement.
     */
    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the listener's answer for a rotation, true for the other events the detector
     * follows and false for events it ignores.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                resetAngle(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                resetAngle(event, event.getActionIndex());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    tracking = false;
                    return false;
                }
                if (!tracking) {
                    resetAngle(event, -1);
                    return true;
                }
                float angle = angle(event, 0, 1);
                rotationDegreesDelta = wrap(angle - lastAngle);
                lastAngle = angle;
                return listener.onRotate(this);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                rotationDegreesDelta = 0;
                return true;
            default:
                return false;
        }
    }

    /**
     * The turn in degrees since the previous event, counterclockwise positive, in [-180, 180).
     */
    public float getRotationDegreesDelta() {
        return rotationDegreesDelta;
    }

    /** Takes the angle of the first two pointers, leaving out the one at skipIndex (-1 for none). */
    private void resetAngle(MotionEvent event, int skipIndex) {
        rotationDegreesDelta = 0;
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        tracking = second >= 0;
        if (tracking) {
            lastAngle = angle(event, first, second);
        }
    }

    private static float angle(MotionEvent event, int first, int second) {
        double dx = event.getX(second) - event.getX(first);
        double dy = event.getY(second) - event.getY(first);
        return (float) Math.toDegrees(Math.atan2(-dy, dx));
    }

    /** Brings an angle difference into [-180, 180), so crossing the +-180 line does not jump. */
    private static float wrap(float degrees) {
        float wrapped = (degrees + 180) % 360;
        if (wrapped < 0) {
            wrapped += 360;
        }
        return wrapped - 180;
    }
}
