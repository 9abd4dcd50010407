/*
 * Holds process-wide state for the app. onCreate stores the application in two static fields for
 * code without a Context, starts two background services and initializes location. The class also
 * wraps one private preferences file holding a launch counter. ProcessManager supplies the storage
 * roots other than the primary one and the installed apps with their labels.
 */
package com.syrafen.kopu.sc.clean.man;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.comm.util.LocationInitializer;
import com.syrafen.kopu.sc.clean.comm.util.ProcessManager;
import com.syrafen.kopu.sc.clean.desktp.SoNotyBandService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SonicApplication extends Application {
    public static final String KEY_CUSTOM_APPS = "custom_apps";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    public static Context appContext;
    private static SonicApplication instance;

    public static int bootSource;
    public static int lastProgress;
    public static String cpuFreqPath;
    public static int lastReading;
    public static int currentLevel;

    private boolean initialized;

    public static Context getAppContext() {
        return appContext;
    }

    public static SonicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the services are started, so getAppContext and getInstance return this object
        // from here on for the rest of the process.
        appContext = this;
        instance = this;
        startService(new Intent(this, SoCanLalService.class));
        startService(new Intent(this, SoNotyBandService.class));
        LocationInitializer.init(this);
    }

    public SharedPreferences getPrefs() {
        return getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return getPrefs();
    }

    public int getLaunchCount() {
        return getPrefs().getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * Reads and then writes the stored count, starting from 0 when none is saved; commit writes
     * synchronously, so a count of 3 is stored as 4 before the method returns.
     */
    public void countLaunch() {
        getPrefs().edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).commit();
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * The storage roots beside the primary one
     */
    public Set<String> getExtraStorageDirs() {
        // Copied into a new HashSet so that removing the primary root leaves ProcessManager's
        // collection as it was; duplicate roots collapse to one entry.
        Set<String> dirs = new HashSet<>(new ProcessManager(this).getStorageRoots());
        // When the primary path is not among the roots, remove changes nothing and every root is
        // returned.
        dirs.remove(Environment.getExternalStorageDirectory().getPath());
        return dirs;
    }

    /**
     * Installed packages and their labels
     */
    public Map getPackageMap() {
        return new ProcessManager(this).getInstalledAppLabels();
    }
}
