/*
 * Builds, once at class load, the fixed set of external-storage paths and name sets that the rest
 * of the app reads as plain static fields. Each path string joins the external storage root from
 * Environment with a segment produced by StringDecoder.decode. The three name sets are HashSet
 * subclasses that fill themselves in their constructors, and the downloads set asks Environment
 * for the public Downloads folder. getScanPaths is the only method; it combines decoded names with
 * the app's package name from SystemUtils into a new list on every call.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import static com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder.decode;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * All members are static and initialize in the order they appear when the class is first touched,
 * so every decode and Environment call below runs at that moment; an exception thrown there
 * surfaces as an ExceptionInInitializerError and leaves the class unusable for the rest of the
 * process.
 */
public class StoragePaths {

    /**
     * Built as root, separator, decoded segment, separator. For example, with a root of
     * /storage/emulated/0 and a decoded segment X the result is /storage/emulated/0/X/. The
     * trailing separator lets callers append a file name directly without adding one.
     */
    public static final String cacheDirPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator
            + decode("") + File.separator;

    /**
     * Built the same way as cacheDirPath, with its own decoded segment and a trailing separator,
     * so the same append rule applies.
     */
    public static final String logDirPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator
            + decode("") + File.separator;

    /**
     * Follows the same root, segment and trailing-separator pattern as the two paths above it.
     */
    public static final String dataDirPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator
            + decode("") + File.separator;

    /**
     * Unlike the three directory paths above, this uses getPath rather than getAbsolutePath and
     * has no trailing separator, so callers must add File.separator themselves before appending a
     * child name.
     */
    public static final String externalRootPath = Environment
            .getExternalStorageDirectory().getPath();

    /**
     * Holds either the public Downloads directory path or nothing, because DownloadsPathSet
     * swallows any failure. Callers must therefore handle an empty set.
     */
    public static final HashSet<String> downloadsPaths = new DownloadsPathSet();

    /**
     * Declared as HashSet<String> because the filling subclass is package-private. Being final
     * fixes only the reference: any caller can still add or remove entries, and every other reader
     * sees the change.
     */
    public static final HashSet<String> excludedNamesSmall = new SmallListSet();

    /**
     * Like the other name sets, its size is the number of distinct decoded values, which can be
     * fewer than the add calls in its constructor because a HashSet keeps each value once.
     */
    public static final HashSet<String> excludedNamesMedium = new MediumListSet();
    /**
     * Filled by LargeListSet at class load. The same sharing rule as excludedNamesSmall applies,
     * since the instance is a single static set.
     */
    public static final HashSet<String> excludedNamesLarge = new LargeListSet();

    /**
     * A zero-length outer array with no rows; indexing any row throws
     * ArrayIndexOutOfBoundsException, so readers must check its length first.
     */
    public static final int[][] emptyIntTable = {};
    /**
     * Starts false and is a plain, non-volatile static; nothing in this class changes it.
     */
    public static boolean initialized = false;

    /**
     * Returns a list whose order matches the add calls: three decoded entries first, then the
     * package name. Duplicates are kept here, unlike in the sets.
     */
    public static List<String> getScanPaths() {
        // A fresh ArrayList is built on every call, so a caller can modify its copy without
        // affecting later calls. It also means decode and SystemUtils run again each time.
        List<String> result = new ArrayList<>();
        result.add(decode(""));
        result.add(decode(""));
        result.add(decode(""));
        // Added last, so code that reads the list by position finds the package name at the final
        // index.
        result.add(SystemUtils.getAppPackageName());
        return result;
    }

    /**
     * Fills itself in its constructor, so a new instance is already populated. The single instance
     * created for excludedNamesSmall is the one the app shares.
     */
    static final class SmallListSet extends HashSet<String> {
        SmallListSet() {
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
        }
    }

    /**
     * Uses the same self-filling pattern as SmallListSet. Each decode call runs once, when
     * excludedNamesMedium is initialized.
     */
    static final class MediumListSet extends HashSet<String> {
        MediumListSet() {
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
        }
    }

    /**
     * Uses the same self-filling pattern as the smaller sets but has the most entries, so its
     * constructor is the largest share of decode work during class initialization.
     */
    static final class LargeListSet extends HashSet<String> {
        LargeListSet() {
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
            add(decode(""));
        }
    }

    /**
     * Unlike the name sets, this one queries the device at construction rather than decoding fixed
     * values. Its contents are therefore the Downloads path reported by Environment when the class
     * loads, and the set is not refreshed afterwards.
     */
    static final class DownloadsPathSet extends HashSet<String> {
        DownloadsPathSet() {
            // Any Exception from the Environment call, or a null result whose getPath call then
            // throws, is caught and ignored. The set stays empty instead of failing the class
            // initialization that every other field depends on.
            try {
                add(Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS).getPath());
            } catch (Exception e) {
                // Failed, do nothing
            }
        }
    }
}
