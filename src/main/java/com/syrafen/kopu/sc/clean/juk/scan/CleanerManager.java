package com.syrafen.kopu.sc.clean.juk.scan;

import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.comm.util.AssetConfigCache;

// SKELETON: compile-only, to be written
public class CleanerManager {
    public static CleanerManager getInstance(SoCanLalService service) {
        return new CleanerManager();
    }

    public boolean isReady() {
        return false;
    }

    public AssetConfigCache getStatus() {
        return AssetConfigCache.getInstance();
    }
}
