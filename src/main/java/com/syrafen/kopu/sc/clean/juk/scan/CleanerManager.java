package com.syrafen.kopu.sc.clean.juk.scan;

import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.comm.util.AssetConfigCache;

/**
 * Loads the junk rules (AssetConfigCache) once and tells whether they loaded
 */
public class CleanerManager {
    private static CleanerManager instance;
    private boolean ready = false;

    public static synchronized CleanerManager getInstance(SoCanLalService service) {
        if (instance == null) {
            instance = new CleanerManager();
            try {
                AssetConfigCache.getInstance().load(service);
                instance.ready = true;
            } catch (Exception e) {
                // a rule file that does not parse leaves the rules empty
                e.printStackTrace();
            }
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public AssetConfigCache getStatus() {
        return AssetConfigCache.getInstance();
    }
}
