/*
 * Holds an int count read through getCount; the field is package-private, so code in the same
 * package can change it directly.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class CountBox {

    int count;

    public CountBox(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
