package com.syrafen.kopu.sc.clean.ads.calsiusal.tracking;

import android.content.Context;

import com.syrafen.kopu.sc.clean.comm.util.SystemUtils;

/**
 * Ad and notification-bar settings. The ad service is off here: no cache mode, no ad cache,
 * and the caller's own interval.
 */
public class AdConfig {
    public static final String PREFS_NAME = "ad_config";
    public static final String KEY_NOTIFICATION_ENABLED = "notification_enabled";

    public static void setNotificationEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NOTIFICATION_ENABLED, enabled).commit();
    }

    public static String getCurrentTag() {
        return SystemUtils.getAppTag();
    }

    public static String getConfigValue() {
        return getCurrentTag();
    }

    public static int getAdCacheMode(Context context) {
        return 0;
    }

    public static boolean isAdCacheEnabled(Context context) {
        return false;
    }

    public static long getAdIntervalSeconds(Context context, int defaultSeconds) {
        return defaultSeconds;
    }
}
