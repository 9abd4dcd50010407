/*
 * Holds one boolean that starts false and changes only through setEnabled, with getEnabled
 * returning the last value set.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class FlagHolder {

    private boolean enabled;

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    public boolean getEnabled() {

        return this.enabled;
    }
}
