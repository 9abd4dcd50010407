/*
 * Keeps an ongoing status-bar notification with shortcut buttons for a SoClnSortService and reacts
 * to broadcasts that change or close it. A single instance, created through getInstance, registers
 * a receiver and a handler in its constructor. Broadcasts update progress, timing and charging
 * fields and then post message 1; half a second later the handler rebuilds and reposts the
 * notification if notifications are still enabled. The close button sends a broadcast back to the
 * same receiver, which cancels the notification, records an analytics event and stores the
 * disabled setting. destroy must be called when the service ends, to drop the instance, the
 * pending messages and the receiver registration.
 */
package com.syrafen.kopu.sc.clean.comm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.poasklwal.bean.LocationInfoBean;
import com.syrafen.kopu.sc.clean.bst.SoBtActivity;
import com.syrafen.kopu.sc.clean.juk.SoJkCanActivity;
import com.syrafen.kopu.sc.clean.man.ConnectionChecker;
import com.syrafen.kopu.sc.clean.man.SoMnActivity;
import com.syrafen.kopu.sc.clean.man.SoSrtActivity;
import com.syrafen.kopu.sc.clean.man.SonicApplication;
import com.syrafen.kopu.sc.clean.swmanage.SoApMagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 状态管理栏
 */
public class CleanNotificationManager {

    /**
     * Owning service, used as the Context for building, posting and cancelling the notification
     * and for registering the receiver, so it must stay alive until destroy.
     */
    private SoClnSortService service;
    private SonicApplication app;

    /**
     * Starts at 15. One broadcast action resets it to 15, and another overwrites it from an extra
     * that defaults to 0.
     */
    private int refreshInterval = 15;
    private int progress;

    /**
     * Derived from a broadcast extra in the receiver. The starting 3.9 matches what a raw value of
     * 390 or 3900 would produce.
     */
    private double durationSeconds = 3.9;
    private boolean isCharging = false;
    private boolean isSaving = false;

    private int progressPercent;

    /**
     * A decoded prefix plus this app's package name, so the action is specific to the installed
     * package. It is added to the receiver's filter and also used as the close button's broadcast
     * action, which is how a tap on close reaches NotificationReceiver.
     */
    private static final String packageActionName =  StringDecoder.decode("") + SonicApplication.appContext.getPackageName();

    private static CleanNotificationManager instance = null;

    private long notificationTime = 0;

    /**
     * After the first call the argument is ignored and the existing instance is returned. Only
     * destroy sets instance back to null, so a later call builds a fresh manager around a new
     * service.
     */
    public static CleanNotificationManager getInstance(SoClnSortService service) {
        if (instance != null) return instance;
        instance = new CleanNotificationManager(service);
        return instance;
    }

