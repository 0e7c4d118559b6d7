/*
 * A RelativeLayout that draws an open frame along the left, top and right edges in colorHex with a
 * thick stroke. It then fills a light-gray shape inset slightly inside the frame. Corners are
 * rounded by a CornerPathEffect whose radius comes from the colorId argument.
 */
package com.lw.nextgeneartion.launcher.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class DoubleBorderLayout extends RelativeLayout {

    Paint paint;
    Path path;
    String colorHex;
    CornerPathEffect cornerEffect;

    public DoubleBorderLayout(Context context, String colorHex, int colorId) {
        super(context);
        new Paint(1);
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // Integer division sets the radius; for example, 45 gives 4.
        cornerEffect = new CornerPathEffect(colorId/10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bottomLeftX;
        int bottomLeftZ;
        int topLeftX;
        int topRightX;
        int bottomRightX;
        int topLeftZ;
        int topRightY;
        int bottomRightZ;

        int width = getWidth();
        int height = getHeight();
        // With a width of 600, padding is 10 and the stroke is 30 wide.
        int padding = width/60;
        if(width ==0 || height == 0){
            return;
        }

        // For Border
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor('#'+ colorHex));
        path.reset();
        paint.setPathEffect(cornerEffect);
        paint.setStrokeWidth(padding*3);

        // The variable names do not match their roles; all four hold 2*padding. The outer path
        // runs (20, height) to (20, 20) to (580, 20) to (580, height) and is left open at the
        // bottom.
        topLeftX = padding*2;
        bottomRightZ = padding*2;
        bottomLeftX = padding*2;
        bottomLeftZ = padding*2;

        path.moveTo(bottomLeftX, height);
        path.lineTo(topLeftX, bottomLeftZ);
        path.lineTo(width - topLeftX, topLeftX);
        path.lineTo(width - bottomLeftZ, height);
        canvas.drawPath(path, paint);


        //For Inner
        path.reset();
        // The inner inset is 1.5 times the outer one, so 30 in the example. The filled shape is
        // (30, height), (30, 30), (570, 30), (570, height), implicitly closed. The stroke centred
        // at 20 spans 5 to 35, so the gray covers its inner part and leaves a 25-pixel coloured
        // band.
        bottomRightX = bottomRightZ*3/2;
        topLeftZ = bottomRightZ*3/2;
        topRightX = bottomRightZ*3/2;

        // bottomRightZ becomes 30 here and serves as both the top Y and the right inset of the
        // inner path.
        bottomRightZ = bottomRightZ*3/2;
        topRightY = bottomRightZ;
        path.moveTo(bottomRightX, height);
        path.lineTo(topLeftZ, bottomRightZ);
        path.lineTo(width - topRightX, topRightY);
        path.lineTo(width - bottomRightZ, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawPath(path, paint);

        // The cap is set after both draws, so it affects only strokes drawn on later onDraw calls
        // with this reused paint.
        paint.setStrokeCap(Paint.Cap.ROUND);

    }
}
