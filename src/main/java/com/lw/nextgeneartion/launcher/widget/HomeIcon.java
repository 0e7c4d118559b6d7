/*
 * Draws the localized home string centred on a horizontal baseline at 60% of the view's height, in
 * a typeface and colour that the font and theme callbacks can change. setup builds the baseline
 * once at construction, so onDraw only configures the paint and draws along it. Each callback
 * updates a field and calls invalidate to trigger that redraw.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.appcompat.widget.AppCompatTextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.config.Config;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class HomeIcon extends AppCompatTextView implements FontLoadListener {
    private Path path;
    private Context context;
    private int height;
    private String label = "";
    private Typeface typeface;
    private TextPaint textPaint;
    /**
     * Hex colour without the leading '#', expected as six RRGGBB digits; onDraw prefixes '#'
     * before parsing, and a string that is not valid hex makes parseColor throw.
     */
    private String color = "FFFFFF";

    public HomeIcon(Context context, int width, int height, Typeface typeface) {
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
        // A theme colour is taken only when Config.defaultLevel is 1; at any other level the text
        // goes back to white.
        if (Config.defaultLevel == 1) {
            this.color = color;
        } else {
            this.color = "FFFFFF";
        }
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        label = context.getResources().getString(R.string.home);
        invalidate();
    }

    void setup(Context context, int width, int height) {
        if (width == 0 && height == 0) {
        } else {
            this.context = context;
            this.height = height;
            path = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            label = context.getResources().getString(R.string.home);
            this.path.reset();
            // The baseline y uses integer division: a height of 75 gives 75 * 60 / 100 = 45, and
            // onDraw's text size for that height is 30 px.
            this.path.moveTo(0, height * 60 / 100);
            this.path.lineTo(width, height * 60 / 100);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(height * 40 / 100.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#" + color));
        canvas.drawTextOnPath(label, path, 0, 0, textPaint);
    }
}
