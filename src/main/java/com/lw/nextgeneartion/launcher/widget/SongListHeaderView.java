package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

// "All songs" bar in the theme colour above the music player's song list.
public class SongListHeaderView extends View implements FontLoadListener {
    private final Context context;
    private final int width;
    private final int height;
    private final Paint paint;
    private String colorHex;
    private Typeface typeface;
    private String text;

    public SongListHeaderView(Context context, int width, int height, String colorHex, Typeface typeface) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        this.typeface = typeface;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text = context.getResources().getString(R.string.allsongs);
    }

    @Override
    public void onFontSelected(String fontName, int fontStyle, Typeface font) {
        typeface = font;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String hex) {
        colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        text = context.getResources().getString(R.string.allsongs);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);
        paint.setTextSize(height * 45 / 100f);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, 20, height / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
