package com.lw.nextgeneartion.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

// Keyboard view that draws its keys as rounded outlines in the theme colour.
public class CustomKeyboardView1 extends KeyboardView {
    private static String colorHex = "FFFFFF";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    protected boolean filledKeys;

    public CustomKeyboardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboardView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setColor(String color) {
        colorHex = color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        int color = Color.parseColor("#" + colorHex);
        for (Keyboard.Key key : keyboard.getKeys()) {
            float inset = key.height / 12f;
            rect.set(key.x + inset, key.y + inset, key.x + key.width - inset, key.y + key.height - inset);
            paint.setStyle(filledKeys ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(key.height / 24f);
            paint.setColor(color);
            canvas.drawRoundRect(rect, key.height / 5f, key.height / 5f, paint);
            if (key.label != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(key.height * (key.label.length() > 1 ? 0.28f : 0.42f));
                canvas.drawText(key.label.toString(), rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
