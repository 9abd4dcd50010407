/*
 * Groups running processes or names under a mode, with a level, text and flag read through
 * getters. Construction picks the data: one constructor sets level and mode only, the other copies
 * a given list into processes for mode 1 or into names for mode 3.
 */
package com.syrafen.kopu.sc.clean.comm.data;

import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class ProcessGroup {

    private int level = 0;
    private String text = "";
    private boolean flagged = false;

    int mode = 0;

    List<RunningProcessBean> processes;
    List<String> names;


    /**
     * This constructor leaves both processes and names null, so getProcesses and getNames return
     * null for groups built this way.
     */
    public ProcessGroup(int level, int mode) {
        this.level = level;
        this.mode = mode;
    }

    /**
     * The raw List is copied without checking its elements, so a wrong element type only fails
     * later, when a caller reads it; a null items list throws a NullPointerException in mode 1 or
     * 3.
     */
    public ProcessGroup(List items, int mode) {

        // mode 1 keeps running processes, mode 3 keeps names
        switch (mode) {

            case 1:
                processes = new ArrayList<RunningProcessBean>(items);
                break;

            case 3:
                names = new ArrayList<>(items);
                break;
        }
        // The mode is stored even when it is neither 1 nor 3; in that case both lists stay null.
        this.mode = mode;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Returns the internal list itself, so a caller's changes to it change this group.
     */
    public final List<RunningProcessBean> getProcesses() {
        return this.processes;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getLevel() {
        return this.level;
    }

    public final List<String> getNames() {
        return this.names;
    }

    public final boolean getFlagged() {
        return this.flagged;
    }
}
