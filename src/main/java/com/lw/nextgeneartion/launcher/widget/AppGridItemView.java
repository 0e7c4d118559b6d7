package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

// One app cell of the app lists: icon in a framed square with its label below (GRID_TYPE) or beside it (LIST_TYPE), drawn in onDraw.
public class AppGridItemView extends RelativeLayout {
    private final Context context;
    private final LabelStyle settings;
    private final String layoutType;
    private final int width;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint badgePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private Drawable icon;
    private String label;
    private int badgeCount = 0;
    private String frameColor;
    private String textColor;

    public AppGridItemView(Context context, LabelStyle settings, String layoutType, int width) {
        super(context);
        this.context = context;
        this.settings = settings;
        this.layoutType = layoutType;
        this.width = width;
        this.frameColor = settings.getLabel();
        this.textColor = settings.getIconName();
        labelPaint.setTextSize(LauncherUtils.dpToPixels(context, 12, settings.getIconColor()));
        labelPaint.setTypeface(settings.getTypeface());
        badgePaint.setColor(Color.WHITE);
        badgePaint.setTextSize(LauncherUtils.dpToPixels(context, 9, 0));
        badgePaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getIconBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int count) {
        this.badgeCount = count;
        invalidate();
    }

    public void applyTextStyle(String colorHex, int textSizeAdd, Typeface typeface) {
        this.textColor = colorHex;
        labelPaint.setTextSize(LauncherUtils.dpToPixels(context, 12, textSizeAdd));
        labelPaint.setTypeface(typeface);
        invalidate();
    }

    public void applyThemeColor(String hex) {
        this.frameColor = hex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean grid = "GRID_TYPE".equals(layoutType);
        int boxSize = grid ? Math.min(Math.min(settings.getIconSize(), getWidth()), getHeight() * 10 / 16) : getHeight();
        int badgeRadius = boxSize * 12 / 100;
        int frameSize = boxSize - badgeRadius;
        int left = grid ? (getWidth() - frameSize) / 2 : badgeRadius / 2;
        int top = badgeRadius;
        int stroke = Math.max(1, frameSize / 40);
        frame.set(left, top, left + frameSize, top + frameSize);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#30" + frameColor));
        canvas.drawRoundRect(frame, frameSize / 5f, frameSize / 5f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#" + frameColor));
        canvas.drawRoundRect(frame, frameSize / 5f, frameSize / 5f, paint);

        if (icon != null) {
            int iconSize = frameSize * settings.getCellHeight() / 100;
            int cx = left + frameSize / 2;
            int cy = top + frameSize / 2;
            icon.setBounds(cx - iconSize / 2, cy - iconSize / 2, cx + iconSize / 2, cy + iconSize / 2);
            icon.draw(canvas);
        }

        if (settings.getShowLabel() && label != null) {
            labelPaint.setColor(Color.parseColor("#" + textColor));
            labelPaint.setStyle(Paint.Style.FILL);
            if (grid) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                String text = (String) TextUtils.ellipsize(label, labelPaint, getWidth(), TextUtils.TruncateAt.END);
                canvas.drawText(text, getWidth() / 2f, top + frameSize + badgeRadius - labelPaint.ascent(), labelPaint);
            } else {
                labelPaint.setTextAlign(Paint.Align.LEFT);
                int textLeft = left + frameSize + settings.getColumns() * 2;
                int textWidth = Math.max(0, Math.min(width, getWidth()) - getPaddingRight() - textLeft);
                String text = (String) TextUtils.ellipsize(label, labelPaint, textWidth, TextUtils.TruncateAt.END);
                canvas.drawText(text, textLeft, getHeight() / 2f - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
            }
        }

        if (badgeCount != 0) {
            float bx = left + frameSize - badgeRadius / 2f;
            float by = top + badgeRadius / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(bx, by, badgeRadius, paint);
            canvas.drawText(String.valueOf(badgeCount), bx, by - (badgePaint.ascent() + badgePaint.descent()) / 2, badgePaint);
        }
    }
}
