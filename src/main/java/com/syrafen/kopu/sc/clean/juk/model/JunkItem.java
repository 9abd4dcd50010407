package com.syrafen.kopu.sc.clean.juk.model;

/**
 * A scan result
 */
public class JunkItem {
    public long size;
}
