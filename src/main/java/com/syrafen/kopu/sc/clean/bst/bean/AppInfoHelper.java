package com.syrafen.kopu.sc.clean.bst.bean;

import android.content.Context;

import com.syrafen.kopu.sc.clean.comm.SoCanLalService;

public class AppInfoHelper {
    private static AppInfoHelper instance;

    public static AppInfoHelper getInstance(SoCanLalService service) {
        if (instance == null) {
            instance = new AppInfoHelper();
        }
        return instance;
    }

    /**
     * The package the junk whitelist always keeps: the app's own, so the cleaner never cleans itself
     */
    public static String getPrimaryPackage(Context context) {
        return context.getPackageName();
    }

    public void start() {
    }

    public void destroy() {
    }
}
