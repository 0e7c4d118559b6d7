package com.lw.nextgeneartion.launcher.badge;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.utils.AppState;

import java.util.HashMap;

/** Keeps AppState.notificationCounts (package -> active notifications) and shows them as badges on the home tiles. */
public class BadgeNotificationService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        recount();
        for (String pkg : AppState.notificationCounts.keySet()) {
            updateBadges(pkg);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        recount();
        updateBadges(sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        recount();
        updateBadges(sbn.getPackageName());
    }

    private void recount() {
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification n : active) {
                Integer count = counts.get(n.getPackageName());
                counts.put(n.getPackageName(), count == null ? 1 : count + 1);
            }
        }
        AppState.notificationCounts = counts;
    }

    private void updateBadges(String pkg) {
        if (Launcher.statusUpdater != null) {
            Launcher.statusUpdater.updateBadges(pkg, AppState.notificationCounts);
        }
    }
}
