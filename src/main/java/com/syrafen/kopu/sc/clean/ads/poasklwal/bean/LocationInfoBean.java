/*
 * Gives the device's country code, read from DeviceInfoUtil on each call; the constructor keeps
 * nothing from the context it gets.
 */
package com.syrafen.kopu.sc.clean.ads.poasklwal.bean;

import android.content.Context;

import com.syrafen.kopu.sc.clean.comm.util.DeviceInfoUtil;

public class LocationInfoBean {

    public LocationInfoBean(Context context) {
    }

    /**
     * The device's country code
     */
    public String getInfo() {
        return DeviceInfoUtil.getCountryCode();
    }
}
