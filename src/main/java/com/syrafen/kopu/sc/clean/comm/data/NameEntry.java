/*
 * Exposes a package-private name through getName; nothing here assigns it, so it reads null until
 * code in the same package sets it.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class NameEntry {

    String name;

    public String getName() {
        return this.name;
    }
}
