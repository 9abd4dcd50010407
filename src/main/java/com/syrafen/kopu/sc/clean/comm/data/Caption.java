/*
 * Holds one label string that is set at construction and read through getLabel; no method changes
 * it later.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public final class Caption {

    private String label;

    public Caption(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
