package com.syrafen.kopu.sc.clean.comm;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SoClerMeryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ActivityManager am = (ActivityManager) getSystemService("");
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = am.getRunningServices(100);
        PackageManager pm = SonicApplication.getAppContext().getPackageManager();


        String[] pkgNameList;

        if (appProcessInfos != null) {
            for (int i = 0; i < appProcessInfos.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessInfos.get(i);

                try {
                    ApplicationInfo info = pm.getApplicationInfo(appProcessInfo.processName, 0);
                    boolean isSystemApp = (info.flags & info.FLAG_SYSTEM) != 0;
                    boolean myself = SonicApplication.getAppContext().getPackageName().
                            equals(info.packageName);
                    if (!isSystemApp && !myself) {

                    } else {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }


                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    pkgNameList = appProcessInfo.pkgList;
                    for (int j = 0; j < pkgNameList.length; j++) {

                        am.killBackgroundProcesses(pkgNameList[j]);

                        try {
                            Method forceStopPackage = am.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                            forceStopPackage.setAccessible(true);
                            forceStopPackage.invoke(am, pkgNameList[j]);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        try {
            Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return super.onStartCommand(intent, flags, startId);
    }
}
