package com.syrafen.kopu.sc.clean.juk.scan;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;

import java.util.List;

/**
 * Adds one app's cache size from the size query to the scanner's totals
 */
final class PackageStatsObserver extends IPackageStatsObserver.Stub {
    private final JunkScanner scanner;
    private final String packageName;
    private final List<RunningProcessBean> processes;

    PackageStatsObserver(JunkScanner scanner, String packageName, List<RunningProcessBean> processes) {
        this.scanner = scanner;
        this.packageName = packageName;
        this.processes = processes;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        synchronized (scanner) {
            if (!succeeded || stats == null) {
                // like a query that throws: stop waiting for the sizes
                scanner.sizeReady = true;
            } else if (stats.cacheSize > 0L) {
                // sorted by size, as ProcessUtil keeps it
                RunningProcessBean process = new RunningProcessBean();
                process.processName = packageName;
                process.setSize(stats.cacheSize);
                processes.add(process);
                scanner.totalSize += stats.cacheSize;
            }
            scanner.processedCount++;
        }
        JunkScanner.notifyPathScanned(scanner, packageName);
    }
}
