/*
 * A LinearLayout that paints a rounded rectangle behind its children: a one-pixel outline in a
 * theme colour with a translucent fill of the same colour. The colour comes from the constructor,
 * but each draw replaces it with AppState.dataFetcher's theme colour when that is non-null. onDraw
 * runs only if the view draws itself, which a background such as the transparent one set in
 * createMenuItem enables.
 */
package com.lw.nextgeneartion.launcher.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

import com.lw.nextgeneartion.launcher.utils.AppState;

public class ColoredBorderLayout extends LinearLayout {

    int width;
    int height;
    String colorHex;
    Paint strokePaint;
    Path path;
    Paint fillPaint;
    CornerPathEffect cornerEffect;

    public ColoredBorderLayout(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        initPaints();
    }

    /**
     * Paints, path and corner effect are created once and reused on every draw.
     */
    void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerEffect = new CornerPathEffect(5.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // With a 720-pixel width, padding is 12, so the rectangle is inset 6 horizontally and 12
        // vertically.
        int padding = width / 60;
        if (AppState.dataFetcher.getThemeColor() != null) {
            colorHex = AppState.dataFetcher.getThemeColor();
        }

        strokePaint.setStrokeWidth(1.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(cornerEffect);

        path.reset();
        path.moveTo((padding / 2), padding);
        path.lineTo((padding / 2), height - padding);
        path.lineTo(width - (padding / 2), height - padding);
        path.lineTo(width - (padding / 2), padding);
        path.close();

        // colorHex is given without '#'. The fill below prefixes alpha 4d (77 of 255, about 30%),
        // so it needs exactly six hex digits.
        strokePaint.setColor(Color.parseColor('#' + colorHex));
        canvas.drawPath(path, strokePaint);

        // Fill
        fillPaint.setStrokeWidth(1.0f);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setPathEffect(cornerEffect);
        fillPaint.setColor(Color.parseColor("#4d" + colorHex));
        canvas.drawPath(path, fillPaint);
    }
}
