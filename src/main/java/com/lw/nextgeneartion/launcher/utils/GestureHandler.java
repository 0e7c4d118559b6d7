/*
 * Turns raw touch events on a view into swipe, tap and long-press callbacks that subclasses
 * override; the base versions do nothing. onTouch passes each event to handleTouch and then to a
 * GestureDetector, whose inner listener classifies flings by their dominant axis and forwards
 * single taps and long presses to the overridable hooks.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureHandler implements View.OnTouchListener {
    private final GestureDetector detector;
    private boolean swiping = false;

    public GestureHandler(Context context) {
        this.detector = new GestureDetector(context, new GestureListener2());
    }

    /**
     * Runs for every event onTouch receives, including downs and moves, and forwards each one to
     * onTap before the detector sees it.
     */
    public void handleTouch(View v, MotionEvent event) {
        onTap();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        handleTouch(v, event);
        // Because onDown returns true, the detector reports every ACTION_DOWN as handled, so the
        // view keeps receiving the moves and the up of the same gesture.
        if (detector.onTouchEvent(event)) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (swiping) {
                swiping = false;
                onRelease(Math.abs(0));
            }
        }
        return false;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onRelease(float f) {
    }

    public void onTap() {
    }

    public void onLongPress2() {
    }

    private final class GestureListener2 extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The dominant axis decides the direction. If horizontal movement dominates but
                // misses the thresholds, no vertical swipe is tried. Example: dx -150, dy 40 and
                // vx -800 give onSwipeLeft, while dx 80 and dy 60 give nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Both the distance and the speed must exceed 100, in pixels and pixels per
                    // second.
                    if (Math.abs(diffX) > 100.00f && Math.abs(velocityX) > 100.00f) {
                        if (diffX > 0.00f) {
                            onSwipeRight();
                        }
                        else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                }

                else if (Math.abs(diffY) > 100.00f && Math.abs(velocityY) > 100.00f) {
                    if (diffY > 0.00f) {
                        onSwipeDown();
                    }
                    else {
                        onSwipeUp();
                    }
                    result = true;
                }
            }
            catch (Exception localException) {
                localException.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            onTap();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            // The hook runs before the superclass method, which does nothing in
            // SimpleOnGestureListener.
            onLongPress2();
            super.onLongPress(motionEvent);
        }
    }
}
