/*
 * Abstract RelativeLayout base for BadgeHost views; it adds only a context constructor and leaves
 * every interface method to subclasses.
 */
package com.lw.nextgeneartion.launcher.weather.badge;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BadgeView extends RelativeLayout implements BadgeHost {
    public BadgeView(Context context) {
        super(context);
    }

    @Override
    public abstract int getIconBadgeCount();
}
