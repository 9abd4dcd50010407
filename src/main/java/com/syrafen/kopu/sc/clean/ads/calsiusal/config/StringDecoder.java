package com.syrafen.kopu.sc.clean.ads.calsiusal.config;

/**
 * Hands back the app's string constants as they are kept in the code.
 */
public class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}
