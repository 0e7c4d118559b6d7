/*
 * Draws a launcher tile: a filled shape with three cut corners, then either one app icon or up to
 * four child icons of a folder, an optional label, and a red count badge. initLayout turns the
 * LabelStyle into pixel sizes once, and every onDraw pass reuses them; bindItem recomputes them
 * when the view is rebound. Icons come from AppState.drawableCache when an entry exists, otherwise
 * from LauncherUtils.loadAppIcon. An item counts as a folder when its subtitle equals
 * AppState.folderKey. Setters store new state and call invalidate so the view repaints.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.badge.BadgeView;

import java.util.List;

public class AppIconView extends BadgeView {

    /**
     * primaryIcon is the single app icon for a plain item, and the top-left child slot for a
     * folder; the other three fields are used only by folders.
     */
    private Drawable primaryIcon;
    private Drawable upRightIcon;
    private Drawable downLeftIcon;
    private Drawable downRightIcon;

    private List<FolderItem> subItems;
    private FolderItem itemInfo;
    private LabelStyle settings;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path  path = new Path();

    private final Context context;

    private String label;
    /**
     * Pixel sizes filled in by initLayout; drawing code reads them and never changes them.
     */
    private int iconSize,
            iconDrawableSize,
            left,
            top,
            cornerRadius,
            strokeWidth,
            centerX,
            centerY,
            subRingRadius,
            subIconSize,
            badgeRadius,
            iconHeight;

    private float labelY;

    private TextPaint labelPaint;
    /**
     * Shared between drawIcons and drawSubIcon: drawIcons sets it right before each drawSubIcon
     * call, which reads it to place the child.
     */
    private double currentAngle = 0;
    private int badgeCount = 0;

    public AppIconView(Context context, FolderItem itemInfo, LabelStyle settings) {
        super(context);
        this.context = context;
        this.settings = settings;
        this.itemInfo = itemInfo;
        initLayout(itemInfo, settings);
    }

    /**
     * The text is shortened to the view width with a trailing ellipsis and stored back into label.
     * It is then centred on a horizontal path at labelY, which is 1.25 times the view width, so
     * below the tile.
     */
    private void drawLabel(Canvas canvas) {
        if (settings.getShowLabel() && label != null) {
            path.reset();
            path.moveTo(0, labelY);
            path.lineTo(settings.getIconSize(), labelY);
            label = (String) TextUtils.ellipsize(label, labelPaint, settings.getIconSize(), TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(label, path, 0, 0, labelPaint);
        }
    }

    /**
     * The circle is centred half a radius in from the tile's top-right corner. With badgeRadius
     * 30, left 15 and iconSize 170, the centre is at (170, 30).
     */
    private void drawBadge(Canvas canvas) {
        if (badgeCount != 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(((left + iconSize) - (badgeRadius / 2)), top + (badgeRadius / 2), badgeRadius, paint);
            // Changes the text size on the shared labelPaint. onDraw calls drawLabel before this
            // method.
            labelPaint.setTextSize(LauncherUtils.dpToPixels(context, 9, 0));
            path.reset();
            // The path runs from 1.5 radii left of the tile's right edge to one radius past it, at
            // 0.85 radius below the top. The centred count sits near the circle's middle, shifted
            // 5 px left.
            path.moveTo((left + iconSize) - (badgeRadius * 1.5f), top + (badgeRadius * 0.85f));
            path.lineTo(left + iconSize + badgeRadius, top + (badgeRadius * 0.85f));
            String badgeText = (String) TextUtils.ellipsize(String.valueOf(badgeCount),
                    labelPaint, settings.getIconSize(),
                    TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(badgeText, path, -5, 0, labelPaint);
        }
    }

    private void drawIcons(Canvas canvas) {
        // getSubtitle() is dereferenced here, so a folder check needs a non-null subtitle.
        if (itemInfo != null && itemInfo.getSubtitle().equals(AppState.folderKey)) {
            // Folders show up to four child icons placed around the centre
            if (subItems != null) {
                // Children with a null label are skipped but keep their index. Once index 4 is
                // reached the method returns, so only slots 0 to 3 are ever drawn.
                for (int i = 0; i < subItems.size(); i++) {
                    if (subItems.get(i).getLabel() != null) {
                        if (i == 4) {
                            return;
                        }
                        if (i == 0) {
                            // x uses sin and y uses cos. 5π/4 gives (-0.707, -0.707), the top-left
                            // slot. 3π/4 gives top-right, -π/4 bottom-left and π/4 bottom-right.
                            // With centre 100 and subRingRadius 51, slot 0 lands at (63, 63).
                            currentAngle = Math.PI * 5 / 4;
                            drawSubIcon(canvas, primaryIcon);
                        } else if (i == 1) {
                            currentAngle = Math.PI * 3 / 4;
                            drawSubIcon(canvas, upRightIcon);
                        } else if (i == 2) {
                            currentAngle = -Math.PI / 4;
                            drawSubIcon(canvas, downLeftIcon);
                        } else if (i == 3) {
                            currentAngle = Math.PI / 4;
                            drawSubIcon(canvas, downRightIcon);
                        }
                    }
                }
            }

        } else if (primaryIcon != null) {
            // A plain item's icon is centred on the view, with its size taken from
            // iconDrawableSize.
            primaryIcon.setBounds((centerX - iconDrawableSize / 2),
                    centerY - iconDrawableSize / 2,
                    centerX + iconDrawableSize / 2,
                    centerY + iconDrawableSize / 2);
            primaryIcon.draw(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + iconSize - cornerRadius, top);
        path.lineTo(left + iconSize, top + cornerRadius);
        path.lineTo(left + iconSize, top + iconHeight - cornerRadius);
        path.lineTo(left + iconSize - cornerRadius, top + iconHeight);
        path.lineTo(left + cornerRadius, top + iconHeight);
        path.lineTo(left, top + iconHeight - cornerRadius);
        path.close();
        canvas.drawPath(path, paint);

        // Draws a second fill over the blue one. "#30" plus the setting forms an ARGB string with
        // alpha 0x30. Color.parseColor throws IllegalArgumentException if the result is not a
        // valid colour string.
        paint.setColor(Color.parseColor("#30" + settings.getLabel()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
        // A 1 px stroked dot at the point one cornerRadius in from the top-left corner.
        canvas.drawCircle(left + cornerRadius, top + cornerRadius, 1, paint);
    }

    /**
     * The cache key is className + "##" + packageName. A missing cache or a null entry falls back
     * to loading the icon through LauncherUtils.
     */
    private Drawable loadIcon(Context context, FolderItem item) {
        if (AppState.drawableCache != null) {
            if (AppState.drawableCache.get(item.getClassName() + "##" + item.getPackageName()) != null) {
                return AppState.drawableCache.get(item.getClassName() + "##" + item.getPackageName());
            }
        }
        return LauncherUtils.loadAppIcon(context, item.getPackageName(), item.getClassName(), null, null);
    }

    /**
     * Integer arithmetic truncates after each step. With icon size 200 and rows 100: badgeRadius =
     * 200*100/100*15/100 = 30, iconSize = iconHeight = 170, left = top = 100 - 85 = 15,
     * cornerRadius = 17, strokeWidth = 4.
     */
    private void initLayout(FolderItem itemInfo, LabelStyle settings) {
        centerX = settings.getIconSize() / 2;
        centerY = settings.getIconSize() / 2;
        badgeRadius = settings.getIconSize() * settings.getRows() / 100 * 15 / 100;
        iconSize = (settings.getIconSize()) - badgeRadius;
        iconHeight = (settings.getIconSize()) - badgeRadius;
        left = centerX - iconSize / 2;
        top = centerY - iconHeight / 2;
        cornerRadius = iconSize / 10;
        strokeWidth = iconSize / 40;
        // cellHeight acts as a percentage of the view width. A value of 60 on width 200 gives a
        // 120 px icon.
        iconDrawableSize = (settings.getIconSize() * settings.getCellHeight()) / 100;
        labelY = settings.getIconSize() * 1.25f;
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(LauncherUtils.dpToPixels(context, 12, settings.getIconColor()));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStrokeWidth(5);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        if (itemInfo != null && itemInfo.getSubtitle().equals(AppState.folderKey)) {
            subItems = itemInfo.getChildren();
            if (subItems != null) {
                // padding acts as a percentage of iconSize. With iconSize 170 and padding 100:
                // radius 170, subRingRadius 51, subIconSize 64.
                int radius = iconSize * settings.getPadding() / 100;
                subRingRadius = radius * 30 / 100;
                subIconSize = radius * 38 / 100;
                loadSubIcons(context);
            }
        } else if (itemInfo != null) {
            primaryIcon = loadIcon(context, itemInfo);
        }
    }

    private void drawSubIcon(Canvas canvas, Drawable drawable) {
        if (drawable != null) {
            int x = (int) (centerX + subRingRadius * Math.sin(currentAngle));
            int y = (int) (centerY + subRingRadius * Math.cos(currentAngle));
            drawable.setBounds(x - subIconSize / 2, y - subIconSize / 2,
                    x + subIconSize / 2, y + subIconSize / 2);
            drawable.draw(canvas);
        }
    }

    /**
     * Uses the same index-to-field mapping, null-label skip and stop at index 4 as drawIcons. The
     * two loops must stay in step, or icons end up drawn in the wrong slots.
     */
    private void loadSubIcons(Context context) {
        for (int i = 0; i < subItems.size(); i++) {
            if (subItems.get(i).getLabel() != null) {
                if (i == 4) {
                    return;
                }
                if (i == 0) {
                    primaryIcon = loadIcon(context, subItems.get(i));
                } else if (i == 1) {
                    upRightIcon = loadIcon(context, subItems.get(i));
                } else if (i == 2) {
                    downLeftIcon = loadIcon(context, subItems.get(i));
                } else if (i == 3) {
                    downRightIcon = loadIcon(context, subItems.get(i));
                }
            }
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        this.primaryIcon = icon;
        invalidate();
    }

    @Override
    public void setItems(List<FolderItem> items) {
        // A null list is ignored and the current children and icons are kept.
        if (items != null) {
            subItems = items;
            loadSubIcons(context);
            invalidate();
        }
    }

    @Override
    public void setTitle(String title) {

    }

    // True once every icon needed for this item has been loaded
    @Override
    public boolean isBadgeVisible() {
        // The size checks use the list size, not the count of children with labels. An empty
        // folder returns false, and a folder with more than four children needs only the four
        // slots filled.
        if (itemInfo != null && itemInfo.getSubtitle().equals(AppState.folderKey)) {
            if (subItems != null) {
                if (subItems.size() >= 4) {
                    return primaryIcon != null && upRightIcon != null && downLeftIcon != null && downRightIcon != null;
                } else if (subItems.size() == 3) {
                    return primaryIcon != null && upRightIcon != null && downLeftIcon != null;
                } else if (subItems.size() == 2) {
                    return primaryIcon != null && upRightIcon != null;
                } else if (subItems.size() == 1) {
                    return primaryIcon != null;
                }
            }
            return false;
        }
        return primaryIcon != null;
    }

    @Override
    public void setBadgeCount(int count) {
        // There is no range check. drawBadge draws for any count other than zero, including
        // negative ones.
        this.badgeCount = count;
        invalidate();
    }

    @Override
    public void bindItem(LabelStyle settings, FolderItem itemInfo) {
        this.settings = settings;
        this.itemInfo = itemInfo;
        // itemInfo is dereferenced here, so bindItem needs a non-null item, unlike the
        // constructor.
        LauncherUtils.setIconTags(this, itemInfo.getLabel(), itemInfo.getClassName(), itemInfo.getPackageName(), itemInfo.getId(),
                itemInfo.getSubtitle(), itemInfo.getColor(), itemInfo.getChildren(), settings);
        initLayout(itemInfo, settings);
        invalidate();
    }

    @Override
    public int getIconBadgeCount() {
        return badgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Call order sets the stacking: background, then icons, then label, with the badge painted
        // last on top.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawIcons(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