    private CleanNotificationManager(SoClnSortService service) {
        this.service = service;
        this.app = (SonicApplication) service.getApplication();

        // receiver and handler are declared at the bottom of the class, but field initializers run
        // before this constructor body, so both are already set here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(packageActionName);
        // Below Honeycomb nothing is registered and no first display is scheduled, which is why
        // destroy tolerates a failing unregister.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            service.registerReceiver(receiver, intentFilter);
            if (ConnectionChecker.isNotificationEnabled(service)) handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private void buildAndPostNotification() {
        // notificationTime is only ever 0 in this class, so the when value passed below is 0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setWhen(notificationTime);

        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.notification_bar);
        remoteViews.setImageViewResource(R.id.imageView, R.drawable.logo);
        remoteViews.setTextViewText(R.id.optimize_text, service.getResources().getString(R.string.main_text_rubbish_clean_button));
        //主页面
        Intent mainIntent = new Intent(service, SoSrtActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK );
        mainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        mainIntent.putExtra(StringDecoder.decode(""), SoMnActivity.class.getSimpleName());
        remoteViews.setOnClickPendingIntent(R.id.liner_main, PendingIntent.getActivity(service, 1, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        //内存加速
        Intent boostIntent = new Intent(service, SoSrtActivity.class);
        boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK );
        boostIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        boostIntent.putExtra(StringDecoder.decode(""), SoBtActivity.class.getSimpleName());
        remoteViews.setOnClickPendingIntent(R.id.liner_memory_speed, PendingIntent.getActivity(service, 2, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        //应用管理
        Intent appManagerIntent = new Intent(service, SoSrtActivity.class);
        appManagerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appManagerIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        appManagerIntent.putExtra(StringDecoder.decode(""), SoApMagerActivity.class.getSimpleName());
        remoteViews.setOnClickPendingIntent(R.id.liner_app_manage, PendingIntent.getActivity(service, 3, appManagerIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // 垃圾清理
        Intent junkIntent = new Intent(service, SoSrtActivity.class);
        junkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        junkIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        junkIntent.putExtra(StringDecoder.decode(""), SoJkCanActivity.class.getSimpleName());
        remoteViews.setOnClickPendingIntent(R.id.liner_rubbish_clean, PendingIntent.getActivity(service, 5, junkIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        //关闭通知栏
        Intent closeIntent = new Intent(packageActionName);
        remoteViews.setOnClickPendingIntent(R.id.fl_close, PendingIntent.getBroadcast(service, 6, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContent(remoteViews);

        builder.setSmallIcon(R.drawable.logo);
        Notification notification = builder.build();
        // Plain assignment replaces every flag build() set with FLAG_ONGOING_EVENT alone, which
        // keeps the notification from being dismissed by a swipe.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(StringDecoder.decode(""));
        // Id 10002 must match cancelNotification. Repeated notify calls with this id replace the
        // existing notification instead of adding another.
        notificationManager.notify(10002, notification);
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(StringDecoder.decode(""));
        notificationManager.cancel(10002);
    }

    /**
     * Showing is deferred through the handler, which rechecks whether notifications are enabled
     * before drawing, so passing true does not force display.
     */
    public void setNotificationShown(boolean shown) {
        if (!shown) {
            cancelNotification();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void showNotification() {
        // Requires an API level above ICE_CREAM_SANDWICH; on older levels the call does nothing.
        // Any exception while building or posting is printed and swallowed, so a broadcast or
        // handler message never crashes the service.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                buildAndPostNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing instance first makes the receiver's close branch skip its cancel and analytics if a
     * broadcast arrives during teardown. Removing message 1 stops a queued redraw from reposting
     * the notification right after it is cancelled.
     */
    public void destroy() {
        instance = null;
        handler.removeMessages(1);
        cancelNotification();
        // unregisterReceiver throws when the receiver was never registered, as happens below
        // Honeycomb or on a second destroy, so the exception is ignored.
        try {
            service.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    class NotificationHandler extends Handler {
        NotificationHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // The enabled check runs when the message is handled, not when it was posted,
                    // so disabling notifications within the 500 ms delay suppresses the redraw.
                    if (ConnectionChecker.isNotificationEnabled(SonicApplication.appContext)) {
                        showNotification();
                    }
                default:
                    return;
            }
        }
    }

    class NotificationReceiver extends BroadcastReceiver {

        NotificationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

                // In the close branch, the cancel and the analytics event happen only while an
                // instance exists. The disabled setting is stored in every case, and the method
                // returns before any other action is checked.
                if (TextUtils.equals(action, packageActionName)) {
                    if (CleanNotificationManager.instance != null) {
                        cancelNotification();
                        LocationInfoBean locationInfoBean=new LocationInfoBean(SonicApplication.appContext);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(StringDecoder.decode(""), locationInfoBean.getInfo());
                        MobclickAgent.onEvent(SonicApplication.appContext, AppConstants.closeNotificationEvent, hashMap);
                    }
                    AdConfig.setNotificationEnabled(context, false);
                    return;
                }

            if (action.equals(StringDecoder.decode(""))) {
                // lastProgress keeps the unscaled value; only this field is reduced.
                progress = intent.getIntExtra(StringDecoder.decode(""), 0);
                SonicApplication.lastProgress = progress;
                // scale the raw value down to at most 100
                if (progress > 0) {
                    while (progress > 100) {
                        progress /= 10;
                    }
                }
                // Uses integer arithmetic: extras of 50 and 200 give 50 * 100 / 200 = 25.
                progressPercent = (intent.getIntExtra(StringDecoder.decode(""), 100) * 100) / intent.getIntExtra(StringDecoder.decode(""), 0);
                int seconds = intent.getIntExtra(StringDecoder.decode(""), 0);
                // Picks a divisor by magnitude: 5 stays 5.0, 390 becomes 3.9, and 3900 also
                // becomes 3.9.
                durationSeconds = seconds < 1000 ?
                        seconds < 10 ?
                                seconds / 1.0 :
                                seconds / 100.0 :
                        seconds / 1000.0;
                // Only the values 2 and 5 set isCharging. Any other value, including the default
                // 1, clears it.
                switch (intent.getIntExtra(StringDecoder.decode(""), 1)) {
                    case 2:
                    case 5:
                        isCharging = true;
                        break;
                    default:
                        isCharging = false;
                        break;
                }
                // isSaving changes only while isCharging is true: 1 sets it and every other value
                // clears it. When not charging, it keeps its previous value.
                if (isCharging) {
                    switch (intent.getIntExtra(StringDecoder.decode(""), 1)) {
                        case 1:
                            isSaving = true;
                            break;
                        case 2:
                        case 4:
                            isSaving = false;
                            break;
                        default:
                            isSaving = false;
                            break;
                    }
                }
                // Each handled broadcast queues its own message, so several broadcasts within 500
                // ms trigger several rebuilds.
                handler.sendEmptyMessageDelayed(1, 500);
            } else if (action.equals(StringDecoder.decode(""))) {
                refreshInterval = 15;
                handler.sendEmptyMessageDelayed(1, 500);
            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing extra gives 0.
                refreshInterval = intent.getIntExtra(StringDecoder.decode(""), 0);
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * A single receiver object, registered in the constructor and unregistered in destroy; both
     * calls must pass this same reference.
     */
    private final BroadcastReceiver receiver = new NotificationReceiver();

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the manager, and that thread must have one.
     */
    private Handler handler = new NotificationHandler();
}
