package com.lw.nextgeneartion.launcher.dialer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.weather.fontapply.FontApplyListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Digital clock in the centre of the dial's status ring, refreshed by the launcher's minute tick and time changes.
public class RingCenterView extends RelativeLayout implements FontApplyListener {
    private final Context context;
    private final Paint paint;
    private final TextPaint textPaint;
    private final int width;
    private final int height;
    private String ringColor;
    private String textColor;
    private Typeface typeface;
    private String timeText = "";
    private String dateText = "";

    public RingCenterView(Context context, int width, int height, String ringColor, String textColor, Typeface typeface) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.ringColor = ringColor;
        this.textColor = textColor;
        this.typeface = typeface;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        updateTime();
    }

    private void updateTime() {
        Date now = new Date();
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        timeText = new SimpleDateFormat(pattern, Locale.getDefault()).format(now);
        dateText = new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(now);
        invalidate();
    }

    @Override
    public void onFontSelected(String fontName, int fontStyle, Typeface font) {
        this.typeface = font;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String hex) {
        this.ringColor = hex;
        this.textColor = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        updateTime();
    }

    @Override
    public void onFontCleared() {
        updateTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = width / 2;
        int centerY = height / 2;
        int radius = Math.min(width, height) * 30 / 100;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width / 120f);
        paint.setColor(Color.parseColor("#" + ringColor));
        canvas.drawCircle(centerX, centerY, radius, paint);

        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(radius * 45 / 100f);
        canvas.drawText(timeText, centerX, centerY + radius * 10 / 100f, textPaint);
        textPaint.setColor(Color.parseColor("#" + textColor));
        textPaint.setTextSize(radius * 18 / 100f);
        canvas.drawText(dateText, centerX, centerY + radius * 45 / 100f, textPaint);
    }
}
