/*
 * Holds one string value; the constructor always overwrites the empty default, so getValue returns
 * whatever was passed, null included.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class Label {

    private String value = "";

    public Label(String value) {
        this.value = value;
    }

    public final String getValue() {

        return this.value;
    }
}
