/*
 * Draws the localized dialer string in white, centred on a horizontal line across the middle of
 * the view. The constructor fixes the size and typeface. onFontSelected swaps the typeface and
 * onFontLoaded reloads the string, and each calls invalidate so onDraw repaints with the new
 * state.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class DialerIcon extends RelativeLayout implements FontLoadListener {
    private Path path;
    private Context context;
    private int width, height;
    private String label = "";
    private Typeface typeface;
    private TextPaint textPaint;

    public DialerIcon(Context context, int width, int height, String label, Typeface typeface) {
        super(context);
        this.typeface = typeface;
        setup(context, width, height);
    }

    @Override
    public void onFontSelected(String fontName, int fontStyle, Typeface tf) {
        typeface = tf;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String color) {

    }

    @Override
    public void onFontLoaded() {
        label = context.getResources().getString(R.string.dialer);
        invalidate();
    }

    /**
     * When width and height are both zero, all setup is skipped and context, path, paint and size
     * stay unset. Any other size stores them and loads the label from resources.
     */
    void setup(Context context, int width, int height) {
        if (width == 0 && height == 0) {
        } else {
            this.context = context;
            this.width = width;
            this.height = height;

            path = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            label = context.getResources().getString(R.string.dialer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // Text size is 40% of the height, so a height of 120 gives 48 px.
        textPaint.setTextSize(height * 40 / 100.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The path is rebuilt on each draw from the stored size. With CENTER alignment the text is
        // centred on the line's midpoint, width / 2, and the line is its baseline at height / 2
        // with integer division, so a height of 121 gives y 60.
        path.reset();
        path.moveTo(0, height / 2);
        path.lineTo(width, height / 2);
        canvas.drawTextOnPath(label, path, 0, 0, textPaint);
    }
}
