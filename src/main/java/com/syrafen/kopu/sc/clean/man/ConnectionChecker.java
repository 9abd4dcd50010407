/*
 * Answers two checks: the notification-bar preference that AdConfig writes, and whether the active
 * network is connected.
 */
package com.syrafen.kopu.sc.clean.man;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;

public class ConnectionChecker {

    /**
     * Whether the notification bar is on (on until the user closes it)
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reads the same file and key that AdConfig.setNotificationEnabled writes; when nothing
        // has been stored, the default true applies.
        return context.getSharedPreferences(AdConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(AdConfig.KEY_NOTIFICATION_ENABLED, true);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the result is null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
