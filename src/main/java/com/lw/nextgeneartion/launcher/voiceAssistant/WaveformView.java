package com.lw.nextgeneartion.launcher.voiceAssistant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// Circular audio visualiser: one radial bar per audio byte, drawn around a circle in the theme colour.
public class WaveformView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] bytes;

    public WaveformView(Context context, String colorHex) {
        super(context);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRawAudioBytes(byte[] bytes) {
        this.bytes = bytes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null || bytes.length == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 3f;
        float maxLength = size / 2f - radius;
        paint.setStrokeWidth(Math.max(2f, (float) (2 * Math.PI * radius / bytes.length) / 2f));
        for (int i = 0; i < bytes.length; i++) {
            double angle = 2 * Math.PI * i / bytes.length;
            float length = maxLength * Math.abs(bytes[i]) / 128f;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + radius * cos, cy + radius * sin, cx + (radius + length) * cos, cy + (radius + length) * sin, paint);
        }
    }
}
