/*
 * Fetches StorageManager's volume list by calling getVolumeList through reflection, so a failed
 * lookup or invoke reaches the caller as an exception.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.os.storage.StorageManager;

public class VolumeLister {
    private StorageManager storageManager;

    public VolumeLister(Context context) {
        this.storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

    /**
     * The storage volumes StorageManager knows of
     */
    public Object[] listVolumes() throws Exception {
        // The untyped array is returned as it is, and the caller must cast its elements.
        return (Object[]) storageManager.getClass().getMethod("getVolumeList").invoke(storageManager);
    }
}
