/*
 * Holds two decoded key strings and a root path made of the app package name followed by a decoded
 * suffix, all fixed once at class initialization.
 */
package com.syrafen.kopu.sc.clean.comm;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.util.SystemUtils;

public class CommConstants {

    public static final String firstKey= StringDecoder.decode("");

    public static final String secondKey= StringDecoder.decode("");

    public static final String rootPath = SystemUtils.getAppPackageName() + StringDecoder.decode("");

}
