/*
 * Holds an int given at construction and returned by getValue; the field is package-private.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class IntHolder {

    int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
