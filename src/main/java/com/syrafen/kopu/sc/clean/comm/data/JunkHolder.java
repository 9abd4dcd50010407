/*
 * Wraps one JunkItem given at construction and returns it from getItem; the null default is always
 * replaced by the constructor argument.
 */
package com.syrafen.kopu.sc.clean.comm.data;

import com.syrafen.kopu.sc.clean.juk.model.JunkItem;

public final class JunkHolder {

    private JunkItem item = null;

    public JunkHolder(JunkItem item) {
        this.item = item;
    }

    public final JunkItem getItem() {

        return this.item;
    }
}
