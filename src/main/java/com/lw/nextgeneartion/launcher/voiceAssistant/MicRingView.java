package com.lw.nextgeneartion.launcher.voiceAssistant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

// Decorative ring around the mic: a thick outer ring and a thin inner ring in the theme colour.
public class MicRingView extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    public MicRingView(Context context, String colorHex, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = width / 2f;
        float cy = height / 2f;
        float stroke = Math.min(width, height) / 30f;
        paint.setStrokeWidth(stroke);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, Math.min(width, height) / 2f - stroke, paint);
        paint.setStrokeWidth(stroke / 3);
        paint.setAlpha(128);
        canvas.drawCircle(cx, cy, Math.min(width, height) / 2f - stroke * 3, paint);
    }
}
