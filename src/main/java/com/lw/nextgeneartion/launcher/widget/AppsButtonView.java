/*
 * Draws a round launcher button: a faint theme-coloured disc, a solid ring of the same colour and
 * the apps icon in the middle. The constructor works out all sizes from the width and height it is
 * given and installs a GestureHandler. That handler shares the longPressed and pressCancelled
 * flags with isTapGesture. A touch down clears both flags, and a long press or downward swipe sets
 * one so the following lift is not a tap. A tap moves the launcher's view pager to page 1, and a
 * theme change only stores the colour and repaints.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class AppsButtonView extends RelativeLayout implements FontLoadListener {

    private float touchDownX;
    private float touchDownY;
    private int radius;
    private Paint paint;
    private int unit;
    private int centerX;
    private int centerY;
    private Drawable icon;
    /**
     * Six hex digits without '#'. onDraw uses it as #RRGGBB and, with 4D in front, as #AARRGGBB,
     * so any other length or a non-hex digit makes Color.parseColor throw.
     */
    private String colorHex = "00FF00";
    private boolean longPressed;
    private boolean pressCancelled;

    public AppsButtonView(Context context, int width, int height, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        // Integer division: width 300 gives unit 10, and every size below is a multiple of it.
        unit = width / 30;

        // A zero width or height ends construction here, before the centre, radius, paint, icon
        // and touch listener are set.
        if (width == 0 || height == 0)
            return;

        centerX = width/ 2;
        centerY = height / 2;
        // Keeps two units between the circle and the side edges: width 300 gives 150 - 20 = 130.
        radius = centerX - (unit * 2);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        icon = context.getResources().getDrawable(R.drawable.apps);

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
                        // Cleared at the start of every touch so that a long press or swipe from
                        // an earlier gesture cannot block this one.
                        longPressed = false;
                        pressCancelled = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        final float eventX = ev.getX();
                        final float eventY = ev.getY();

                        // Only the down point is checked against the view. height * 100 / 100.0F
                        // is just height as a float, and the strict comparisons reject a down
                        // exactly on the 0 edge.
                        if (isTapGesture(touchDownX, eventX, touchDownY, eventY)) {
                            if (touchDownX > 0 && touchDownX < (width)
                                    && touchDownY > 0 && touchDownY < (height * 100 / 100.0F)) {

                                AppState.dataFetcher.getViewPager().setCurrentItem(1);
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
        // Alpha 0x4D (77 of 255, about 30% opacity) makes the fill a faint copy of the fully
        // opaque ring drawn next.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The icon fills a square 20 units wide around the centre: 200 px for width 300, inside
        // the circle's 260 px diameter.
        icon.setBounds(centerX - (unit * 10), centerY - (unit * 10), centerX + (unit * 10), centerY + (unit * 10));
        icon.draw(canvas);
    }
}
