package com.lw.nextgeneartion.launcher.mapicon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

// Folded-map glyph of the weather page; the scan-line views laid over it open the maps app.
public class MapsIconView extends RelativeLayout implements FontLoadListener {
    private final Paint paint;
    private final Path path;
    private final int width;
    private final int height;
    private final int strokeWidth;
    private String colorHex;

    public MapsIconView(Context context, Activity activity, int width, int height, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        this.strokeWidth = width / 60;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public void onFontSelected(String fontName, int fontStyle, Typeface font) {
    }

    @Override
    public void onThemeColorChanged(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int fold = height / 10;
        int third = width / 3;
        path.reset();
        path.moveTo(strokeWidth, fold);
        path.lineTo(third, strokeWidth);
        path.lineTo(2 * third, fold);
        path.lineTo(width - strokeWidth, strokeWidth);
        path.lineTo(width - strokeWidth, height - fold);
        path.lineTo(2 * third, height - strokeWidth);
        path.lineTo(third, height - fold);
        path.lineTo(strokeWidth, height - strokeWidth);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawPath(path, paint);
        canvas.drawLine(third, strokeWidth, third, height - fold, paint);
        canvas.drawLine(2 * third, fold, 2 * third, height - strokeWidth, paint);
    }
}
