package com.syrafen.kopu.sc.clean.juk.bean;

import java.util.ArrayList;

/**
 * A junk target: a rule the user keeps, and the path it points at
 */
public class JunkItem {
    public String packageName;
    public String name;
    public boolean enabled;
    public boolean ignored;
    public boolean disabled;
    public boolean system;
    public boolean removable;
    public boolean selected;
    public ArrayList patches;

    public String path;
    public boolean topLevelOnly;
    public boolean includeSelf;
    public boolean allFiles;
    public ArrayList extensions;
}
