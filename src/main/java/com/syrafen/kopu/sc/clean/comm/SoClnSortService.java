package com.syrafen.kopu.sc.clean.comm;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.ads.poasklwal.bean.LocationInfoBean;
import com.syrafen.kopu.sc.clean.ads.poasklwal.lopi.AdLoader;
import com.syrafen.kopu.sc.clean.ads.poasklwal.lopi.WeaS;
import com.syrafen.kopu.sc.clean.ads.poasklwal.service.AdCacheService;
import com.syrafen.kopu.sc.clean.comm.data.FlagHolder;
import com.syrafen.kopu.sc.clean.comm.util.FormatUtil;
import com.syrafen.kopu.sc.clean.comm.util.SystemUtils;
import com.syrafen.kopu.sc.clean.lok.LockHelper;
import com.syrafen.kopu.sc.clean.man.ConnectionChecker;
import com.syrafen.kopu.sc.clean.man.SonicApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoClnSortService extends Service {
    private static final String logTag = SoClnSortService.class.getSimpleName();
    private long delayMillis;
    private CleanNotificationManager notificationManager;
    private LocationInfoBean locationInfo;
    private LockHelper lockHelper;
    private AdLoader adLoader;

    private void startForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(9527518, null);
            }
        } catch (Exception e) {
        }
    }

    public void setNotificationShown(boolean shown) {
        notificationManager.setNotificationShown(shown);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.locationInfo = new LocationInfoBean(this);
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), this.locationInfo.getInfo());
        hashMap.put(StringDecoder.decode(""), "" + SonicApplication.bootSource);
        MobclickAgent.onEvent(this, AppConstants.SORT_SERVICE_EVENT, hashMap);
        if (AdConfig.getAdCacheMode(this) == 1) startService(new Intent(this, AdCacheService.class));
        if (AdConfig.isAdCacheEnabled(this)) startService(new Intent(this, WeaS.class));
        this.adLoader = AdLoader.getInstance(this);
        this.adLoader.load();
        this.lockHelper = LockHelper.getInstance(this);
        this.notificationManager = CleanNotificationManager.getInstance(this);
        String date = (String) SystemUtils.getPreference(this, AppConstants.PREF_FILE_PIN, StringDecoder.decode(""), String.class, "");
        String currentDate = SystemUtils.getCurrentDate();
        int count = ((Integer) SystemUtils.getPreference(this, AppConstants.PREF_FILE_PIN, StringDecoder.decode(""), Integer.class, 0)).intValue();
        boolean booleanValue = ((Boolean) SystemUtils.getPreference(this, AppConstants.PREF_FILE_PIN, StringDecoder.decode(""), Boolean.class, true)).booleanValue();
        this.delayMillis = 10000;
        long adIntervalSeconds = AdConfig.getAdIntervalSeconds(this, 5);
        if (adIntervalSeconds > 0) {
            this.delayMillis = 1000 * adIntervalSeconds;
        }
        long lastTime = ((Long) SystemUtils.getPreference(this, AppConstants.PREF_FILE_PIN, StringDecoder.decode(""), Long.class, 0)).longValue();
        if (System.currentTimeMillis() - lastTime < this.delayMillis || (count >= 3 && !FormatUtil.isEmptyText(date) && date.equals(currentDate))) {
            if (booleanValue) {
            }
        }
        this.startForegroundCompat();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onResume(this);

    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        if (this.lockHelper != null) {
            this.lockHelper.release();
        }
        if (this.notificationManager != null) {
            this.notificationManager.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        synchronized (this) {
            Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        }

        if (this.adLoader != null) {
            this.adLoader.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(FlagHolder flagHolder) {
        try {
            this.notificationManager.setNotificationShown(flagHolder.getEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (ConnectionChecker.isConnected(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setNotificationShown(false);
                    setNotificationShown(true);
                }
            }, 1000);
        }
        Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        return START_NOT_STICKY;
    }
}
