/*
 * Follows the reminder cycle. The notification-bar service started by the application schedules a
 * wake-up alarm aimed at SoAaReceiver. Delivering that alarm's intent must post a clean reminder
 * that opens the unlock-clean screen, and must start the service again.
 */
package com.syrafen.kopu.sc.clean.desktp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.lok.unlock.SoUnLockCleanActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void hourlyAlarmPostsAReminderAndArmsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Discards the application's first started service, SoCanLalService, so that the next one
        // read is SoNotyBandService.
        shadowOf(app).getNextStartedService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SoNotyBandService.class.getName(), started.getComponent().getClassName());
        // Creating and starting the service must leave an alarm scheduled.
        Robolectric.buildService(SoNotyBandService.class, started).create().startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SoAaReceiver.class.getName(), fired.getComponent().getClassName());

        // The receiver is called directly with the alarm's saved intent instead of waiting for the
        // alarm to fire.
        new SoAaReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(12250);
        String title = shadowOf(notification).getContentTitle().toString();
        // The title is picked from three strings, so the assertion accepts any of them and reports
        // the actual title when it fails.
        assertTrue(title, Arrays.asList(app.getString(R.string.notify_clean_title1),
                app.getString(R.string.notify_clean_title2), app.getString(R.string.notify_clean_title3)).contains(title));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SoUnLockCleanActivity.class.getName(), tap.getComponent().getClassName());
        // The receiver must also have started SoNotyBandService again.
        assertEquals(SoNotyBandService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
