/*
 * Shows a "clean" prompt notification with sound and vibration when its broadcast arrives, then
 * restarts SoNotyBandService. The receiver and that service form a loop. The service arms a
 * one-shot alarm an hour ahead whose broadcast lands here, and each receipt starts the service
 * again, which arms the next alarm. The notification appears only when ConnectionChecker reports a
 * connection, and tapping it opens SoUnLockCleanActivity. One of three text variants is picked at
 * random, and all share notification id 12250, so a new prompt replaces the previous one instead
 * of stacking.
 */
package com.syrafen.kopu.sc.clean.desktp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.lok.unlock.SoUnLockCleanActivity;
import com.syrafen.kopu.sc.clean.man.ConnectionChecker;

import java.util.Random;

public class SoAaReceiver extends BroadcastReceiver{
    /**
     * Returns the device's default notification sound URI, which every variant passes to setSound.
     */
    public static Uri getNotificationSound() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    private void showNotification(Context context, Intent intent) {
        if (ConnectionChecker.isConnected(context)) {
            Intent cleanIntent = new Intent(context, SoUnLockCleanActivity.class);
            // NEW_TASK is needed because the activity is started from a receiver context that has
            // no activity stack of its own.
            cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 4 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each run
            // and refreshes its contents instead of creating another one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 4, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // A value of 1 or 2 picks the first or second title and summary pair, and 0 falls
            // through to the third.
            int random = getRandomVariant();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (random == 1) {
                // Auto-cancel removes the notification once tapped, and ongoing false lets the
                // user swipe it away. The vibration pattern {500, 200} waits 500 ms, then vibrates
                // for 200 ms.
                notificationManager
                    .notify(12250, new NotificationCompat.Builder(context)
                        .setTicker(context.getString(R.string.notify_clean_title1))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title1))
                        .setContentText(context.getString(R.string.notifyclean_summary1))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setSound(getNotificationSound())
                        .setVibrate(new long[] {500, 200})
                        .setContentIntent(pendingIntent)
                        .build());
            } else if (random == 2) {
                notificationManager
                    .notify(12250, new NotificationCompat.Builder(context)
                        .setTicker(context.getString(R.string.notify_clean_title2))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                        .setContentTitle(context.getString(R.string.notify_clean_title2))
                        .setContentText(context.getString(R.string.notifyclean_summary2))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setSound(getNotificationSound())
                        .setVibrate(new long[] {500, 200})
                        .setContentIntent(pendingIntent)
                        .build());
            } else {
                notificationManager.notify(12250, new NotificationCompat.Builder(context)
                    .setTicker(context.getString(R.string.notify_clean_title3))
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                    .setContentTitle(context.getString(R.string.notify_clean_title3))
                    .setContentText(context.getString(R.string.notifyclean_summary3))
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSound(getNotificationSound())
                    .setVibrate(new long[] {500, 200})
                    .setContentIntent(pendingIntent)
                    .build());
            }
        }

            // These two lines run whether or not a connection was found, so the service restart,
            // and with it the next hourly alarm, still happens when no notification is shown.
            Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
            context.startService(new Intent(context, SoNotyBandService.class));
    }

    /**
     * nextInt(10) yields 0..9, and % 3 maps 0,3,6,9 to 0 (40%), 1,4,7 to 1 (30%) and 2,5,8 to 2
     * (30%). The third variant, chosen by 0, is therefore the most frequent. A new Random is
     * created on each call.
     */
    public static int getRandomVariant() {
        Random generator = new Random();
        return generator.nextInt(10) % 3;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is passed along, but showNotification does not read it.
        showNotification(context, intent);
    }
}
