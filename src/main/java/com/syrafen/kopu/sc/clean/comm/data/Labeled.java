/*
 * Holds a label fixed at construction plus a public hits counter that starts at 0 and that this
 * class itself never changes.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class Labeled {

    private String label = "";
    public int hits = 0;

    public Labeled(String label) {

        this.label = label;
    }

    public String getLabel() {

        return this.label;
    }
}
