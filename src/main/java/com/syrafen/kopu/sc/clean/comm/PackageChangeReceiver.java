package com.syrafen.kopu.sc.clean.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;

public class PackageChangeReceiver extends BroadcastReceiver {
    public SoCanLalService service;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service != null && service.ready) {
            if (StringDecoder.decode("").equals(intent.getAction())) {
                service.packageLabels.remove(intent.getDataString().split(StringDecoder.decode(""))[1]);
            }
            if (StringDecoder.decode("").equals(intent.getAction())) {
                String packageName = intent.getDataString().split(StringDecoder.decode(""))[1];
                PackageManager pm = context.getPackageManager();
                String label = "";
                try {
                    ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    label = pm.getApplicationLabel(info).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                service.packageLabels.put(packageName, label);
            }
        }


        try {
            Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        }
    }
}
