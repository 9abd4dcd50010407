/*
 * Starts the junk scan once a scan service exists to run it. startScan either starts at once or
 * sets scanPending, and getInstance, called with the service, clears that flag and starts the scan
 * then. start gathers the rules from CleanerManager, the storage roots, the download paths, the
 * whitelist and the package labels, and builds a JunkScanner from them. stopScan drops any pending
 * request, then stops and forgets the running scanner. Each static method is synchronized on the
 * class, so the flag and the instance change together.
 */
package com.syrafen.kopu.sc.clean.juk.scan;

import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.comm.util.AssetConfigCache;
import com.syrafen.kopu.sc.clean.comm.util.ProcessManager;
import com.syrafen.kopu.sc.clean.comm.util.StoragePaths;

import java.util.HashSet;

/**
 * Runs the junk scan (JunkScanner) for the scan service; a scan asked for before the service made it starts then
 */
public class ProcessScanner {
    private static ProcessScanner instance;
    private static boolean scanPending = false;
    private SoCanLalService service;
    private JunkScanner scanner;

    public static synchronized ProcessScanner getInstance(SoCanLalService service) {
        if (instance == null) {
            instance = new ProcessScanner();
        }
        // Replaced on every call, so start always uses the latest service.
        instance.service = service;
        if (scanPending) {
            scanPending = false;
            instance.start();
        }
        return instance;
    }

    public static synchronized void startScan() {
        if (instance == null) {
            scanPending = true;
            return;
        }
        instance.start();
    }

    public static synchronized void stopScan() {
        scanPending = false;
        if (instance != null && instance.scanner != null) {
            instance.scanner.stop();
            instance.scanner = null;
        }
    }

    private void start() {
        AssetConfigCache rules = CleanerManager.getInstance(service).getStatus();
        scanner = new JunkScanner(service, new ProcessManager(service).getStorageRoots(), rules.getPairMap(),
                StoragePaths.downloadsPaths, new HashSet<>(JunkWhitelistManager.getInstance(service).queryPatchList()),
                service.getPackageLabels(), rules.getPrimaryRules(), rules.getEntriesByKey());
        scanner.start();
    }
}
