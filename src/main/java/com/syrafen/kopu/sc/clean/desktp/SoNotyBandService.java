/*
 * Keeps an hourly cycle going: each start arms a one-shot wake-up alarm one hour ahead that
 * broadcasts to SoAaReceiver, which in turn starts this service again. Destroying the service
 * cancels the pending alarm and breaks the cycle until something starts the service once more.
 * Binding returns a binder that adds no methods.
 */
package com.syrafen.kopu.sc.clean.desktp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;

public class SoNotyBandService extends Service {
    /**
     * One binder instance is returned to every client, and it exposes nothing beyond Binder
     * itself.
     */
    private final IBinder binder = new LocalBinder();
    private static final String TAG = SoNotyBandService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(SoNotyBandService.this, SoAaReceiver.class);
        // This PendingIntent matches the one armed in onStartCommand (same receiver component,
        // request code 0, no extras), so cancel finds and removes that pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(SoNotyBandService.this, 0, intent, 0);
        alarmMgr.cancel(pendingIntent);
        Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ELAPSED_REALTIME_WAKEUP counts time since boot, so wall-clock changes do not shift it,
        // and it wakes the device. Calling set again with an equal PendingIntent replaces the
        // earlier alarm, so repeated starts leave only one pending.
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Fire the receiver again in one hour
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() +
            AlarmManager.INTERVAL_HOUR,
            PendingIntent.getBroadcast(this, 0, new Intent(this, SoAaReceiver.class), 0));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
