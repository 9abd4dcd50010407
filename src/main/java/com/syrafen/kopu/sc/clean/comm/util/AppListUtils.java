/*
 * Gives sets of package names: a fresh empty set that the caller fills with ad packages, and the
 * installed apps whose flags mark them as system apps.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

public class AppListUtils {

    /**
     * The ad apps' packages; the caller adds to it
     */
    public static Set<String> getAdPackages() {
        // A new set is made on each call, so what one caller adds never shows up in another
        // caller's set.
        return new HashSet<>();
    }

    /**
     * The installed system apps' packages
     */
    public static Set<String> getSystemAppPackages(Context context) {
        Set<String> packages = new HashSet<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Entries with no applicationInfo are skipped; only the FLAG_SYSTEM bit decides
            // whether a package is included.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }
}
