/*
 * Stand-in for the outside ad SDK's loader (not rebuilt, see README): it loads no ad.
 */
package com.syrafen.kopu.sc.clean.ads.poasklwal.lopi;

import android.content.Context;

public class AdLoader {
    private static AdLoader instance;

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void load() {
    }

    public void release() {
    }
}
