/*
 * Draws an app icon inside a rounded translucent frame that has a notch cut into its top edge,
 * with small concentric circles near the top centre. onDraw calls drawIconFrame on every pass, and
 * it sizes everything from the stored icon width and height. It fills and strokes an outer rounded
 * rectangle, scales the bitmap into an inner rectangle on an offscreen bitmap, masks it to the
 * notched shape with SRC_IN, draws the result, and then strokes the notched outline.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class IconFrameView extends RelativeLayout {

    /**
     * These are pixel sizes from which every measurement in drawIconFrame is derived.
     */
    int iconWidth;
    int iconHeight;
    Bitmap bitmap;

    public IconFrameView(Context context, int iconWidth, int iconHeight, String appName, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    private void drawIconFrame(Canvas canvas, int iconWidth, int iconHeight) {

        // For any non-zero width iconPer is 100, and a zero width throws ArithmeticException, so
        // the insets below come to 97 and 91 percent of the size.
        int iconPer = iconWidth * 100 / iconWidth;
        int innerWidth = iconWidth * (iconPer - 3) / 100;
        int innerHeight = iconHeight * (iconPer - 3) / 100;

        int left = (iconWidth / 2) - (innerWidth / 2);
        int right = (left + innerWidth);
        int top = (iconHeight / 2) - (innerHeight / 2);

        // unit scales strokes and corners with the size. For a 240x240 icon, innerWidth is 232,
        // left is 4 and right is 236, so unit is 3 and lineWidth is 15 - 1 = 14.
        int unit = right / 60;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();

        float lineWidth = unit * 5 - (unit / 2);
        PathEffect roundPathEffect = new CornerPathEffect(lineWidth);
        paint.setPathEffect(roundPathEffect);

        int iconInnerWidth = iconWidth * (iconPer - 9) / 100;
        int iconInnerHeight = iconHeight * (iconPer - 9) / 100;

        int iconInnerLeft = (iconWidth / 2) - (iconInnerWidth / 2);
        // With width 240, iconInnerWidth is 218 and iconInnerLeft is 11. The top inset reuses the
        // horizontal inset plus two units, giving 17, so vertical placement follows the width
        // rather than the height.
        int iconInnerTop = (iconInnerLeft) + (unit * 2);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PathEffect roundPathEffectFrame = new CornerPathEffect(unit * 7);
        mPaint.setPathEffect(roundPathEffectFrame);

        // display translucent white background in icon frame
        path.reset();
        // The path starts halfway down the left side so that all four corners are joins between
        // segments and each gets rounded by the corner effect. The frame sits two units outside
        // the inner icon rectangle.
        path.moveTo(
                iconInnerLeft - (unit * 2),
                (iconInnerTop + (iconInnerHeight / 2)));
        path.lineTo(
                iconInnerLeft - (unit * 2),
                (iconInnerTop + iconInnerHeight) + (unit * 2));
        path.lineTo(
                (iconInnerLeft + iconInnerWidth) + (unit * 2),
                (iconInnerTop + iconInnerHeight) + (unit * 2));
        path.lineTo(
                (iconInnerLeft + iconInnerWidth) + (unit * 2),
                (iconInnerTop) - (unit * 2));
        path.lineTo(
                (iconInnerLeft) - (unit * 2),
                (iconInnerTop) - (unit * 2));
        path.lineTo(
                (iconInnerLeft) - (unit * 2),
                (iconInnerTop + (iconInnerHeight / 2)));
        // The same path is filled with translucent white and then stroked 3 px wide in opaque
        // white.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#66" + "FFFFFF"));
        canvas.drawPath(path, mPaint);

        // display stroke in icon frame
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#" + "FFFFFF"));
        canvas.drawPath(path, mPaint);

        Bitmap ImageIcon = bitmap;
        int w = ImageIcon.getWidth(), h = ImageIcon.getHeight();
        // The scratch bitmap takes the source's pixel size, and the icon is scaled into the inner
        // rectangle using view coordinates, so drawing the result at 0,0 lines it up with the
        // frame.
        Bitmap resizeIcon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvasTemp = new Canvas(resizeIcon);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvasTemp.drawBitmap(
                ImageIcon,
                new Rect(0, 0, w, h),
                new RectF(iconInnerLeft, iconInnerTop, iconInnerLeft + iconInnerWidth, iconInnerTop + iconInnerHeight),
                p);

        w = resizeIcon.getWidth();
        h = resizeIcon.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvasOutput = new Canvas(output);

        // clip the icon to the frame shape, which has a notch at the top centre
        float notchWidth = unit * 15;
        // With unit 3 the notch is 45 wide around centreX 120. Its top corners are at 97.5 and
        // 142.5, the sides slope in by 7.5 to y of about 18.3, and they end in a 10-wide floor at
        // y 31.
        float centerX = iconWidth / 2;
        float notchRight = centerX + notchWidth / 2;
        float notchLeft = centerX - notchWidth / 2;
        float notchInset = notchWidth / 6;
        float notchBottomHalf = notchWidth / 9;
        float notchSlopeY = lineWidth / 11 + iconInnerTop;
        float notchBottom = iconInnerTop + lineWidth;

        path.reset();
        path.moveTo(iconInnerLeft, iconInnerTop + (iconInnerHeight / 2));
        path.lineTo(iconInnerLeft, iconInnerTop + iconInnerHeight);
        path.lineTo(iconInnerLeft + iconInnerWidth, iconInnerTop + iconInnerHeight);
        path.lineTo(iconInnerLeft + iconInnerWidth, iconInnerTop);
        path.lineTo(notchRight, iconInnerTop);
        path.lineTo(notchRight - notchInset, notchSlopeY);
        path.lineTo(centerX + notchBottomHalf, notchBottom);
        path.lineTo(centerX - notchBottomHalf, notchBottom);
        path.lineTo(notchInset + notchLeft, notchSlopeY);
        path.lineTo(notchLeft, iconInnerTop);
        path.lineTo(iconInnerLeft, iconInnerTop);
        path.lineTo(iconInnerLeft, iconInnerTop + (iconInnerHeight / 2));

        // The notched path is filled into the empty output with paint. SRC_IN then keeps icon
        // pixels only where that fill landed, which masks the icon to the frame shape.
        canvasOutput.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvasOutput.drawBitmap(resizeIcon, 0, 0, paint);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(output, 0, 0, p1);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#" + "FFFFFF"));

        // The outline is stroked with the same corner radius, lineWidth, that shaped the mask, so
        // the border follows the masked icon's rounded corners.
        PathEffect roundPathEffect1 = new CornerPathEffect(lineWidth);
        mPaint.setPathEffect(roundPathEffect1);
        canvas.drawPath(path, mPaint);

        // textSize uses integer math, so with unit 3 it is 4. The three circles at (120, 21) have
        // radii 4 (white ring), 3 (black ring) and 1 (half-transparent white dot).
        float textSize = unit * 3 / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#" + "FFFFFF"));

        canvas.drawCircle((iconWidth / 2), iconInnerTop + (int) textSize, (int) textSize, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#000000"));

        canvas.drawCircle((iconWidth / 2), iconInnerTop + (int) textSize, (int) textSize - (unit / 2), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80" + "FFFFFF"));

        canvas.drawCircle((iconWidth / 2), iconInnerTop + (int) textSize, (int) textSize - unit, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is rebuilt from scratch on every draw pass, after the superclass has drawn.
        drawIconFrame(canvas, iconWidth, iconHeight);
    }
}
