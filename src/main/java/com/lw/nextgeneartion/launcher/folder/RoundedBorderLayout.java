/*
 * RelativeLayout that paints a rounded rectangle inset from its edges: a 1 px outline in the given
 * color, then the same shape filled with that color at alpha E6.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class RoundedBorderLayout extends RelativeLayout {

    Paint p;
    Path path;
    Paint p2;
    CornerPathEffect pathEffect;

    String color; //RRGGBB hex code without '#'

    public RoundedBorderLayout(Context context, String color) {
        super(context);
        this.color = color;
        initPaints();
    }

    void initPaints() {
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Corners of the drawn path are rounded with a 20 px radius.
        pathEffect = new CornerPathEffect(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The inset is width/60 on every side, for example 10 px for a 600 px wide layout.
        int val = width / 60;
        p.setStrokeWidth(1);
        p.setStyle(Paint.Style.STROKE);
        p.setPathEffect(pathEffect);
        path.reset();
        path.moveTo(val, val);
        path.lineTo(val, height - val);
        path.lineTo(width - val, height - val);
        path.lineTo(width - val, val);
        path.close();
        // color must be six hex digits, so that prefixing E6 below still forms a valid #AARRGGBB.
        p.setColor(Color.parseColor("#" + color));
        canvas.drawPath(path, p);

        p2.setStrokeWidth(1);
        p2.setStyle(Paint.Style.FILL);
        p2.setPathEffect(pathEffect);
        // The fill is drawn over the outline on the same path, at alpha 230 of 255.
        p2.setColor(Color.parseColor("#E6" + color));
        canvas.drawPath(path, p2);

    }
}
