/*
 * Holds a name that stays null until setName is called, after which getName returns the last value
 * set.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class EditableText {

    private String name;
    private boolean modified = false;

    public final String getName() {
        return name;
    }

    public final void setName(String string) {
        name = string;
    }

}
