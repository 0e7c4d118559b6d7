/*
 * A text view that, after drawing its text as usual, strokes a white outline with rounded corners
 * around its own edges. The outline is sized from the view's current width and height on every
 * draw. The Paint and Path are created once and reused, which is why each draw resets the path
 * before rebuilding it.
 */
package com.lw.nextgeneartion.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomPreview extends AppCompatTextView
{

    float width;
    float height;
    float borderWidth;
    Path path;
    Paint paint;
    CornerPathEffect cornerPathEffect;
    Context context;
    float borderHeight;

    public CustomPreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        cornerPathEffect = new CornerPathEffect(12);
    }

    public CustomPreview(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        borderWidth = width / 60;
        // The inset and the stroke width are both 1/60 of the height. For a view 120 pixels tall
        // they are 2, so the left edge of the outline sits at x = 2 and its top at y = 1.
        borderHeight = height / 60;
        // white stroked border around the preview text
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(cornerPathEffect);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(height / 60);
        path.reset();
        path.moveTo(borderHeight, borderHeight / 2);
        path.lineTo(width - borderHeight, borderHeight / 2);
        path.lineTo(width - borderHeight, height - borderHeight);
        path.lineTo(borderHeight, height - borderHeight);
        path.close();
        canvas.drawPath(path, paint);
    }
}
