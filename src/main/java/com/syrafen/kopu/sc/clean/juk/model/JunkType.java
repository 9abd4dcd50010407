package com.syrafen.kopu.sc.clean.juk.model;

/**
 * Which of the five result groups
 */
public class JunkType {
    public int index;
    public int titleResId;

    public JunkType(int index, int titleResId) {
        this.index = index;
        this.titleResId = titleResId;
    }
}
