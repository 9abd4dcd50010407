/*
 * Pairs two public mutable ints; the constructor's order of assignment has no effect because the
 * fields are independent.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class IndexPair {

    public int first = 0;
    public int second = 0;

    public IndexPair(int first, int second) {
        this.second = second;
        this.first = first;
    }

}
