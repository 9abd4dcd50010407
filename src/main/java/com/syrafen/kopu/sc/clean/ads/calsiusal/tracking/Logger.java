/*
 * Writes an error message to the Android log under the caller's tag.
 */
package com.syrafen.kopu.sc.clean.ads.calsiusal.tracking;

import android.util.Log;

public class Logger {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
