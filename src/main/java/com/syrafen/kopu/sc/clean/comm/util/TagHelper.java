/*
 * Returns the prefix that StringDecoder.decode yields for its constant.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

public class TagHelper {

    public static String getPrefix() {
        return StringDecoder.decode("");
    }
}
