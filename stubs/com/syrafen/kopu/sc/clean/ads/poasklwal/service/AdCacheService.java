/*
 * Stand-in for the outside ad SDK's ad cache (not rebuilt, see README): it preloads and shows no ad.
 */
package com.syrafen.kopu.sc.clean.ads.poasklwal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.ViewGroup;

public class AdCacheService extends Service {

    public static void preloadAd(int slot) {
    }

    public static void releaseAd(int slot) {
    }

    public static void showAd(int slot, ViewGroup container) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
