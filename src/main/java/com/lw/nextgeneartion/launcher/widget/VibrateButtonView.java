/*
 * Draws a round toggle button, with a faint theme-coloured disc, a solid ring and the
 * vibrate_white icon, backed by the app preference IS_BUTTON_VIB, which defaults to true. A
 * GestureHandler shares the longPressed and pressCancelled flags with isTapGesture. It clears both
 * flags on each touch down and sets one on a long press or downward swipe, so that lift is not a
 * tap. A tap flips the stored flag and repaints. onDraw reads the flag on every draw and tints the
 * icon in the theme colour when it is true and white when it is false.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class VibrateButtonView extends RelativeLayout implements FontLoadListener {

    private float touchDownX;
    private float touchDownY;
    private int radius;
    private Paint paint;
    private int unit;
    private int centerX;
    private int centerY;
    private Drawable icon;
    /**
     * Six hex digits without '#'. With "4D" prepended it must still form a valid #AARRGGBB, or
     * Color.parseColor throws.
     */
    private String colorHex = "00FF00";
    private SharedPreferences prefs;
    private boolean longPressed;
    private boolean pressCancelled;

    public VibrateButtonView(Context context, final int width, final int height, final String colorHex) {
        super(context);
        this.colorHex = colorHex;
        unit = width / 30;
        // Read before the size check, so the preferences are set even for a zero-sized button.
        prefs = LauncherUtils.getAppPreferences(context);

        // A zero width or height ends construction here, leaving paint, icon and the touch
        // listener unset.
        if (width == 0 || height == 0)
            return;

        centerX = width / 2;
        centerY = height / 2;
        radius = centerX - (unit * 2);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        icon = context.getResources().getDrawable(R.drawable.vibrate_white);

        setOnTouchListener(new GestureHandler(context) {

            @Override
            public void onLongPress2() {
                longPressed = true;
                Launcher.showBackgroundSetting();
            }

            @Override
            public void handleTouch(View view, MotionEvent ev) {

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = ev.getX();
                        touchDownY = ev.getY();
                        longPressed = false;
                        pressCancelled = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        final float eventX = ev.getX();
                        final float eventY = ev.getY();

                        if (isTapGesture(touchDownX, eventX, touchDownY, eventY)) {
                            // Only the down point must lie strictly inside the view. height * 100
                            // / 100.0F equals height, so 90 gives 90.0.
                            if (touchDownX > 0 && touchDownX < (width)
                                    && touchDownY > 0 && touchDownY < (height * 100 / 100.0F)) {

                                // Flips the stored flag. True, or absent, becomes false with a
                                // white icon, and false becomes true with a tint. apply() changes
                                // the in-memory value at once, so the repaint below already reads
                                // the new state.
                                if (prefs.getBoolean("IS_BUTTON_VIB", true)) {
                                    prefs.edit().putBoolean("IS_BUTTON_VIB", false).apply();
                                    icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                } else {
                                    prefs.edit().putBoolean("IS_BUTTON_VIB", true).apply();
                                    // colorHex here is the final constructor parameter, which
                                    // shadows the field. onDraw sets the filter again from the
                                    // field on the next draw.
                                    icon.setColorFilter(Color.parseColor("#" + colorHex), PorterDuff.Mode.SRC_ATOP);
                                }

                                invalidate();

                            }
                        }
                    }
                }
            }

            @Override
            public void onSwipeDown() {
                pressCancelled = true;
                Launcher.hookContext(context);
            }
        });
    }

    // A tap: no long press or swipe happened and the finger moved at most 80 px on each axis.
    private boolean isTapGesture(float downx, float upx, float downy, float upy) {

        if (longPressed || pressCancelled)
            return false;

        float differenceX = Math.abs(downx - upx);
        float differenceY = Math.abs(downy - upy);
        if (differenceX > 80 || differenceY > 80)
            return false;

        return true;
    }

    // Receives the new theme colour as a hex string without '#'.
    @Override
    public void onThemeColorChanged(String hex) {
        colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontSelected(String font, int type, Typeface typeface) {

    }

    @Override
    public void onFontLoaded() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(unit / 3);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0x4D, 77 of 255 or about 30% opacity, gives the disc a faint version of the ring
        // colour.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawCircle(centerX, centerY, radius, paint);
        // Icon box: 20 units square around the centre, so unit 10 places its edges at centre ± 100
        // px.
        icon.setBounds(centerX - (unit * 10), centerY - (unit * 10), centerX + (unit * 10), centerY + (unit * 10));

        // The tint is set on every draw from the stored flag, so the icon follows both the
        // preference and the latest theme colour.
        if (prefs.getBoolean("IS_BUTTON_VIB", true))
            icon.setColorFilter(Color.parseColor("#" + colorHex), PorterDuff.Mode.SRC_ATOP);
        else
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        icon.draw(canvas);
    }
}
