/*
 * Draws one localized label centred on a horizontal line at 60% of the view height, in the
 * selected typeface. Its colour follows the theme only when Config.defaultLevel is 0. The
 * callbacks update the typeface, colour or text and request a redraw, and onDraw reads those
 * fields.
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
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;
import com.lw.nextgeneartion.launcher.config.Config;

public class DialerLabelView extends AppCompatTextView implements FontLoadListener {
    private TextPaint textPaint;
    private Path textPath;
    private String text = "";
    private Context context;
    private int unit;
    /**
     * Six hex digits without '#', since onDraw adds the '#' prefix.
     */
    private String colorHex = "FFFFFF";
    private Typeface typeface;

    public DialerLabelView(Context context, int w, int h, Typeface typeface) {
        super(context);
        this.typeface = typeface;
        initPath(context, w, h);
    }

    @Override
    public void onFontSelected(String fontName, int id, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String hex) {
        // Any level other than 0 keeps the label white, whatever hex arrives.
        if (Config.defaultLevel == 0) colorHex = hex;
        else colorHex = "FFFFFF";
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        text = context.getResources().getString(R.string.dialer);
        invalidate();
    }

    /**
     * Example: a height of 100 puts the line at y 60 and sets unit to 100, so the text size is 40.
     * Nothing is set up when both sizes are zero.
     */
    void initPath(Context context, int w, int h) {
        if (w != 0 || h != 0) {
            this.context = context;
            unit = h;
            textPath = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            text = context.getResources().getString(R.string.dialer);
            this.textPath.reset();
            this.textPath.moveTo(0, (h * 60) / 100);
            this.textPath.lineTo(w, (h * 60) / 100);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((unit * 40) / 100F);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
    }
}
