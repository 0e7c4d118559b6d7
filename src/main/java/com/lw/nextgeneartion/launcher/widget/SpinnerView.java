/*
 * Draws a translucent filled disc, a ring of four 60-degree arcs with 30-degree gaps, and four
 * dots in those gaps, all in the theme colour. The whole view turns through a linear, endlessly
 * repeating RotateAnimation of one turn every 30 seconds. onStateChanged starts or clears that
 * animation. Theme changes update the colour and redraw; the font callbacks do nothing because no
 * text is drawn.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.weather.StateListener;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class SpinnerView extends RelativeLayout implements StateListener, FontLoadListener {
    private int centerX, centerY, size, unit, radius;
    private Paint spinPaint;
    private RectF arcBounds;
    private String color = "";
    private boolean isSpinning;
    private RotateAnimation spinAnimation;

    public SpinnerView(Context context, int w, int h, String color, boolean isSpinning) {
        super(context);
        this.color = color;
        this.size = w;
        unit = w / 30;
        this.isSpinning = isSpinning;
        if (w != 0 && h != 0) {
            int px = w  / 2;
            int py = h / 2;
            // The pivot is given in pixels at the view's centre. The animation is built only when
            // both width and height are non-zero.
            this.spinAnimation = new RotateAnimation(0, 360, px, py);
            this.spinAnimation.setInterpolator(new LinearInterpolator());
            this.spinAnimation.setRepeatCount(Animation.INFINITE);
            this.spinAnimation.setDuration(30000L);
            updateAnimation();
            centerX = px;
            centerY = py;
            radius = (centerX) - (w / 8) - unit;
            initPaints();
        }
    }

    private void updateAnimation() {
        if (isSpinning) {
            // When no animation was built, a request to spin is ignored.
            if (spinAnimation != null) this.startAnimation(spinAnimation);
        } else this.clearAnimation();
    }

    private void initPaints() {
        arcBounds = new RectF();
        spinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onFontSelected(String fontName, int id, Typeface typeface) {
    }

    @Override
    public void onThemeColorChanged(String hex) {
        color = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
    }

    @Override
    public void onStateChanged(boolean state) {
        isSpinning = state;
        updateAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        spinPaint.setStrokeWidth(unit / 3);
        spinPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // color must be six hex digits. The '#4D' prefix makes the disc about 30% opaque.
        spinPaint.setColor(Color.parseColor("#4D" + color));
        arcBounds.set(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, true, spinPaint);

        // Example with size 300: unit is 10, the radius is 150 - 18 - 10 = 122, and the stroke is
        // 37, so the ring covers radii of about 103 to 140.
        radius = (size / 2) - (size / 16) - unit;
        spinPaint.setStyle(Paint.Style.STROKE);
        spinPaint.setColor(Color.parseColor("#" + color));
        spinPaint.setStrokeWidth(size / 8);
        arcBounds.set(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        // The arcs cover -75 to -15, 15 to 75, 105 to 165 and 195 to 255 degrees, leaving gaps
        // centred on 0, 90, 180 and 270.
        canvas.drawArc(arcBounds, -75, 60, false, spinPaint);
        canvas.drawArc(arcBounds, 15, 60, false, spinPaint);
        canvas.drawArc(arcBounds, 105, 60, false, spinPaint);
        canvas.drawArc(arcBounds, 195, 60, false, spinPaint);

        spinPaint.setStrokeWidth(unit / 3);
        spinPaint.setStyle(Paint.Style.FILL);
        // Dots of radius unit/2 sit on the ring's centre line at the four gap centres.
        canvas.drawCircle(centerX, centerY - radius, unit/2, spinPaint);
        canvas.drawCircle(centerX, centerY + radius, unit/2, spinPaint);
        canvas.drawCircle(centerX - radius, centerY, unit/2, spinPaint);
        canvas.drawCircle(centerX + radius, centerY, unit/2, spinPaint);
    }
}
