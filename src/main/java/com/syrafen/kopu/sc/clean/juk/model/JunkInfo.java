package com.syrafen.kopu.sc.clean.juk.model;

import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;

import java.util.List;
import java.util.Set;

/**
 * What the scanner found: one file or folder (path), or an aggregate of paths (the path sets)
 */
public class JunkInfo extends JunkItem {
    // 1 = APK file, 2 = residual / app data, 5 = cache folder, 10 = aggregate
    public int type;
    // 2 = checked, 1 = unchecked
    public int checkState;
    public String name;
    public String path;

    public int subType;
    public int junkType;
    public String title;
    public String rulePath;
    public boolean matchedByRule;
    public List<RunningProcessBean> processes;
    public Set folderPaths;
    public Set filePaths;
    public Set logFilePaths;
    public Set systemCachePaths;
    public Set tempFilePaths;

    public JunkInfo(int type, Object icon, long size, String packageName, int checkState, boolean checked,
                    String description, String name, String path, Object extra) {
        this.type = type;
        this.size = size;
        this.checkState = checkState;
        this.name = name;
        this.path = path;
    }
}
