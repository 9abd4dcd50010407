package com.syrafen.kopu.sc.clean.juk.model;

/**
 * An item the user chose to clean
 */
public class JunkSelectionEvent {
    private int type;
    private BaseJunk junk;

    public void setType(int type) {
        this.type = type;
    }

    public void setJunk(BaseJunk junk) {
        this.junk = junk;
    }

    public BaseJunk getJunk() {
        return junk;
    }
}
