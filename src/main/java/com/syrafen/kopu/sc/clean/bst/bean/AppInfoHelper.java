package com.syrafen.kopu.sc.clean.bst.bean;

import android.content.Context;

import com.syrafen.kopu.sc.clean.comm.SoCanLalService;

// SKELETON: compile-only, to be written
public class AppInfoHelper {
    public static AppInfoHelper getInstance(SoCanLalService service) {
        return new AppInfoHelper();
    }

    public static String getPrimaryPackage(Context context) {
        return null;
    }

    public void start() {
    }

    public void destroy() {
    }
}
