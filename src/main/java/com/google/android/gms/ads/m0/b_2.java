/*
 * ViewGroup that measures and positions only its first child. The ad listener, size and unit-id
 * getters and setters all forward to the zzbds held in b. onMeasure takes its size from that
 * child, or from the ad size when the child is missing or gone, and onLayout then centres the
 * child inside the bounds that result.
 */
package com.google.android.gms.ads.m0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.d;
import com.google.android.gms.ads.h;
import com.google.android.gms.internal.ads.zzbds;
import com.google.android.gms.internal.ads.zzccn;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class b_2 extends ViewGroup {
    @NotOnlyInitialized
    private zzbds b;

    @RecentlyNonNull
    public final d getAdListener() {
        return this.b.zzb();
    }

    @RecentlyNullable
    public final h getAdSize() {
        return this.b.zzc();
    }

    @RecentlyNonNull
    public final String getAdUnitId() {
        return this.b.zze();
    }

    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        View childAt = getChildAt(0);
        // Visibility 8 is View.GONE, so a gone or missing child is left unpositioned.
        if (childAt != null && childAt.getVisibility() != 8) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Each offset is half the spare space, relative to this view. For example, a width of
            // 320 with a 300-wide child gives a left of 10 and a right of 310, while a 340-wide
            // child gives −10, so it overflows equally on both sides.
            int i5 = ((i3 - i) - measuredWidth) / 2;
            int i6 = ((i4 - i2) - measuredHeight) / 2;
            childAt.layout(i5, i6, measuredWidth + i5, measuredHeight + i6);
        }
    }

    protected final void onMeasure(int i, int i2) {
        int width = 0;
        View childAt = getChildAt(0);
        int height;
        if (childAt == null || childAt.getVisibility() == 8) {
            h adSize;
            try {
                // A NullPointerException here is passed to zzccn.zzg and treated as having no ad
                // size, which leaves 0 by 0 before the minimums are applied.
                adSize = getAdSize();
            } catch (NullPointerException e) {
                zzccn.zzg("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.e(context);
                height = adSize.c(context);
            } else {
                height = 0;
            }
        } else {
            measureChild(childAt, i, i2);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // Suggested minimums override smaller sizes. resolveSize then applies the parent spec:
        // EXACTLY uses the spec size, AT_MOST takes the smaller of the two (desired 320 under
        // AT_MOST 300 gives 300), and UNSPECIFIED keeps the desired size.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, i), View.resolveSize(height, i2));
    }

    public final void setAdListener(@RecentlyNonNull d adListener) {
        this.b.zzk(adListener);
    }

    public final void setAdSize(@RecentlyNonNull h adSize) {
        this.b.zzm(adSize);
    }

    public final void setAdUnitId(@RecentlyNonNull String str) {
        this.b.zzo(str);
    }

    protected b_2() {
        super(null);
    }
}
