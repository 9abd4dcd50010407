package com.syrafen.kopu.sc.clean.comm;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.bst.bean.AppInfoHelper;
import com.syrafen.kopu.sc.clean.comm.data.Blank;
import com.syrafen.kopu.sc.clean.comm.data.Reserved;
import com.syrafen.kopu.sc.clean.comm.data.Sentinel;
import com.syrafen.kopu.sc.clean.comm.data.Stub;
import com.syrafen.kopu.sc.clean.comm.data.Tag;
import com.syrafen.kopu.sc.clean.comm.util.AssetConfigCache;
import com.syrafen.kopu.sc.clean.comm.util.ProcessManager;
import com.syrafen.kopu.sc.clean.juk.scan.CleanerManager;
import com.syrafen.kopu.sc.clean.juk.scan.JunkWhitelistManager;
import com.syrafen.kopu.sc.clean.juk.scan.ProcessScanner;
import com.syrafen.kopu.sc.clean.juk.scan.ThermalMonitor;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoCanLalService extends Service {

    private SonicApplication app;
    private ProcessManager processManager;
    private JunkWhitelistManager whitelistManager;
    public ProcessScanner scanner;
    private AppInfoHelper appInfoHelper;
    public Map packageLabels;
    public Set cleanedPackages;
    private Timer timer;
    public boolean ready;
    private Thread initThread;
    private Thread loaderThread;
    public CleanerManager cleaner;
    public static ThermalMonitor thermalMonitor;
    private PackageChangeReceiver receiver;

    public Set<String> getWhitelistedPackages() {
        return whitelistManager.queryWhitelistSet();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isCleanerReady() {
        return cleaner == null ? false : cleaner.isReady();
    }

    public Set getPackages() {
        return refreshPackages();
    }

    public Set refreshPackages() {
        List<String> cachePackageList = whitelistManager.queryRawNames();

        if (((SonicApplication) this.getApplication()).getLaunchCount() == 0) {
            if (cleanedPackages != null) {
                cleanedPackages.clear();
            }
        }
        for (String p : cachePackageList) {
            cleanedPackages.add(p);
        }
        return cleanedPackages;
    }

    public AssetConfigCache getCleanerStatus() {
        return cleaner.getStatus();
    }

    public Map getPackageLabels() {
        return packageLabels;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        processManager = new ProcessManager(this);
        receiver = new PackageChangeReceiver();
        receiver.service = this;
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringDecoder.decode(""));
        packageFilter.addAction(StringDecoder.decode(""));
        packageFilter.addDataScheme(StringDecoder.decode(""));
        registerReceiver(receiver, packageFilter);
        app = (SonicApplication) getApplication();
        app.setInitialized(true);
        cleanedPackages = new CopyOnWriteArraySet();
        ready = false;
        Thread pmapThread = new Thread(new PackageMapLoader());
        pmapThread.start();
        initThread = new Thread(new ServiceInitializer());
        initThread.start();
        loaderThread = new Thread(new CleanerLoader(this));
        loaderThread.start();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        Thread pinThread = new Thread(new NoopRunnable(this));
        pinThread.start();

        app.getPrefs().edit().putBoolean(StringDecoder.decode(""), false).commit();
        EventBus.getDefault().post(new Tag());
    }

    @Override
    public void onDestroy() {
        if (appInfoHelper != null) {
            appInfoHelper.destroy();
        }
        if (whitelistManager != null) {
            whitelistManager.destroy();
        }
        if (thermalMonitor != null) {
            thermalMonitor.destroy();
        }
        unregisterReceiver(receiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (timer != null) {
            timer.cancel();
        }
        try {

            Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Blank event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Reserved event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Sentinel event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Stub event) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startForeground(10001,
                new Notification(R.drawable.courgar_shield_icon_trans,
                        StringDecoder.decode(""),
                        System.currentTimeMillis()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        app = (SonicApplication) getApplication();
        return super.onStartCommand(intent, 1, startId);
    }

    class CleanerLoader implements Runnable {
        public SoCanLalService service;

        CleanerLoader(SoCanLalService owner) {
            service = owner;
        }

        @Override
        public final void run() {
            service.cleaner = CleanerManager.getInstance(service);
        }
    }

    class NoopRunnable implements Runnable {
        public SoCanLalService service;

        NoopRunnable(SoCanLalService owner) {
            service = owner;
        }

        @Override
        public final void run() {
        }
    }


    class ServiceInitializer implements Runnable {
        @Override
        public final void run() {
            whitelistManager = JunkWhitelistManager.getInstance(SoCanLalService.this);
            whitelistManager.register();
            scanner = ProcessScanner.getInstance(SoCanLalService.this);
            thermalMonitor = ThermalMonitor.getInstance(SoCanLalService.this);
            appInfoHelper = AppInfoHelper.getInstance(SoCanLalService.this);
            appInfoHelper.start();
        }
    }

    class PackageMapLoader implements Runnable {
        @Override
        public final void run() {
            ready = false;
            ProcessManager processManager = new ProcessManager(SoCanLalService.this);
            packageLabels = Collections.synchronizedMap(processManager.getInstalledAppLabels());
            ready = true;
        }
    }


}
