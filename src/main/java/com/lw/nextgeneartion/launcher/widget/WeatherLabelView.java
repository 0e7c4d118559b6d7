/*
 * Draws one centred caption, the weather string resource, along a fixed horizontal path in the
 * current typeface and colour. initView stores the context, the size and the path once. The
 * FontLoadListener callbacks swap the typeface, colour or text and call invalidate, so onDraw
 * repaints with the new values.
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

public class WeatherLabelView extends AppCompatTextView implements FontLoadListener {
    private Context context;
    private Path path;
    private TextPaint textPaint;
    private int height;
    private String text = "";
    private Typeface typeface;
    private String colorHex = "FFFFFF";

    public WeatherLabelView(Context context, int height, int width, Typeface typeface) {
        super(context);
        this.typeface = typeface;
        this.initView(context, height, width);
    }

    @Override
    public void onFontSelected(String fontName, int fontNumber, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String colorHex) {
        // Only Config.defaultLevel 2 follows the theme colour; any other level resets to white.
        if(Config.defaultLevel == 2){
            this.colorHex = colorHex;
        } else {
            this.colorHex = "FFFFFF";
        }
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        // Uses the context that initView stored.
        this.text = context.getResources().getString(R.string.weather);
        invalidate();
    }

    void initView(Context context, int height, int width) {
        if(height != 0 || width !=0) {
            this.context = context;
            // As in TemperatureWidget, the second size argument is kept as height; it sets both
            // the path's y position and the text size.
            this.height = width;
            this.path = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            text = context.getResources().getString(R.string.weather);
            path.reset();
            // Example: arguments 200 and 50 give a path from (0, 30) to (200, 30), and in onDraw a
            // text size of 20 centred at x = 100.
            path.moveTo(0, (width * 60) / 100);
            path.lineTo(height, (width * 60) / 100);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((float) (height * 40) / 100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawTextOnPath(text, path, 0, 0, textPaint);
    }

}
