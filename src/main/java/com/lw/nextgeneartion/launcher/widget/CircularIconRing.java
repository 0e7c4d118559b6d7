/*
 * Draws one launcher icon as a circular tile: a filled black disc with a coloured outline, then
 * the app's icon in the centre or, for a folder, up to four child icons on a small orbit, then a
 * label under the tile and a red count badge at its top-right corner. setup turns the LabelStyle
 * percentages into pixel sizes and loads drawables, through the shared drawable cache or the app
 * icon loader, into four icon slots. bindItem and setItems rerun that work when the item changes,
 * and onDraw paints the layers in a fixed order so the badge lands on top. isBadgeVisible reports
 * whether the slots that the item needs have been filled.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.List;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.badge.BadgeView;

public class CircularIconRing extends BadgeView {
    private final Paint paint;
    private final Path path;
    private final Context context;
    private TextPaint textPaint;
    private int diameter, left, top, badgeRadius, iconSize, innerSize, strokeWidth;
    private int orbitRadius, subIconSize, centerX, centerY;
    private double angle = 0;
    private String text;
    private float textY;
    private LabelStyle info;
    private int badgeCount = 0;
    /**
     * In folder mode these hold the children at list positions 0 to 3. Otherwise topIcon holds the
     * item's own icon and the others stay unused.
     */
    private Drawable topIcon, rightIcon, bottomIcon, leftIcon;
    private List<FolderItem> subItems;
    private FolderItem item;

    public CircularIconRing(Context context, FolderItem si, LabelStyle bi) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        RectF containerBounds = new RectF();
        this.context = context;
        this.info = bi;
        this.item = si;
        setup(si, bi);
    }

    private void drawTitle(Canvas canvas) {
        // The path spans the icon width at textY, and with centre alignment the label is centred
        // under the tile. The ellipsized string is written back into text, so later draws start
        // from the shortened form.
        if (info.getShowLabel() && text != null) {
            path.reset();
            path.moveTo(0, textY);
            path.lineTo(info.getIconSize(), textY);
            text = (String) TextUtils.ellipsize(text, textPaint, info.getIconSize(), TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(text, path, 0, 0, textPaint);
        }
    }

    private void drawBadge(Canvas canvas) {
        if (badgeCount != 0) {


            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);

            // The badge is centred half a radius in from the tile's right edge and half a radius
            // down from its top. With left 8, diameter 185, top 8 and badgeRadius 15 that is (186,
            // 15).
            canvas.drawCircle((left + diameter) - (badgeRadius / 2), top + (badgeRadius / 2), badgeRadius, paint);

            textPaint.setTextSize(LauncherUtils.dpToPixels(context, 9, 0));

            path.reset();
            path.moveTo((left + diameter) - (badgeRadius * 1.5f), top + (badgeRadius * 0.85f));
            path.lineTo((left + diameter) + badgeRadius, top + (badgeRadius * 0.85f));


            String badgeText = (String) TextUtils.ellipsize(String.valueOf(badgeCount), textPaint, info.getIconSize(), TextUtils.TruncateAt.END);
            // The negative horizontal offset moves the number a little left so it sits over the
            // red circle.
            canvas.drawTextOnPath(badgeText, path, -5, 0, textPaint);
        }
    }

    private void drawSubIcons(Canvas canvas) {
        if (item != null && item.getSubtitle().equals(AppState.folderKey)) {
            if (subItems != null) {
                // Up to four child icons are placed around the centre at fixed angles
                for (int i = 0; i < subItems.size(); i++) {
                    if (subItems.get(i).getLabel() != null) {
                        if (i == 4) {
                            break;
                        } else {
                            if (i == 0) {
                                angle = 3.9269908169872414;
                                drawIconAt(canvas, topIcon);
                            } else if (i == 1) {
                                angle = 2.356194490192345;
                                drawIconAt(canvas, rightIcon);
                            } else if (i == 2) {
                                angle = -0.7853981633974483;
                                drawIconAt(canvas, bottomIcon);
                            } else if (i == 3) {
                                angle = 0.7853981633974483;
                                drawIconAt(canvas, leftIcon);
                            }
                        }
                    }
                }
            }
        } else if (topIcon != null) {
            // A plain item draws its single icon as an iconSize square centred in the tile.
            topIcon.setBounds(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2);
            topIcon.draw(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The disc radius is 55 percent of the diameter, so it runs slightly past the inner box;
        // the outline below uses the same circle.
        canvas.drawCircle(centerX, centerY, diameter * 55 / 100, paint);

        paint.setStrokeWidth(strokeWidth / 3);
        // The outline colour is parsed as hex from info.getLabel(), so that value must be a valid
        // colour once "#" is put in front.
        paint.setColor(Color.parseColor("#" + info.getLabel()));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, diameter * 55 / 100, paint);
    }

    private Drawable loadIcon(Context context, FolderItem si) {
        // Cached drawables are keyed by class name, "##" and package name; on a miss the icon is
        // loaded through LauncherUtils and not stored back.
        if (AppState.drawableCache != null && AppState.drawableCache.get(si.getClassName() + "##" + si.getPackageName()) != null) {
            return (AppState.drawableCache.get(si.getClassName() + "##" + si.getPackageName()));
        }

        return LauncherUtils.loadAppIcon(context, si.getPackageName(), si.getClassName(), null, null);
    }

    private void setup(FolderItem si, LabelStyle bi) {
        centerY = centerX = bi.getIconSize() / 2;
        // Badge radius is 15 percent of iconSize × rows / 100. With iconSize 200 and rows 50 that
        // gives 100, then 15.
        badgeRadius = (bi.getIconSize() * bi.getRows()) / 100;
        badgeRadius = (badgeRadius * 15) / 100;

        // Taking the badge radius off the size leaves room for the badge at the corner. With size
        // 200 and radius 15 the diameter is 185, and left and top both come to 8.
        diameter = bi.getIconSize() - badgeRadius;
        innerSize = bi.getIconSize() - badgeRadius;

        left = centerX - (diameter / 2);
        top = centerY - (innerSize / 2);

        int padding = diameter / 10;
        strokeWidth = diameter / 40;
        // The centre icon's side is a cellHeight percentage of the icon size, and textY puts the
        // label baseline a quarter of the icon size below the tile.
        iconSize = (bi.getIconSize() * bi.getCellHeight()) / 100;
        textY = bi.getIconSize() * 1.25f;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(LauncherUtils.dpToPixels(context, 12, bi.getIconColor()));
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (si != null) {
            text = si.getLabel();
        }



        if (si != null && si.getSubtitle().equals(AppState.folderKey)) {
            subItems = si.getChildren();
            if (subItems != null) {
                // Child geometry is a share of padding percent of the diameter. With diameter 185
                // and padding 60 the content is 111, the orbit radius 33 and each child icon 42
                // pixels wide.
                int contentSize = ((diameter) * bi.getPadding()) / 100;
                orbitRadius = (contentSize * 30) / 100;
                subIconSize = (contentSize * 38) / 100;
                loadSubIcons(context);
            }
        } else if (si != null) {
            topIcon = loadIcon(context, si);
        }
    }

    private void drawIconAt(Canvas canvas, Drawable icon) {

        if(icon != null) {
            // Sine of the slot angle gives the x offset and cosine gives the y offset from the
            // centre, both scaled by orbitRadius, and the icon is a subIconSize square centred
            // there.
            int ix = (int) (centerX + (orbitRadius * Math.sin(angle)));
            int iy = (int) (centerY + (orbitRadius * Math.cos(angle)));
            icon.setBounds(ix - subIconSize / 2, iy - subIconSize / 2, ix + subIconSize / 2, iy + subIconSize / 2);
            icon.draw(canvas);
        }
    }

    private void loadSubIcons(Context context) {
        // Slots follow list positions, not the count of labelled children. A child with a null
        // label leaves its slot as it was, and children past position 3 never get a slot.
        for (int i = 0; i < subItems.size(); i++) {
            if (subItems.get(i).getLabel() != null) {
                if (i == 4) {
                    break;
                } else {
                    if (i == 0) {
                        topIcon = loadIcon(context, subItems.get(i));
                    } else if (i == 1) {
                        rightIcon = loadIcon(context, subItems.get(i));
                    } else if (i == 2) {
                        bottomIcon = loadIcon(context, subItems.get(i));
                    } else if (i == 3) {
                        leftIcon = loadIcon(context, subItems.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        this.topIcon = drawable;
        invalidate();
    }

    @Override
    public void setTitle(String label) {
        // Only stores the label in the LabelStyle; the text drawn under the tile is not changed
        // here.
        info.setLabel(label);
        invalidate();
    }

    @Override
    public void setItems(List<FolderItem> items) {
        // A null list is ignored, so the current children and slots are kept.
        if (items != null) {
            this.subItems = items;
            loadSubIcons(context);
            invalidate();
        }
    }

    @Override
    public boolean isBadgeVisible() {
        // A folder needs the first min(size, 4) slots filled, in slot order, and an empty or null
        // child list gives false. A plain item needs only topIcon. For three children, topIcon,
        // rightIcon and bottomIcon must be set.
        if (item != null && item.getSubtitle().equals(AppState.folderKey)) {
            if (subItems != null) {
                if (subItems.size() >= 4) {
                    if (topIcon == null || rightIcon == null || bottomIcon == null || leftIcon == null) {
                        return false;
                    }
                } else if (subItems.size() == 3) {
                    if (topIcon == null || rightIcon == null || bottomIcon == null) {
                        return false;
                    }
                } else if (subItems.size() == 2) {
                    if (topIcon == null || rightIcon == null) {
                        return false;
                    }
                } else if (subItems.size() == 1) {
                    if (topIcon == null) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (topIcon == null) {
            return false;
        }
        return true;
    }

    @Override
    public void setBadgeCount(int id) {
        this.badgeCount = id;
        invalidate();
    }

    @Override
    public void bindItem(LabelStyle bubbleInfo, FolderItem item) {
        this.info = bubbleInfo;
        this.item = item;
        // Tags the view with the new item's fields before setup reloads its sizes and icons.
        LauncherUtils.setIconTags(this, item.getLabel(), item.getClassName(), item.getPackageName(), item.getId(), item.getSubtitle(), item.getColor(), item.getChildren(), bubbleInfo);
        setup(item, bubbleInfo);
        invalidate();
    }

    @Override
    public int getIconBadgeCount() {
        return badgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted back to front: disc, icons, label, then the badge on top of the rest.
        drawBackground(canvas);
        drawSubIcons(canvas);
        drawTitle(canvas);
        drawBadge(canvas);
    }
}
