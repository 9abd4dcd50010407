/*
 * Stores the application context and builds a LocationInfoBean from it when init is called, and
 * holds both statically.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;

import com.syrafen.kopu.sc.clean.ads.poasklwal.bean.LocationInfoBean;

public class LocationInitializer {
    private static Context appContext;
    private static LocationInfoBean locationInfo;

    public static void init(Context context) {
        appContext = context;
        locationInfo = new LocationInfoBean(context);
    }

}
