package com.lw.nextgeneartion.launcher.widget.slide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.StateListener;

/**
 * Thin white horizontal line that slides up and down while the state is on. A tap opens the maps
 * app, and a long press opens background settings.
 */
public class VerticalSlideView extends RelativeLayout implements StateListener {
    private final Paint paint;
    private final TranslateAnimation slideAnimation;
    private final int length;
    private final int margin;
    private boolean animating;
    private float touchX, touchY;
    private boolean swiped, longPressed;

    public VerticalSlideView(final Context context, final Activity activity, final int width, final int height, boolean state, float start, final float end) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0F);
        // The line spans the view width, inset by width/20 at each end; width 400 gives 20px.
        length = width;
        margin = width / 20;
        animating = state;
        // Moves only on y, from start to end. REVERSE with INFINITE repeat sweeps back and forth,
        // 8 seconds each way. fillAfter false leaves no offset once the animation is cleared.
        slideAnimation = new TranslateAnimation(0.0F, 0.0F, start, end);
        slideAnimation.setDuration(8000L);
        slideAnimation.setFillAfter(false);
        slideAnimation.setRepeatMode(Animation.REVERSE);
        slideAnimation.setRepeatCount(Animation.INFINITE);
        updateAnimation();
        setOnTouchListener(new GestureHandler(context) {
            @Override
            public void onLongPress2() {
                // Set so the release that ends a long press isn't also taken as a tap.
                swiped = true;
                Launcher.showBackgroundSetting();
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        // Cleared on each press so a gesture from an earlier touch can't block
                        // this touch's tap.
                        swiped = false;
                        longPressed = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        // Strict bounds on the press point: a touch starting on an edge or outside
                        // the view never launches.
                        if (isClick(touchX, upX, touchY, upY) && touchX > 0 && touchX < width && touchY > 0 && touchY < height) {
                            AppEntry value = new AppEntry();
                            value.setPackageName("com.google.android.apps.maps");
                            value.setEditable(false);
                            LauncherUtils.launchAppWithLockCheck(context, activity, value, null);
                        }
                }
            }

            @Override
            public void onSwipeDown() {
                // Same role for a swipe down: the release that follows doesn't launch the app.
                longPressed = true;
                Launcher.hookContext(context);
            }
        });
    }

    private void updateAnimation() {
        // startAnimation restarts the sweep from start each time the state turns on.
        if (animating) {
            if (slideAnimation != null) {
                startAnimation(slideAnimation);
            }
        } else {
            clearAnimation();
        }
    }

    // A tap counts only when no gesture fired and the finger moved at most 80px on each axis
    private boolean isClick(float firstX, float secondX, float firstY, float secondY) {
        return (!swiped && !longPressed) && !(Math.abs(firstX - secondX) > 80) && !(Math.abs(firstY - secondY) > 80);
    }

    @Override
    public void onStateChanged(boolean state) {
        animating = state;
        updateAnimation();
        // Redraw so the line appears or disappears with the state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        if (animating) {
            canvas.drawLine(margin, 0.0F, length - margin, 0.0F, this.paint);
        }
    }
}
