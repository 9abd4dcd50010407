/*
 * Holds a static current state read through getCurrent; nothing in the class assigns it, so
 * getCurrent returns 0, which matches neither state constant.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class StateCounter {

    private static int current = 0;
    /**
     * These constants are static but not final, so any code can change them.
     */
    public static int STATE_IDLE = 1;
    public static int STATE_BUSY = 2;


    public static int getCurrent() {
        return current;
    }
}
