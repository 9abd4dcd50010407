/*
 * Pairs an index given at construction with an offset that is 0 until setOffset runs; with no
 * getters, only code in the same package can read either value.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class IndexedOffset {

    int offset;
    int index;

    public IndexedOffset(int index) {
        this.index = index;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }
}
