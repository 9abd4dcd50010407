/*
 * Stand-in for the outside ad SDK's background service (not rebuilt, see README): it does nothing.
 */
package com.syrafen.kopu.sc.clean.ads.poasklwal.lopi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WeaS extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
