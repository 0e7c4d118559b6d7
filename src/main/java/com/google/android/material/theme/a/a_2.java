/*
 * Builds a context for a view with a theme resolved from its attributes. c asks b for one style
 * reference, looked up through the attribute set, then defStyleAttr, then defStyleRes. If it finds
 * one, c wraps the context in a d made with that style. It then applies a theme resource read by a
 * on top of it. a and b each read one TypedArray and recycle it before returning.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.a.o.d;

import c.a.b.b.b_2;

public class a_2 {

    /**
     * Index 0 is the platform theme attribute and index 1 is b_2.J; a reads them by these
     * positions.
     */
    private static final int[] a = new int[]{
            android.R.attr.theme,
            b_2.J,
    };

    private static final int[] b = new int[]{
            b_2.v
    };

    /**
     * Returns the platform theme id if set, else the second id, else 0.
     */
    private static int a(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, a);

        int themePrimary = attributes.getResourceId(0, 0);
        int themeOverlay = attributes.getResourceId(1, 0);
        attributes.recycle();
        return themePrimary != 0 ? themePrimary : themeOverlay;
    }

    /**
     * Returns 0 when no source supplies the attribute, which makes c return the context unchanged.
     */
    private static int b(Context context, AttributeSet attributeSet, int i, int i2) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, b, i, i2);
        int resourceId = a.getResourceId(0, 0);
        a.recycle();
        return resourceId;
    }

    public static Context c(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int styleResId = b(context, attributeSet, defStyleAttr, defStyleRes);
        // A d whose c() already equals the resolved style is returned as is, so wrappers are not
        // stacked.
        boolean isExplicitStyle = (context instanceof d)
                && ((d) context).c() == styleResId;
        if (styleResId == 0 || isExplicitStyle) {
            return context;
        }
        Context overlayContext = new d(context, styleResId);
        int themeOverlay = a(context, attributeSet);
        if (themeOverlay != 0) {
            // With force set to true, this overlay's values replace those already in the wrapped
            // theme.
            overlayContext.getTheme().applyStyle(themeOverlay, true);
        }
        return overlayContext;
    }
}
