package com.lw.nextgeneartion.launcher.badge;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.weather.badge.BadgeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationListenerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Notification badges: the listener's counts reach the home tile of the app that posted them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NotificationBadgeTest {
    static BadgeHost appTile(View v) {
        if (v instanceof BadgeHost && String.valueOf(v.getTag(R.string.TAG_APP_PACKAGE_NAME)).startsWith("com.example.")
                && !AppState.folderKey.equals(String.valueOf(v.getTag(R.string.TAG_ICON_TYPE)))) return (BadgeHost) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            BadgeHost found = appTile(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static StatusBarNotification active(BadgeNotificationService service, String key) {
        for (StatusBarNotification n : service.getActiveNotifications()) if (n.getKey().equals(key)) return n;
        return null;
    }

    @Test
    public void notificationsPostedAndRemovedShowOnTheHomeTile() {
        LauncherRun.acceptTerms();
        Launcher l = LauncherRun.start().get();
        BadgeHost tile = appTile(l.getWindow().getDecorView());
        assertNotNull(tile);
        String pkg = (String) ((View) tile).getTag(R.string.TAG_APP_PACKAGE_NAME);
        BadgeNotificationService service = Robolectric.buildService(BadgeNotificationService.class).create().get();
        ShadowNotificationListenerService shadow = shadowOf(service);

        String first = shadow.addActiveNotification(pkg, 1, new Notification());
        shadow.addActiveNotification("com.other.app", 1, new Notification());
        service.onListenerConnected();
        LauncherRun.idle(200);
        assertEquals(1, tile.getIconBadgeCount());

        String second = shadow.addActiveNotification(pkg, 2, new Notification());
        service.onNotificationPosted(active(service, second));
        LauncherRun.idle(200);
        assertEquals(2, tile.getIconBadgeCount());
        assertEquals(Integer.valueOf(2), AppState.notificationCounts.get(pkg));

        for (String key : new String[]{first, second}) {
            StatusBarNotification n = active(service, key);
            service.cancelNotification(key);
            service.onNotificationRemoved(n);
        }
        LauncherRun.idle(200);
        assertEquals(0, tile.getIconBadgeCount());
    }
}
