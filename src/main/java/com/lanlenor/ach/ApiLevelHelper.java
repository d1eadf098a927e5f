/*
 * Static helpers that forward to the platform: one builds a NotificationChannel, and the others
 * check or request runtime permissions on three specific activity types. Each permission method
 * calls the activity's own checkSelfPermission or requestPermissions and passes the platform
 * result back unchanged. noOp has an empty body.
 */
package com.lanlenor.ach;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

import com.lanlenor.ach.settings.items.NotificationsActivity;

public final class ApiLevelHelper {

    /**
     * NotificationChannel exists only from API level 26, so callers must reach this method only on
     * such devices. The importance value is passed through unchecked.
     */
    @NonNull
    public static NotificationChannel createNotificationChannel(@NonNull String channelId, @NonNull CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static void noOp() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED as reported by the activity;
     * the three overloads differ only in the activity type they accept.
     */
    public static int checkPermission(@NonNull NotificationsActivity notificationsActivity, @NonNull String permissionName) {
        return notificationsActivity.checkSelfPermission(permissionName);
    }

    public static void requestPermissions(@NonNull LeftMenuSidebarActivity leftMenuSidebarActivity, @NonNull String[] permissions, int requestCode) {
        leftMenuSidebarActivity.requestPermissions(permissions, requestCode);
    }

    public static int checkPermission(@NonNull LeftMenuSidebarActivity leftMenuSidebarActivity, @NonNull String permissionName) {
        return leftMenuSidebarActivity.checkSelfPermission(permissionName);
    }

    public static int checkPermission(@NonNull LoginActivity loginActivity, @NonNull String permissionName) {
        return loginActivity.checkSelfPermission(permissionName);
    }

    public static void requestPermissions(@NonNull NotificationsActivity notificationsActivity, @NonNull String[] permissions, int requestCode) {
        notificationsActivity.requestPermissions(permissions, requestCode);
    }
}
