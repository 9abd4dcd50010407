/*
 * Bundles the files, folders, extensions and priority of a scan, all supplied at construction.
 */
package com.syrafen.kopu.sc.clean.comm.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanFilter {

    public static int LEVEL_LOW = 1;
    public static int LEVEL_HIGH = 2;

    private int priority = 0;
    private List folders = new ArrayList();
    private List files = new ArrayList();
    private Set extensions = new HashSet();

    /**
     * Each argument replaces its empty default as given, without a copy, so later changes made
     * through the caller's collections show up here, and a null argument leaves that field null.
     */
    public ScanFilter(List files, Set extensions, List folders, int priority) {
        this.files = files;
        this.extensions = extensions;
        this.folders = folders;
        this.priority = priority;

    }
}
