/*
 * Draws a half-ring gauge standing on the view's bottom edge: two spokes, a tinted band, a filled
 * inner half-disc, a white hub, and a text label along the bottom. The constructor fixes the
 * size-based geometry and creates the paint, path and rectangle that every draw reuses. onDraw
 * recomputes each radius from gaugeWidth and unit on every pass, and it overwrites the shared
 * outerRadius field more than once within one draw. The listener callbacks store a new typeface,
 * color or label and call invalidate, so the next onDraw applies the change.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class AppsGaugeView extends RelativeLayout implements FontLoadListener {

    private final Context context;
    private RectF arcRect;
    private int centerX;
    private int centerY;
    private Paint paint;
    private Path path;
    private TextPaint textPaint;
    private double angle;
    private double endX;
    private double endY;
    private double startX;
    private double startY;
    private int gaugeWidth;
    private int unit;
    private int outerRadius;
    private int innerRadius;
    private String colorHex = "";
    private Typeface typeface;
    private String appLabel = "";
    private int gaugeHeight;
    private int midRadius;


    public AppsGaugeView(Context context, int gaugeWidth, int gaugeHeight, String fontColorHex, Typeface fontType) {
        super(context);
        this.context = context;
        this.colorHex = fontColorHex;
        this.typeface = fontType;
        this.gaugeWidth = gaugeWidth;
        this.gaugeHeight = gaugeHeight;
        // Integer division: a 450 px width gives unit 10, and widths under 45 px give 0.
        this.unit = gaugeWidth / 45;
        // With either size zero the constructor stops here, which leaves the centre, radius, label
        // and the objects from initPaints unset.
        if (gaugeWidth == 0 || gaugeHeight == 0) {
            return;
        }

        this.centerX = gaugeWidth / 2;
        // The centre sits on the bottom edge, so each arc that starts at 180° and sweeps 180° is
        // the upper half rising from that edge.
        this.centerY = gaugeHeight;
        this.outerRadius = centerX - (3 * unit / 2);
        appLabel = context.getResources().getString(R.string.apps);
        initPaints();
    }

    private void initPaints() {
        arcRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public void onFontSelected(String fontName, int style, Typeface type) {
        // The typeface is only stored here; onDraw sets it on textPaint at the next draw.
        this.typeface = type;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String hex) {
        this.colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        appLabel = context.getResources().getString(R.string.apps);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.STROKE);

        // colorHex must be six hex digits. With "#" it forms an opaque color, and the "#33" and
        // "#80" prefixes below make eight-digit ARGB values with about 20% and 50% alpha.
        paint.setColor(Color.parseColor("#" + colorHex));
        outerRadius = gaugeWidth / 2 - (3 * unit) / 2;
        arcRect.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(arcRect, 180, 180, false, paint);

        // For width 450 and unit 10 the outer radius is 210 and the inner radius is 112 - 20 = 92.
        // Because y grows downward, the spokes at -60° and -120° point upward and split the ring
        // into three 60° sectors.
        innerRadius = gaugeWidth / 4 - 2 * unit;
        angle = -(Math.PI / 3);
        startX = (centerX + innerRadius * Math.cos(angle));
        startY = (centerY + innerRadius * Math.sin(angle));
        angle = -(Math.PI / 3);
        endX = (centerX + outerRadius * Math.cos(angle));
        endY = (centerY + outerRadius * Math.sin(angle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = -(2 * Math.PI / 3);
        startX = (centerX + innerRadius * Math.cos(angle));
        startY = (centerY + innerRadius * Math.sin(angle));
        angle = -(2 * Math.PI / 3);
        endX = (centerX + outerRadius * Math.cos(angle));
        endY = (centerY + outerRadius * Math.sin(angle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        // A stroke is centred on its path, so a width of 118 at midRadius 151 covers radii 92 to
        // 210 and fills the band between the two rings.
        midRadius = innerRadius + (outerRadius - innerRadius) / 2;
        paint.setStrokeWidth(outerRadius - innerRadius);
        paint.setColor(Color.parseColor("#33" + colorHex));
        arcRect.set(centerX - midRadius, centerY - midRadius,
                centerX + midRadius, centerY + midRadius);
        canvas.drawArc(arcRect, 180, 180, false, paint);

        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        arcRect.set(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);
        canvas.drawArc(arcRect, 180, 180, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80" + colorHex));
        // With useCenter true and FILL style, this paints the inner half-disc at half alpha.
        canvas.drawArc(arcRect, 180, 180, true, paint);

        // outerRadius is reused for the hub: 75 - 15 = 60 for width 450. The hub is painted white
        // and then outlined in the theme color.
        outerRadius = gaugeWidth / 6 - (3 * unit) / 2;
        arcRect.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawArc(arcRect, 180, 180, true, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcRect, 180, 180, false, paint);

        path.reset();
        textPaint.setStrokeWidth(unit / 4);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(gaugeWidth * 6 / 100);
        textPaint.setTypeface(typeface);
        // The path runs along the bottom edge, and centre alignment puts the label at mid-width.
        // The negative offset lifts the text 9 px for a 225 px height, and the text size is 27 px
        // for width 450.
        path.moveTo(0, gaugeHeight);
        path.lineTo(gaugeWidth, gaugeHeight);
        canvas.drawTextOnPath(appLabel, path, 0, -(gaugeHeight * 4 / 100), textPaint);
    }
}
