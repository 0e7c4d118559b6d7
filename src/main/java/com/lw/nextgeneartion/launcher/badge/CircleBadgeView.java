/*
 * Draws a round badge: a black disc with an outline in the theme colour and short white text
 * centred across its lower part. Size, colour, typeface and text come in through the constructor.
 * The font and theme-colour listener callbacks replace the typeface or colour and then invalidate,
 * so the next onDraw repaints with the new values.
 */
package com.lw.nextgeneartion.launcher.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class CircleBadgeView extends RelativeLayout implements FontLoadListener
{
    float width=0, height=0;
    Paint paint;
    TextPaint textPaint;
    Typeface typeface;

    String colorHex;
    String text="";
    private float strokeWidth;
    private Path textPath;

    public CircleBadgeView(Context context,int width, int height, String colorHex,Typeface typeface,String text)
    {
        super(context);
        this.text=text;
        init(width,height,colorHex,typeface);
    }

    /**
     * Stores the size, colour and typeface, and creates the paints and path, only when width or
     * height is nonzero; otherwise every field keeps its default. strokeWidth uses integer
     * division, so a width of 120 gives 2 and any width under 60 gives 0.
     */
    void init(int width,int height, String colorHex, Typeface typeface)
    {
        if(width!=0 || height!=0)
        {
            this.width=width;
            this.height=height;
            this.colorHex=colorHex;
            this.typeface=typeface;

            strokeWidth=width/60;

            paint=new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);

            textPath=new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        // circle fill
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // The radius is 48% of the width, which leaves room for the outline: for width 120 the
        // radius is 57.6, and the 4-pixel stroke centred on that edge reaches 59.6, just inside
        // the 60-pixel half width.
        canvas.drawCircle(width/2, height/2, ((width*48)/100), paint);

        // circle outline
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 2);
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawCircle(width/2, height/2, ((width*48)/100), paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(((height*40)/100));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        // The path is reset on each draw, so it holds one full-width line at 65% of the height,
        // which serves as the centred text's baseline; for height 100 the 40-pixel text sits on y
        // = 65.
        textPath.reset();
        textPath.moveTo(0,(height*65)/100);
        textPath.lineTo(width,(height*65)/100);
        canvas.drawTextOnPath(text,textPath,0,0,textPaint);
    }



    @Override
    public void onFontLoaded(){}

    @Override
    public void onFontSelected(String font, int fontNum, Typeface typeface)
    {
        this.typeface=typeface;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String color)
    {
        colorHex=color;
        invalidate();
    }
}
