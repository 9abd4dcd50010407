package com.syrafen.kopu.sc.clean.juk.scan;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;

import java.util.List;

// SKELETON: compile-only, to be written
final class PackageStatsObserver extends IPackageStatsObserver.Stub {
    PackageStatsObserver(JunkScanner scanner, String packageName, List<RunningProcessBean> processes) {
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
    }
}
