/*
 * Finds reclaimable storage on an Android device using four worker threads, and posts each finding
 * as a JunkInfo on the default EventBus, with progress paths posted as Caption events. start()
 * launches the size, external-file, app-residual and rule threads as static activity flags allow;
 * each thread ends by posting its own IntHolder code, and stop() sets the shared volatile cancel
 * flag that the scan loops poll. The threads share the rule maps, the known-app map and the
 * storage roots. The two synchronized scan methods lock the scanner, so their rebuilds of the
 * shared pendingPaths set never overlap. Findings are posted only while the scanner belongs to the
 * newest session and has not been cancelled.
 */
package com.syrafen.kopu.sc.clean.juk.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.data.Caption;
import com.syrafen.kopu.sc.clean.comm.data.CountBox;
import com.syrafen.kopu.sc.clean.comm.data.Empty;
import com.syrafen.kopu.sc.clean.comm.data.IntHolder;
import com.syrafen.kopu.sc.clean.comm.data.JunkHolder;
import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;
import com.syrafen.kopu.sc.clean.comm.util.AppUtil;
import com.syrafen.kopu.sc.clean.comm.util.AssetConfigCache;
import com.syrafen.kopu.sc.clean.comm.util.FileSizeHelper;
import com.syrafen.kopu.sc.clean.comm.util.JunkCleaner;
import com.syrafen.kopu.sc.clean.comm.util.PackageDetail;
import com.syrafen.kopu.sc.clean.comm.util.ProcessEntry;
import com.syrafen.kopu.sc.clean.comm.util.ProcessManager;
import com.syrafen.kopu.sc.clean.comm.util.RunningProcessComparator;
import com.syrafen.kopu.sc.clean.comm.util.StoragePaths;
import com.syrafen.kopu.sc.clean.juk.SoJkCanActivity;
import com.syrafen.kopu.sc.clean.juk.bean.JunkCategory;
import com.syrafen.kopu.sc.clean.juk.bean.JunkItem;
import com.syrafen.kopu.sc.clean.juk.model.JunkInfo;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one scan session. Its static helpers take the instance as a parameter, and
 * the worker tasks call them in a fixed order. Any number of instances may exist, but the static
 * session counter means only the most recently constructed one can still post findings or
 * completion codes.
 */
final class JunkScanner {

    private static final String TAG = JunkScanner.class.getSimpleName();
    /**
     * Raised by every constructor, and the new scanner copies it as its sessionId. This lets an
     * older scanner that is still running notice it is stale. Example: the first scanner gets 1;
     * building a second raises the counter to 2, and from then on the first scanner's postJunkItem
     * and notify calls compare 1 with 2 and post nothing.
     */
    private static long sessionCounter = 0L;
    /**
     * Each of the four threads is created once in the constructor and started by start(). A Thread
     * can be started only once, so calling start() a second time on the same scanner throws
     * IllegalThreadStateException for any thread already started.
     */
    private final Thread appThread;
    private final Thread externalThread;
    private final Thread ruleThread;
    private final Thread sizeThread;
    /**
     * Compared with the static counter before posting findings or completion codes. The two are
     * equal only for the newest scanner.
     */
    private long sessionId;
    Context context;
    /**
     * Empty directories found by scanStorage. The app thread creates this set just before calling
     * scanStorage, which clears it again, so scanStorage must not run before that assignment.
     */
    private Set emptyDirs;
    /**
     * Extra folders supplied by the application object. They are listed one level deep in the
     * third pass of scanExternalFiles, and stay null when there is no application context.
     */
    private Set extraStorageDirs;
    /**
     * Running total of the sizes of every existing whitelist target, summed by scanJunkTargets and
     * reported on its single combined item.
     */
    private long cacheSize;
    /**
     * Guards the size thread's final report so the aggregate size item and code 5 are posted at
     * most once.
     */
    private boolean processDone = false;
    /**
     * Cleared when package-size queries begin. It is set again by a query failure, by an early
     * exit on newer platforms, by stop() or by the size thread's final report. The size wait loop
     * leaves as soon as it sees true.
     */
    boolean sizeReady = true;
    /**
     * Paths of temporary files found by scanStorage; created together with emptyDirs and logFiles.
     */
    private Set tempFiles;
    /**
     * Display name for the DCIM thumbnails item, read once from resources in the constructor.
     */
    private String thumbnailsFolder;
    /**
     * Start of the size pass. The size wait loop gives up 30000 ms after this time.
     */
    private long sizeStartTime = 0L;
    /**
     * Start of the storage walk. scanDirectory stops descending once 30000 ms have passed since
     * this time.
     */
    private long scanStartTime;
    long pendingSize = 0L;
    long scanCount = 0L;
    /**
     * Total reported by the size thread's aggregate item. startPackageSizeQuery resets it to zero
     * before any query is issued.
     */
    long totalSize = 0L;
    /**
     * Reset to zero when queries start. The size wait loop ends once this value reaches the number
     * of known apps.
     */
    int processedCount = 0;
    /**
     * Absolute paths that isExcludedPath checks. In the plain mode they are matched exactly; in
     * the rule mode they are the pool each rule pattern must also match.
     */
    private Set<String> excludedPaths;
    private Set logFiles;
    /**
     * Scratch set of paths for the item being built. Collectors add to whatever set this field
     * holds at the time. Each caller installs a new set first and then hands that set to the
     * posted JunkInfo, so a posted set must never be reused or cleared.
     */
    private Set pendingPaths;
    /**
     * Strips storage-root prefixes from paths and supplies the installed-app labels used when the
     * caller passes no known apps.
     */
    private ProcessManager pathHelper;
    /**
     * Per-app results gathered by the size pass. It is created as a synchronized list by the size
     * thread, so it is null until that thread runs.
     */
    private List<RunningProcessBean> runningProcesses;
    /**
     * Relative folder path mapped to its category. The scanner keeps the caller's map by
     * reference, so changes the caller makes later are seen here.
     */
    private Map<String, JunkCategory> rules;
    /**
     * Apps treated as installed. Keys are matched as package names, and values are compared with
     * rule app names in loadCustomRules.
     */
    private Map knownApps;
    /**
     * Package name mapped to its path rules. A rule with pathType 0 is a fixed path; any other
     * rule holds the decoded wildcard marker and is expanded against real folders.
     */
    private Map<String, List<PackageDetail>> packageRules;
    /**
     * Relative folder path mapped to the entries that may own it. A folder is reported only when
     * none of those owners is installed.
     */
    private Map residualRules;
    private PackageManager packageManager;
    private Set scanDirs;
    /**
     * Prefixes joined directly to relative rule paths, so each rule path must begin with its own
     * separator where one is needed. The list is kept by reference.
     */
    private List<String> storageRoots;
    /**
     * Volatile so that stop(), called on another thread, is seen by every worker loop without
     * locking.
     */
    private volatile boolean cancelled = false;

    /**
     * Builds the four worker threads without starting them and claims a new session number.
     * knownApps, scanDirs, excludedPaths, packageRules and residualRules are copied into new
     * collections, so later changes by the caller do not reach this scan. storageRoots and rules
     * are kept by reference. A null scanDirs, excludedPaths, packageRules or residualRules makes
     * its copy constructor throw NullPointerException.
     */
    public JunkScanner(Context context, List storageRoots, Map rules, Set scanDirs, Set excludedPaths,
                       Map knownApps, Map packageRules, Map residualRules) {
        this.cacheSize = 0L;
        this.externalThread = new Thread(new ExternalScanTask());
        this.sizeThread = new Thread(new SizeWaitTask());
        this.ruleThread = new Thread(new RuleScanTask());
        this.appThread = new Thread(new AppScanTask());
        sessionCounter += 1L;
        this.sessionId = sessionCounter;
        this.context = context;
        this.pathHelper = new ProcessManager(context);
        this.thumbnailsFolder = context.getResources().getString(R.string.thumbnails_folder);
        // A null or empty map makes the scanner fall back to the process helper's own list of
        // installed-app labels.
        if (knownApps != null && knownApps.size() != 0) {
            this.knownApps = new HashMap(knownApps);
        } else {
            this.knownApps = this.pathHelper.getInstalledAppLabels();
        }

        this.scanDirs = new HashSet(scanDirs);
        this.storageRoots = storageRoots;
        this.rules = rules;
        this.excludedPaths = new HashSet(excludedPaths);
        this.packageRules = new HashMap(packageRules);
        this.residualRules = new HashMap(residualRules);
        this.packageManager = context.getPackageManager();
    }


    /**
     * Reports standalone files in three passes. The first covers the scanDirs entries themselves,
     * the second the children of configured folders under every storage root, and the third the
     * children of the application's extra storage folders. A file qualifies when it exists, its
     * path ends with the decoded suffix and its parent folder is not an excluded path. Each
     * accepted file is posted first as a progress path and then as a file finding. Every loop
     * checks the cancel flag per entry and returns at once when it is set.
     */
    static void scanExternalFiles(JunkScanner instance) {
        Context application = instance.context.getApplicationContext();
        // Without an application context the extra folders stay null and the third pass is
        // skipped.
        if (application != null) {
            instance.extraStorageDirs = ((SonicApplication) application).getExtraStorageDirs();
        }

        // The whitelist is loaded once and reused by all three passes and by the recursive walk.
        List whitelist = JunkWhitelistManager.getInstance(application).queryPackageColumn();
        File externalDir = null;
        for (String path : (Set<String>) instance.scanDirs) {
            externalDir = new File(path);
            if (instance.cancelled) {
                return;
            }

            // This pass tests each scanDirs entry itself rather than its children, and has no
            // isFile check. Its whitelist call passes false as the last argument, where the other
            // passes pass true.
            if (externalDir.exists() && path.endsWith(StringDecoder.decode(""))
                    && !instance.isExcludedPath(externalDir.getParentFile().getAbsolutePath(), null)) {
                instance.postScanPath(externalDir.getPath());
                instance.addFileItem(externalDir, !JunkCleaner.isWhitelisted(application,
                        externalDir.getParentFile().getAbsolutePath(), whitelist, false));
            }
        }

        // Folder list: the asset config keys, plus the StoragePaths scan paths, plus one decoded
        // special entry. Because the HashSet drops duplicates, each folder is visited once per
        // storage root.
        HashSet dirs = new HashSet<>(AssetConfigCache.getInstance().getKeyList());
        dirs.addAll(StoragePaths.getScanPaths());
        dirs.add(StringDecoder.decode(""));
        for (String dirPath : (HashSet<String>) dirs) {
            for (String root : instance.storageRoots) {
                // Only the special entry is walked recursively from each root. Every other folder
                // is listed one level deep, so files in its subfolders are not seen.
                if (dirPath.equals(StringDecoder.decode(""))) {
                    scanDirectoryRecursive(new File(root + dirPath), externalDir, instance, whitelist, application);
                    continue;
                }
                externalDir = new File(root + dirPath);
                File[] extFiles = externalDir.listFiles();
                // listFiles returns null for a missing or unreadable folder, and that case is
                // skipped like an empty folder.
                if (extFiles != null && extFiles.length > 0) {
                    for (int i = 0; i < extFiles.length; ++i) {
                        if (instance.cancelled) {
                            return;
                        }

                        if (extFiles[i] != null && extFiles[i].exists()
                                && extFiles[i].getAbsolutePath().endsWith(StringDecoder.decode(""))
                                && extFiles[i].isFile()
                                && !instance.isExcludedPath(extFiles[i].getParentFile().getAbsolutePath(), null)) {
                            instance.postScanPath(extFiles[i].getPath());
                            // A parent folder whose path contains a junk keyword forces the file
                            // to be unchecked. Otherwise the file is checked unless its parent
                            // folder is whitelisted.
                            if (JunkCleaner.containsJunkKeyword(extFiles[i].getParentFile().getAbsolutePath())) {
                                instance.addFileItem(extFiles[i], false);
                            } else {
                                instance.addFileItem(extFiles[i], !JunkCleaner.isWhitelisted(application,
                                        extFiles[i].getParentFile().getAbsolutePath(), whitelist, true));
                            }
                        }
                    }
                }
            }
        }

        // The third pass applies only the whitelist to decide the checked flag; it has no
        // junk-keyword override.
        if (instance.extraStorageDirs != null && instance.extraStorageDirs.size() > 0) {
            for (String dirPath : (Set<String>) instance.extraStorageDirs) {
                File[] extraFiles = new File(dirPath).listFiles();
                if (extraFiles != null) {
                    for (int i = 0; i < extraFiles.length; ++i) {
                        if (instance.cancelled) {
                            return;
                        }

                        if (extraFiles[i] != null && extraFiles[i].exists()
                                && extraFiles[i].getAbsolutePath().endsWith(StringDecoder.decode(""))
                                && extraFiles[i].isFile()
                                && !instance.isExcludedPath(extraFiles[i].getParentFile().getAbsolutePath(), null)) {
                            instance.postScanPath(extraFiles[i].getPath());
                            instance.addFileItem(extraFiles[i], !JunkCleaner.isWhitelisted(application,
                                    extraFiles[i].getParentFile().getAbsolutePath(), whitelist, true));
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts one aggregate finding for the size pass. Only a positive total produces an item, so a
     * total of zero posts nothing. The shared process list is sorted in place with
     * RunningProcessComparator and then attached to the item. The list must already exist, which
     * holds because only the size thread calls this method, after creating the list.
     */
    static void reportTotalSize(JunkScanner instance, long totalSize) {
        if (totalSize > 0L) {
            JunkInfo junkItem = new JunkInfo(2, null, totalSize, "", 2, true, "", "", "", null);
            junkItem.subType = 1;
            Collections.sort(instance.runningProcesses, new RunningProcessComparator());
            junkItem.processes = instance.runningProcesses;
            junkItem.size = totalSize;
            instance.postJunkItem(junkItem);
        }
    }

    /**
     * Static entry point that lets code holding a scanner post a progress path through the same
     * cancel check.
     */
    public static void notifyPathScanned(JunkScanner instance, String path) {
        instance.postScanPath(path);
    }

    /**
     * Gate for every finding. An item is dropped when the scanner is not the newest session or has
     * been cancelled. It is also dropped when its name contains any keyword from the large
     * excluded-name list, compared with both sides lower-cased. Items with a null name skip the
     * keyword test and are posted. Example: a keyword written in capitals still blocks a
     * lower-case name that contains it.
     */
    private void postJunkItem(JunkInfo junkItem) {
        if (this.sessionId == sessionCounter && !this.cancelled) {
            String name = junkItem.name;
            // Null means no keyword was found; any non-null value blocks posting.
            Integer blocked = null;
            if (name != null) {
                Iterator<String> iterator = StoragePaths.excludedNamesLarge.iterator();

                while (iterator.hasNext()) {
                    String keyword = iterator.next();
                    if (name.toLowerCase().contains(keyword.toLowerCase())) {
                        blocked = 1;
                        break;
                    }
                }
            }

            if (blocked == null) {
                EventBus.getDefault().post(new JunkHolder(junkItem));
            }
        }
    }

    /**
     * Depth-first walk used for the special folder of the second pass. Qualifying files follow the
     * same rules as that pass: a junk keyword in the parent path makes the item unchecked, and
     * otherwise the whitelist decides. The recursion has no depth limit.
     */
    private static void scanDirectoryRecursive(File dir, File lastVisited, JunkScanner instance, List<String> whitelist,
                                               Context context) {
        File[] children = dir.listFiles();
        if (children != null) {
            int length = children.length;
            File prevFile = lastVisited;

            for (int i = 0; i < length; ++i) {
                File file = children[i];
                // Subfolders are entered before the cancel flag is read. A cancel return leaves
                // only the current level, so each enclosing level stops at its next file rather
                // than at once.
                if (file.isDirectory()) {
                    scanDirectoryRecursive(file, prevFile, instance, whitelist, context);
                } else {
                    if (instance.cancelled) {
                        return;
                    }

                    // The parent-folder exclusion uses the plain mode, so only an exact excluded
                    // path blocks the file.
                    if (file != null && file.exists() && file.getAbsolutePath().endsWith(StringDecoder.decode(""))
                            && file.isFile() && !instance.isExcludedPath(file.getParentFile().getAbsolutePath(), null)) {
                        instance.postScanPath(file.getPath());
                        if (JunkCleaner.containsJunkKeyword(file.getParentFile().getAbsolutePath())) {
                            instance.addFileItem(file, false);
                            prevFile = file;
                            continue;
                        }
                        instance.addFileItem(file, !JunkCleaner.isWhitelisted(context,
                                file.getParentFile().getAbsolutePath(), whitelist, true));
                    }

                    prevFile = file;
                }
            }
        }
    }

    /**
     * Posts one cache finding of type 5 for a folder or file, using pkg and label as given. The
     * caller supplies the size, usually from sizeOf, and the item is always posted as checked.
     */
    private void addCacheItem(File dir, String pkg, String label, long size) {
        postJunkItem(new JunkInfo(5, null, size, pkg, 2, true, label, label, dir.getPath(), null));
    }

    /**
     * Posts a residual finding for a folder or file that belongs to an installed app. An empty
     * label falls back to the app label for pkg, and then to a decoded default. The junk suffix
     * resource is appended to the title. The checked flag sets both the boolean argument and the
     * level argument, which is 2 when checked and 1 otherwise.
     */
    private void addResidualItem(File dir, String label, String pkg, String description, boolean checked) {
        if (TextUtils.isEmpty(label)) {
            label = AppUtil.getAppLabel(this.context, pkg);
            if (TextUtils.isEmpty(label)) {
                label = StringDecoder.decode("");
            }
        }

        JunkInfo junkItem = new JunkInfo(2, null, 0L, pkg, checked ? 2 : 1, checked, description,
                AppUtil.sanitizeText(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix),
                dir.getAbsolutePath(), null);
        junkItem.subType = 0;
        // The size is computed before the emptiness check, so even a folder that ends up not
        // posted costs a full size computation.
        long totalSize = junkItem.size = sizeOf(dir);
        // A directory is posted only when it has at least one child, and a plain file only when
        // its size is above zero. A missing path is not a directory and sizes to zero, so it is
        // never posted.
        if (dir.isDirectory()) {
            try {
                File[] subFiles = dir.listFiles();
                if (subFiles != null && subFiles.length > 0) {
                    this.postJunkItem(junkItem);
                }
            } catch (OutOfMemoryError ex) {
            }
        } else if (totalSize > 0L) {
            this.postJunkItem(junkItem);
        }
    }

    /**
     * Posts a file finding of type 1. Its size is the file length, and both the name and the title
     * come from reading the path as an APK, so that lookup runs twice for each file.
     */
    private void addFileItem(File file, boolean junk) {
        this.postJunkItem(new JunkInfo(1, null, file.length(),
                AppUtil.getAppLabelFromApk(this.context, file.getAbsolutePath()), 2, junk,
                file.getPath(), AppUtil.getAppLabelFromApk(this.context, file.getAbsolutePath()),
                file.getAbsolutePath(), null));
    }

    /**
     * Fills pendingPaths for one whitelist target. With topLevelOnly set, subfolders are neither
     * added nor entered, so only direct files can count. Otherwise each subfolder is added before
     * its contents are collected. A file is added when the target takes all files, or when its
     * extension is in the target's extension list; a target with neither adds no files.
     */
    private void collectFiles(String basePath, JunkItem junkItem, boolean topLevelOnly) {
        if (!this.cancelled) {
            File baseDir = new File(basePath);
            if (baseDir.exists() && baseDir.isDirectory()) {
                try {
                    File[] children = baseDir.listFiles();
                    if (children != null && children.length > 0) {
                        for (File item : children) {
                            if (this.cancelled) {
                                return;
                            }

                            if (item != null && item.exists()) {
                                if (item.isDirectory()) {
                                    if (!topLevelOnly) {
                                        this.pendingPaths.add(item.getAbsolutePath());
                                        this.collectFiles(item.getAbsolutePath(), junkItem, topLevelOnly);
                                    }
                                } else if (junkItem.allFiles) {
                                    this.pendingPaths.add(item.getAbsolutePath());
                                } else if (junkItem.extensions != null && junkItem.extensions.size() > 0) {
                                    ArrayList extensions = junkItem.extensions;
                                    String fileName = item.getName();
                                    // The extension is the text after the last decoded marker. It
                                    // stays empty when the marker is absent or is the first
                                    // character of the name, so such files match only an empty
                                    // entry in the extension list.
                                    String ext = "";
                                    if (fileName.lastIndexOf(StringDecoder.decode("")) != -1
                                            && fileName.lastIndexOf(StringDecoder.decode("")) != 0) {
                                        ext = fileName.substring(fileName.lastIndexOf(StringDecoder.decode("")) + 1);
                                    }

                                    if (extensions.contains(ext)) {
                                        this.pendingPaths.add(item.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError ex) {
                } catch (StackOverflowError ex) {
                }
            }
        }
    }

    /**
     * Posts one aggregate item for all empty folders found by scanStorage. The set itself is
     * stored on the item. The size is the sum of sizeOf over the folders that still exist, so
     * folders deleted since the walk add nothing. The only caller passes a non-empty set.
     */
    private void addEmptyFolders(Set paths) {
        long folderSize = 0L;
        JunkInfo junkItem = new JunkInfo(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.subType = 2;
        junkItem.folderPaths = paths;
        junkItem.title = this.context.getResources().getString(R.string.empty_folder);
        for (String path : (Set<String>) paths) {
            File file = new File(path);
            if (file.exists()) {
                folderSize += sizeOf(file);
            }
        }

        junkItem.size = folderSize;
        junkItem.junkType = 2;
        this.postJunkItem(junkItem);
    }

    /**
     * Posts one item per rule folder, carrying the collected paths. The level argument is 2 for a
     * recommended category and 1 otherwise, and the item is always checked. The size is that of
     * the whole folder, not the sum of the listed paths.
     */
    private void addCategoryItem(Set paths, File dir, JunkCategory category) {
        JunkInfo junkItem = new JunkInfo(10, null, 0L, null, category.recommended ? 2 : 1, true, null,
                category.name, dir.getAbsolutePath(), null);
        junkItem.subType = 4;
        junkItem.filePaths = paths;
        junkItem.size = sizeOf(dir);
        junkItem.junkType = 2;
        this.postJunkItem(junkItem);
    }

    /**
     * Always returns false. As a result, on API 23 and above startPackageSizeQuery stops at once
     * with sizeReady set, and the system-cache aggregate is posted whenever it has entries.
     */
    private static boolean hasUsageAccess(Context context) {
        return false;
    }

    /**
     * Decides whether a package's system cache folder may be reported. With no package rules at
     * all, every package is allowed. Otherwise a package whose lower-cased name equals a decoded
     * name is refused. So is a package with a rule whose path contains fullPath, ignoring case,
     * and whose folder under basePath exists and holds more than 4096 bytes. Example: a matching
     * rule folder of exactly 4096 bytes still allows the package; one of 4097 bytes refuses it.
     */
    private boolean isAllowedPath(String pkg, String fullPath, String basePath) {
        if (this.packageRules.size() != 0) {
            if (pkg.toLowerCase().equals(StringDecoder.decode(""))) {
                return false;
            }

            if (this.packageRules.containsKey(pkg)) {
                for (PackageDetail detail : this.packageRules.get(pkg)) {
                    String filterPath = detail.path;
                    if (filterPath.toLowerCase().contains(fullPath.toLowerCase())) {
                        File filterFile = new File(basePath + filterPath);
                        if (filterFile.exists() && filterFile.isDirectory()
                                && FileSizeHelper.getInstance().getSizeBytes(filterFile.getAbsolutePath()) > 4096L) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Tries one regex rule against a package folder name. On a match with an existing, non-empty
     * and non-excluded folder, it reports the folder and returns true so the caller skips its
     * remaining checks. The owner package is the folder name minus its last four characters. If
     * that package is installed, the folder becomes a residual item with cacheDescription;
     * otherwise it becomes a cache item named residualLabel.
     */
    private boolean scanPackageDir(String entryName, String parentDir, String pattern, String cacheDescription,
                                   String residualLabel) {
        boolean found = false;

        try {
            if (JunkCleaner.matchesRegex(pattern, entryName)) {
                File target = new File(parentDir + File.separator + entryName);
                if (target.exists() && target.isDirectory() && !isEmptyDir(target.getAbsolutePath())
                        && !this.isExcludedPath(target.getAbsolutePath(), null)) {
                    // Example: a folder named abcdefgh maps to package abcd. A name shorter than
                    // four characters throws here, and the catch turns that into false like any
                    // other exception.
                    String pkgName = entryName.substring(0, entryName.length() - 4);
                    if (this.knownApps.containsKey(pkgName)) {
                        this.addResidualItem(target, "", pkgName, cacheDescription, true);
                        return true;
                    }
                    // Only the cache branch posts a progress path; the residual branch goes
                    // straight to addResidualItem.
                    this.postScanPath(target.getAbsolutePath());
                    this.addCacheItem(target, residualLabel, residualLabel, sizeOf(target));
                    return true;
                }
            }
            found = false;
        } catch (Exception ex) {
        }

        return found;
    }

    /**
     * Works in two modes. With no rule list, the path is excluded only when it is an exact entry
     * in excludedPaths. With a rule list, the path is first trimmed of its storage root. Each rule
     * whose path contains the decoded marker, or whose path is empty, becomes a regex with the
     * marker removed. The path counts as excluded only when that regex finds a match both in the
     * trimmed path and in at least one excludedPaths entry. An empty path in rule mode is never
     * excluded.
     */
    private boolean isExcludedPath(String absPath, List<PackageDetail> excludeRules) {
        if (excludeRules == null) {
            try {
                if (this.excludedPaths != null && this.excludedPaths.contains(absPath)) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(absPath)) {
            String trimmedPath = this.pathHelper.trimPrefix(this.storageRoots, absPath);
            for (PackageDetail rule : excludeRules) {
                // Rules without the marker are skipped. An empty rule path is kept, and its regex
                // then finds a match in any string.
                if (!TextUtils.isEmpty(rule.path) && rule.path.indexOf(StringDecoder.decode("")) < 0) {
                    continue;
                }

                Pattern pattern = Pattern.compile(rule.path.replace(StringDecoder.decode(""), ""));
                if (pattern.matcher(trimmedPath).find()) {
                    for (String exclude : this.excludedPaths) {
                        if (pattern.matcher(exclude).find()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Reports leftover folders of apps that are no longer installed, using a fixed table built
     * here. Each decoded folder name maps to a small map from decoded package patterns to a label
     * resource. For every folder that is non-empty and not excluded under a root, every pattern is
     * tested against every known app. Only when none matches is the folder reported as cache,
     * labelled with the last label the inner loop read. Any exception ends the whole method
     * silently, so later folders are not checked.
     */
    static void loadKnownAppDirs(JunkScanner instance) {
        try {
            // Keys of this map and of each inner map are decoded at run time. As with any Map, a
            // repeated key replaces the earlier entry instead of adding a second one, and an
            // ArrayMap keeps one value per key.
            Map categoryMap = new ArrayMap();
            Map greenlifeApps = new ArrayMap();
            greenlifeApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.greenlife_apps));
            categoryMap.put(StringDecoder.decode(""), greenlifeApps);
            Map endlessApps = new ArrayMap();
            endlessApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.greenlife_apps));
            categoryMap.put(StringDecoder.decode(""), endlessApps);
            Map denaApps = new ArrayMap();
            denaApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.dena_co_ltd));
            categoryMap.put(StringDecoder.decode(""), denaApps);
            Map heroApps = new ArrayMap();
            heroApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hero_craft));
            categoryMap.put(StringDecoder.decode(""), heroApps);
            Map playapps = new ArrayMap();
            playapps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.play_scape));
            categoryMap.put(StringDecoder.decode(""), playapps);
            Map securaxApp = new ArrayMap();
            securaxApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.securax_ltd));
            categoryMap.put(StringDecoder.decode(""), securaxApp);
            Map acerApp = new ArrayMap();
            acerApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.acer_inc));
            categoryMap.put(StringDecoder.decode(""), acerApp);
            Map xunleiApp = new ArrayMap();
            xunleiApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.xun_lei));
            categoryMap.put(StringDecoder.decode(""), xunleiApp);
            Map xunleiApp2 = new ArrayMap();
            xunleiApp2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.xun_lei));
            categoryMap.put(StringDecoder.decode(""), xunleiApp2);
            Map neteaseApp = new ArrayMap();
            neteaseApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.netease_game));
            categoryMap.put(StringDecoder.decode(""), neteaseApp);
            Map kofApp = new ArrayMap();
            kofApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.kof97));
            categoryMap.put(StringDecoder.decode(""), kofApp);
            Map fishApp = new ArrayMap();
            fishApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.fishingjoy3));
            categoryMap.put(StringDecoder.decode(""), fishApp);
            Map ubiApp = new ArrayMap();
            ubiApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.ubisoft_entertainment));
            categoryMap.put(StringDecoder.decode(""), ubiApp);
            Map cyouApp = new ArrayMap();
            cyouApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.cyou));
            categoryMap.put(StringDecoder.decode(""), cyouApp);
            Map superApp = new ArrayMap();
            superApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.superdream_info_company));
            categoryMap.put(StringDecoder.decode(""), superApp);
            Map kongregate = new ArrayMap();
            kongregate.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.kongregate));
            categoryMap.put(StringDecoder.decode(""), kongregate);
            Map pocketgames = new ArrayMap();
            pocketgames.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.pocketgems));
            categoryMap.put(StringDecoder.decode(""), pocketgames);
            Map scoompa = new ArrayMap();
            scoompa.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.scoompa));
            categoryMap.put(StringDecoder.decode(""), scoompa);
            Map netease = new ArrayMap();
            netease.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.netease_game));
            categoryMap.put(StringDecoder.decode(""), netease);
            Map runTasc = new ArrayMap();
            runTasc.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.runtastic));
            categoryMap.put(StringDecoder.decode(""), runTasc);
            Map marcardores = new ArrayMap();
            marcardores.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mismarcadores));
            categoryMap.put(StringDecoder.decode(""), marcardores);
            Map bfGame = new ArrayMap();
            bfGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.bf_game));
            categoryMap.put(StringDecoder.decode(""), bfGame);
            Map coploApp = new ArrayMap();
            coploApp.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.colopl));
            categoryMap.put(StringDecoder.decode(""), coploApp);
            Map hiKitties = new ArrayMap();
            hiKitties.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hi_kitties));
            categoryMap.put(StringDecoder.decode(""), hiKitties);
            Map hiDogs = new ArrayMap();
            hiDogs.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hi_dogs));
            categoryMap.put(StringDecoder.decode(""), hiDogs);
            Map mojang = new ArrayMap();
            mojang.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mojang_ab));
            mojang.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mojang_ab));
            categoryMap.put(StringDecoder.decode(""), mojang);
            Map megaport = new ArrayMap();
            megaport.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            megaport.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            categoryMap.put(StringDecoder.decode(""), megaport);
            Map zeplab = new ArrayMap();
            zeplab.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.zeptolab));
            zeplab.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.zeptolab));
            zeplab.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.zeptolab));
            zeplab.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.zeptolab));
            categoryMap.put(StringDecoder.decode(""), zeplab);
            Map xminGames = new ArrayMap();
            xminGames.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.tjxm_game));
            xminGames.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.tjxm_game));
            xminGames.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.tjxm_game));
            xminGames.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.tjxm_game));
            xminGames.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.tjxm_game));
            categoryMap.put(StringDecoder.decode(""), xminGames);
            Map catStudio = new ArrayMap();
            catStudio.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.cat_studio_hk_game));
            catStudio.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.cat_studio_hk_game));
            categoryMap.put(StringDecoder.decode(""), catStudio);
            Map embookApps = new ArrayMap();
            embookApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            embookApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            embookApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            embookApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            embookApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            embookApps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            categoryMap.put(StringDecoder.decode(""), embookApps);
            Map catStudioHk = new ArrayMap();
            catStudioHk.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.cat_studio_hk_game));
            catStudioHk.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            catStudioHk.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            catStudioHk.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            catStudioHk.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            catStudioHk.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            catStudioHk.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mantano_sas));
            categoryMap.put(StringDecoder.decode(""), catStudioHk);
            Map megaport2 = new ArrayMap();
            megaport2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            megaport2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            categoryMap.put(StringDecoder.decode(""), megaport2);
            Map zdworks = new ArrayMap();
            zdworks.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.residual_zdworks));
            categoryMap.put(StringDecoder.decode(""), zdworks);
            Map zdworks2 = new ArrayMap();
            zdworks2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.residual_zdworks));
            categoryMap.put(StringDecoder.decode(""), zdworks2);
            Map cityMaps = new ArrayMap();
            cityMaps.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.city_maps_togo));
            categoryMap.put(StringDecoder.decode(""), cityMaps);
            Map cameltalegame = new ArrayMap();
            cameltalegame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.camel_games));
            categoryMap.put(StringDecoder.decode(""), cameltalegame);
            Map mafeng = new ArrayMap();
            mafeng.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mafengwo_mobile));
            categoryMap.put(StringDecoder.decode(""), mafeng);
            Map mafeng2 = new ArrayMap();
            mafeng2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mafengwo_mobile));
            categoryMap.put(StringDecoder.decode(""), mafeng2);
            Map mafeng3 = new ArrayMap();
            mafeng3.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mafengwo_mobile));
            categoryMap.put(StringDecoder.decode(""), mafeng3);
            Map telltale = new ArrayMap();
            telltale.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.telltale_games));
            categoryMap.put(StringDecoder.decode(""), telltale);
            Map fishgame = new ArrayMap();
            fishgame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.fishing_joy));
            categoryMap.put(StringDecoder.decode(""), fishgame);
            Map fishgame2 = new ArrayMap();
            fishgame2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.fishing_joy_2));
            categoryMap.put(StringDecoder.decode(""), fishgame2);
            Map boyaagame = new ArrayMap();
            boyaagame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.boyaa_game));
            categoryMap.put(StringDecoder.decode(""), boyaagame);
            Map qqgame = new ArrayMap();
            qqgame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.qq_game));
            categoryMap.put(StringDecoder.decode(""), qqgame);
            Map nuangame = new ArrayMap();
            nuangame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.nuan_new));
            categoryMap.put(StringDecoder.decode(""), nuangame);
            Map douguo = new ArrayMap();
            douguo.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.dou_guo));
            categoryMap.put(StringDecoder.decode(""), douguo);
            Map moqi = new ArrayMap();
            moqi.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.moqikaka));
            moqi.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.moqikaka));
            categoryMap.put(StringDecoder.decode(""), moqi);
            Map mofgame = new ArrayMap();
            mofgame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.mof_game));
            categoryMap.put(StringDecoder.decode(""), mofgame);
            Map qihoo = new ArrayMap();
            qihoo.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.qihoo_software));
            categoryMap.put(StringDecoder.decode(""), qihoo);
            Map fcNesGame = new ArrayMap();
            fcNesGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.fc_nes_game));
            fcNesGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.fc_nes_game));
            categoryMap.put(StringDecoder.decode(""), fcNesGame);
            Map fcNesGame2 = new ArrayMap();
            fcNesGame2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.fc_nes_game));
            categoryMap.put(StringDecoder.decode(""), fcNesGame2);
            Map locogame = new ArrayMap();
            locogame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.locojoy_game));
            categoryMap.put(StringDecoder.decode(""), locogame);
            Map orangegame = new ArrayMap();
            orangegame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.orange_game));
            categoryMap.put(StringDecoder.decode(""), orangegame);
            Map kingGame = new ArrayMap();
            kingGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.king2_game));
            categoryMap.put(StringDecoder.decode(""), kingGame);
            Map cuttGame = new ArrayMap();
            cuttGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.cutt_company));
            categoryMap.put(StringDecoder.decode(""), cuttGame);
            Map onenineeight = new ArrayMap();
            onenineeight.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.onenineeight_game));
            categoryMap.put(StringDecoder.decode(""), onenineeight);
            Map daxinGame = new ArrayMap();
            daxinGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.daxin_residual));
            daxinGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.daxin_residual));
            daxinGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.daxin_residual));
            categoryMap.put(StringDecoder.decode(""), daxinGame);
            Map township = new ArrayMap();
            township.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.township_residual));
            categoryMap.put(StringDecoder.decode(""), township);
            Map fifa = new ArrayMap();
            fifa.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.fifa_residual));
            categoryMap.put(StringDecoder.decode(""), fifa);
            Map royalette = new ArrayMap();
            royalette.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.royal_game_residual));
            categoryMap.put(StringDecoder.decode(""), royalette);
            Map yiya = new ArrayMap();
            yiya.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.yiya_education_residual));
            categoryMap.put(StringDecoder.decode(""), yiya);
            Map hotGame = new ArrayMap();
            hotGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hot_school_game_residual));
            categoryMap.put(StringDecoder.decode(""), hotGame);
            Map hileks = new ArrayMap();
            hileks.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hilik_game_residual));
            hileks.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hilik_game_residual));
            categoryMap.put(StringDecoder.decode(""), hileks);
            Map hotgames2 = new ArrayMap();
            hotgames2.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hot_school_game_residual));
            categoryMap.put(StringDecoder.decode(""), hotgames2);
            Map hotgames3 = new ArrayMap();
            hotgames3.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.hot_school_game_residual));
            categoryMap.put(StringDecoder.decode(""), hotgames3);
            Map qixiong = new ArrayMap();
            qixiong.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.qixiong_game_residual));
            categoryMap.put(StringDecoder.decode(""), qixiong);
            Map playcrab = new ArrayMap();
            playcrab.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.play_crab_game_residual));
            categoryMap.put(StringDecoder.decode(""), playcrab);
            Map lakoogame = new ArrayMap();
            lakoogame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.lakoo_game_residual));
            categoryMap.put(StringDecoder.decode(""), lakoogame);
            Map joycegame = new ArrayMap();
            joycegame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.joyce_game_residual));
            categoryMap.put(StringDecoder.decode(""), joycegame);
            Map sporegame = new ArrayMap();
            sporegame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.spore_miracle_game_residual));
            categoryMap.put(StringDecoder.decode(""), sporegame);
            Map iugame = new ArrayMap();
            iugame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.iu_game_residual));
            categoryMap.put(StringDecoder.decode(""), iugame);
            Map weckjgame = new ArrayMap();
            weckjgame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.weckj_game_residual));
            categoryMap.put(StringDecoder.decode(""), weckjgame);
            Map yandex = new ArrayMap();
            yandex.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.yandex_navigator_residual));
            categoryMap.put(StringDecoder.decode(""), yandex);
            Map spilGame = new ArrayMap();
            spilGame.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.spil_games_residual));
            categoryMap.put(StringDecoder.decode(""), spilGame);
            Map tinyscanner = new ArrayMap();
            tinyscanner.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.tiny_scanner_residual));
            categoryMap.put(StringDecoder.decode(""), tinyscanner);
            Map touchtao = new ArrayMap();
            touchtao.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.touchtao_game_residual));
            categoryMap.put(StringDecoder.decode(""), touchtao);
            Map souls = new ArrayMap();
            souls.put(StringDecoder.decode(""), instance.context.getResources().getString(R.string.soul_hunters_residual));
            categoryMap.put(StringDecoder.decode(""), souls);

            // The outer loop visits each folder name once and then tries it under every storage
            // root.
            for (String dirName : (Set<String>) categoryMap.keySet()) {
                for (String root : instance.storageRoots) {
                    File dir = new File(root + dirName);
                    if (dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                            && !instance.isExcludedPath(dir.getAbsolutePath(), null)) {
                        // Counts matches across every pattern and every known app, so a single
                        // installed match anywhere keeps the folder from being reported.
                        int matchCount = 0;
                        String label = null;
                        Map subMap = (Map) categoryMap.get(dirName);
                        for (String pkg : (Set<String>) subMap.keySet()) {
                            label = (String) subMap.get(pkg);
                            for (String knownApp : (Set<String>) instance.knownApps.keySet()) {
                                matchCount = JunkCleaner.matchesRegex(pkg, knownApp) ? matchCount + 1 : matchCount;
                            }
                        }

                        // With several patterns in one inner map, the label used is whichever
                        // value the key iteration reached last.
                        if (matchCount == 0) {
                            instance.postScanPath(dir.getAbsolutePath());
                            instance.addCacheItem(dir, label, label, sizeOf(dir));
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Posts a progress path while not cancelled. Unlike postJunkItem, it does not check the
     * session, so an older scanner still posts progress.
     */
    private void postScanPath(String path) {
        if (!this.cancelled) {
            EventBus.getDefault().post(new Caption(path));
        }
    }

    /**
     * Reports each non-empty, non-excluded subfolder of dirName under every root as cache, unless
     * pkgPrefix followed by the subfolder's name is a known app key. Example: with prefix p and
     * subfolder q, the folder is skipped when pq is installed. Listing errors are swallowed for
     * each root separately.
     */
    private void scanSubDirs(String pkgPrefix, String dirName, String label) {
        for (String root : this.storageRoots) {
            File baseDir = new File(root + dirName);
            if (baseDir.exists() && baseDir.isDirectory()) {
                try {
                    File[] children = baseDir.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            if (child != null && child.exists() && child.isDirectory()
                                    && !this.knownApps.containsKey(pkgPrefix + child.getName())
                                    && !isEmptyDir(child.getAbsolutePath())
                                    && !this.isExcludedPath(child.getAbsolutePath(), null)) {
                                this.postScanPath(child.getAbsolutePath());
                                this.addCacheItem(child, label, label, sizeOf(child));
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Aggregate of log files found by scanStorage. The size sums the lengths of the files that
     * still exist. Example: files of 100 and 250 bytes plus one already deleted give 350.
     */
    private void addLogFiles(Set paths) {
        long totalSize = 0L;
        JunkInfo junkItem = new JunkInfo(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.subType = 5;
        junkItem.logFilePaths = paths;
        junkItem.title = this.context.getResources().getString(R.string.logFiles);
        for (String path : (Set<String>) paths) {
            File file = new File(path);
            if (file.exists()) {
                totalSize += file.length();
            }
        }

        junkItem.size = totalSize;
        junkItem.junkType = 2;
        this.postJunkItem(junkItem);
    }

    /**
     * A plain file uses its length. Anything else, including a folder or a missing path, is sized
     * by FileSizeHelper using its path. A null file gives 0.
     */
    private static long sizeOf(File file) {
        return file == null ? 0L : (file.isFile() ? file.length() : FileSizeHelper.getInstance().getSizeBytes(file.getPath()));
    }

    /**
     * Reports the thumbnails folder inside the public DCIM directory as one item when it is a
     * non-empty directory. The set holds a single path. The trailing break stops after the first
     * reported folder, while an OutOfMemoryError while listing moves on to the next entry instead.
     */
    static void scanDcimThumbnails(JunkScanner instance) {
        Set thumbnailDirs = new HashSet<>();
        thumbnailDirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + StringDecoder.decode(""));
        for (String path : (Set<String>) thumbnailDirs) {
            if (instance.cancelled) {
                break;
            }

            File dir = new File(path);
            if (!dir.exists() || !dir.isDirectory()) {
                continue;
            }

            try {
                File[] children = dir.listFiles();
                if (children == null || children.length <= 0) {
                    continue;
                }

                instance.postScanPath(path);
                // The constructor receives the folder's own length, but sizeOf replaces it before
                // posting, so the posted size covers the folder's contents.
                JunkInfo junkItem = new JunkInfo(10, null, dir.length(), instance.thumbnailsFolder, 2, true,
                        dir.getPath(), instance.thumbnailsFolder, dir.getAbsolutePath(), null);
                junkItem.subType = 3;
                junkItem.size = sizeOf(dir);
                junkItem.junkType = 2;
                instance.postJunkItem(junkItem);
            } catch (OutOfMemoryError ex) {
                continue;
            }
            break;
        }
    }

    /**
     * Reports dirName under each root as an uninstalled app's cache only when no known app matches
     * pkgPattern. A single match suppresses every root. The loop keeps running after a match
     * because it only overwrites the flag.
     */
    private void scanMatchingDirs(String pkgPattern, String dirName, String appName) {
        Integer matchedFlag = null;
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            matchedFlag = JunkCleaner.matchesRegex(pkgPattern, knownApp) ? Integer.valueOf(1) : matchedFlag;
        }

        if (matchedFlag == null) {
            for (String root : this.storageRoots) {
                File target = new File(root + dirName);
                if (target.exists() && target.isDirectory()) {
                    try {
                        if (!isEmptyDir(target.getAbsolutePath()) && !this.isExcludedPath(target.getAbsolutePath(), null)) {
                            this.postScanPath(target.getAbsolutePath());
                            this.addCacheItem(target, appName, appName, sizeOf(target));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Aggregate of system cache folders of installed packages, built by the package-folder scan.
     * The size sums File.length of each path that still exists.
     */
    private void addSystemCacheItem(Set paths) {
        long totalSize = 0L;
        JunkInfo junkItem = new JunkInfo(2, null, 0L, null, 2, true, null, null, null, null);
        junkItem.subType = 7;
        junkItem.systemCachePaths = paths;
        junkItem.title = this.context.getResources().getString(R.string.system_cache);
        for (String path : (Set<String>) paths) {
            File file = new File(path);
            if (file.exists()) {
                totalSize += file.length();
            }
        }

        junkItem.size = totalSize;
        junkItem.junkType = 2;
        this.postJunkItem(junkItem);
    }

    /**
     * True when some residual rule key matches filePath through JunkCleaner.matchesPath and one of
     * that key's entries names a known app. Errors are printed and treated as no match.
     */
    private boolean matchesKnownPattern(String filePath) {
        try {
            for (String ruleKey : (Set<String>) this.residualRules.keySet()) {
                if (JunkCleaner.matchesPath(filePath, ruleKey)) {
                    Iterator entryIter = ((List) this.residualRules.get(ruleKey)).iterator();
                    while (entryIter.hasNext()) {
                        if (this.isKnownAppDir(((ProcessEntry) entryIter.next()).packageName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Completion code 4, posted by the external-file thread when its work ends.
     */
    static void notifyDataDone(JunkScanner instance) {
        if (instance.sessionId == sessionCounter && !instance.cancelled) {
            EventBus.getDefault().post(new IntHolder(4));
        }
    }

    /**
     * Suffix-only collection. A leaf file is added only when its path ends with the decoded
     * suffix. A folder is added only when it has no children or cannot be listed, so a non-empty
     * folder is never added itself.
     */
    private void collectAllFiles(File file) {
        if (!this.cancelled && file.exists()) {
            if (!file.isFile()) {
                try {
                    File[] children = file.listFiles();
                    if (children != null && children.length > 0) {
                        for (File child : children) {
                            this.collectAllFiles(child);
                        }
                    } else {
                        this.pendingPaths.add(file.getAbsolutePath());
                    }
                } catch (OutOfMemoryError ex) {
                }
            } else if (!TextUtils.isEmpty(file.getAbsolutePath())
                    && file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                this.pendingPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Aggregate of temporary files found by scanStorage, sized by summing the lengths of the files
     * that still exist.
     */
    private void addTempFiles(Set paths) {
        long totalSize = 0L;
        JunkInfo junkItem = new JunkInfo(10, null, 0L, null, 2, true, null, null, null, null);
        junkItem.subType = 6;
        junkItem.tempFilePaths = paths;
        junkItem.title = this.context.getResources().getString(R.string.tempFiles);
        for (String path : (Set<String>) paths) {
            File file = new File(path);
            if (file.exists()) {
                totalSize += file.length();
            }
        }

        junkItem.size = totalSize;
        junkItem.junkType = 2;
        this.postJunkItem(junkItem);
    }

    /**
     * True when the name, or one of its parts, is a known app key. When the name contains the
     * decoded separator it is split into parts, and each trimmed non-empty part is looked up; one
     * hit is enough. Otherwise the whole name must be a key. An empty or null name is never known.
     */
    private boolean isKnownAppDir(String dirName) {
        boolean isKnown = false;

        if (!TextUtils.isEmpty(dirName) && dirName.indexOf(StringDecoder.decode("")) != -1) {
            String[] parts = dirName.split("");
            if (parts != null) {
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part) && this.knownApps.containsKey(part.trim())) {
                        return true;
                    }
                }
                return isKnown;
            }
        } else {
            isKnown = !TextUtils.isEmpty(dirName) && this.knownApps.containsKey(dirName);
        }

        return isKnown;
    }

    /**
     * Resets the counters the size wait loop reads and stamps the start of its 30-second limit. It
     * then issues one asynchronous size query per known app. On API 23 and above without usage
     * access, it marks sizes ready and returns without querying. Any exception does the same, so
     * the wait loop exits on its next check.
     */
    static void startPackageSizeQuery(JunkScanner instance) {
        try {
            instance.sizeReady = false;
            instance.scanCount = 0L;
            instance.totalSize = 0L;
            instance.processedCount = 0;
            instance.sizeStartTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !hasUsageAccess(instance.context)) {
                instance.sizeReady = true;
                return;
            }

            for (String pkg : (Set<String>) instance.knownApps.keySet()) {
                if (instance.cancelled) {
                    return;
                }
                instance.queryPackageSize(pkg);
            }
        } catch (Exception ex) {
            instance.sizeReady = true;
            ex.printStackTrace();
        }
    }

    /**
     * Post-order collection. Every file is added, and every folder is added after its children, so
     * the set lists contents before their container. Cancellation stops further additions but
     * keeps what is already in the set.
     */
    private void collectRecursively(File dir) {
        if (!this.cancelled && dir.exists()) {
            if (dir.isFile()) {
                this.pendingPaths.add(dir.getAbsolutePath());
            } else {
                try {
                    File[] children = dir.listFiles();
                    if (children != null && children.length > 0) {
                        for (File item : children) {
                            this.collectRecursively(item);
                        }
                    }
                    this.pendingPaths.add(dir.getAbsolutePath());
                } catch (OutOfMemoryError e) {
                }
            }
        }
    }

    /**
     * Posts one aggregate for the package cache folders that have no installed owner, gathered by
     * the package-folder scan. Nothing is posted for an empty set, or when every folder sizes to
     * zero.
     */
    private void addUnity3dFolders(Set paths) {
        if (paths.size() != 0) {
            JunkInfo junkItem = new JunkInfo(10, null, 0L, null, 2, true, null, null, null, null);
            junkItem.subType = 2;
            junkItem.folderPaths = paths;
            junkItem.title = this.context.getResources().getString(R.string.unity_3d_folder);
            long totalSize = 0L;
            for (String path : (Set<String>) paths) {
                File file = new File(path);
                if (file.exists()) {
                    totalSize += sizeOf(file);
                }
            }

            junkItem.size = totalSize;
            junkItem.junkType = 2;
            if (totalSize > 0L) {
                this.postJunkItem(junkItem);
            }
        }
    }

    /**
     * True when the path has no children, does not exist, is not a directory or cannot be read,
     * since listFiles returns null in all but the last of those cases. An OutOfMemoryError while
     * listing also counts as empty.
     */
    private static boolean isEmptyDir(String dirPath) {
        boolean isEmpty = true;
        try {
            File[] children = new File(dirPath).listFiles();
            if (children != null && children.length != 0) {
                isEmpty = false;
            }
        } catch (OutOfMemoryError e) {
        }
        return isEmpty;
    }

    /**
     * Runs on the app thread in two stages. First, apps stored as a JSON array in preferences that
     * are absent from the application's package map are matched against packageRules and reported
     * as cache items: fixed paths directly, wildcard paths through scanRuleWithLabel. Second, each
     * residual rule folder is reported unless it is excluded or one of its entries names an
     * installed package or a known label. A malformed JSON string throws JSONException to the
     * caller before any folder is scanned.
     */
    static void loadCustomRules(JunkScanner instance) throws JSONException {
        Map customApps = new HashMap<>();
        if (instance.cancelled) {
            return;
        }

        SharedPreferences preferences = SonicApplication.getInstance().getPreferences();
        SonicApplication.getInstance();
        String json = preferences.getString(SonicApplication.KEY_CUSTOM_APPS, StringDecoder.decode(""));
        // An empty stored string, or one equal to the decoded default, leaves the custom list
        // empty, and the method goes straight to the residual stage.
        if (!TextUtils.isEmpty(json) && !json.equals(StringDecoder.decode(""))) {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String pkg = jsonObject.getString(StringDecoder.decode(""));
                String label = jsonObject.getString(StringDecoder.decode(""));
                // Apps already in the application's package map are left out, so this stage
                // handles only the other entries.
                if (!SonicApplication.getInstance().getPackageMap().containsKey(pkg)) {
                    customApps.put(pkg, label);
                }
            }
        }

        for (String key : (Set<String>) customApps.keySet()) {
            if (instance.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String pkg = key.trim();
            if (customApps.get(pkg) != null) {
                String label = (String) customApps.get(pkg);
                if (instance.packageRules.containsKey(pkg)) {
                    for (PackageDetail detail : instance.packageRules.get(pkg)) {
                        // A rule is skipped when its path under any root is an exact excluded
                        // path; this is checked before the rule type is looked at.
                        boolean excluded = false;
                        for (String root : instance.storageRoots) {
                            if (instance.isExcludedPath(root + detail.path, null)) {
                                excluded = true;
                                break;
                            }
                        }
                        if (excluded) {
                            continue;
                        }

                        // A fixed rule posts the relative path as progress once, then reports the
                        // path under every root where it exists. The size is computed even for
                        // roots where the path is missing.
                        if (detail.pathType == 0) {
                            instance.postScanPath(detail.path);
                            for (String root : instance.storageRoots) {
                                File file = new File(root + detail.path);
                                long size = sizeOf(file);
                                if (file.exists()) {
                                    instance.addCacheItem(file, pkg, label, size);
                                }
                            }
                            continue;
                        }

                        // Wildcard rules are checked again in rule mode, against the package's own
                        // rule list, before they are expanded.
                        for (String root : instance.storageRoots) {
                            if (instance.isExcludedPath(root + detail.path, instance.packageRules.get(pkg))) {
                                excluded = true;
                                break;
                            }
                        }

                        if (!excluded) {
                            try {
                                // A failure while expanding one rule is printed and does not stop
                                // the remaining rules.
                                instance.scanRuleWithLabel(detail, pkg, label);
                            } catch (Exception ex) {
                                try {
                                    ex.printStackTrace();
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Residual stage: each key is a relative folder path whose entries name the apps that may
        // own it.
        for (String key : (Set<String>) instance.residualRules.keySet()) {
            boolean found = false;
            if (instance.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String dirPath = key.trim();
            if (instance.residualRules.get(dirPath) == null) {
                continue;
            }

            // An exact excluded path under any root skips the whole key.
            for (String root : instance.storageRoots) {
                if (instance.isExcludedPath(root + dirPath, null)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                continue;
            }

            // The entries decide whether the folder still has an owner: an installed package or,
            // failing that, an app name whose trimmed lower-case form is a value in knownApps. A
            // path that contains the marker two or more times ends the check on the first entry
            // and leaves the folder unowned.
            for (ProcessEntry entry : (List<ProcessEntry>) instance.residualRules.get(dirPath)) {
                if (dirPath.indexOf(StringDecoder.decode("")) != -1
                        && dirPath.lastIndexOf(StringDecoder.decode("")) != dirPath.indexOf(StringDecoder.decode(""))) {
                    break;
                }
                if (instance.isKnownAppDir(entry.packageName)) {
                    found = true;
                    break;
                }
                if (!TextUtils.isEmpty(entry.appName)) {
                    String appName = entry.appName.trim().toLowerCase();
                    // Values in knownApps are compared as stored, so a stored label with capitals
                    // never equals the lower-cased name.
                    found = !TextUtils.isEmpty(appName) && instance.knownApps.containsValue(appName);
                    if (found) {
                        break;
                    }
                }
            }
            if (found) {
                continue;
            }

            for (String root : instance.storageRoots) {
                String fullPath = root + File.separator + dirPath;
                List matched = new ArrayList<>();
                // Paths with two or more markers take this branch. The parent of the text before
                // the first marker is listed, and each child whose absolute path matches the full
                // path with the markers removed is kept, unless the remainder after the prefix
                // names an installed app.
                if (fullPath.indexOf(StringDecoder.decode("")) != -1
                        && dirPath.lastIndexOf(StringDecoder.decode("")) != dirPath.indexOf(StringDecoder.decode(""))) {
                    String relativePath = fullPath.substring(fullPath.indexOf(StringDecoder.decode("")))
                            .replace(StringDecoder.decode(""), "");
                    String prefix = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                    String regex = fullPath.replace(StringDecoder.decode(""), "");
                    if ((File.separator + dirPath).split(StringDecoder.decode("")) != null) {
                        try {
                            File[] files = new File(prefix.substring(0, prefix.lastIndexOf(File.separator) + 1)).listFiles();
                            if (files != null && files.length != 0) {
                                for (File file : files) {
                                    if (instance.cancelled) {
                                        return;
                                    }
                                    if (file != null && file.exists()) {
                                        Pattern pattern = Pattern.compile(regex);
                                        instance.pathHelper.trimPrefix(instance.storageRoots, file.getAbsolutePath());
                                        if (pattern.matcher(file.getAbsolutePath()).find()) {
                                            relativePath = file.getAbsolutePath().substring(prefix.length());
                                            if (!instance.isKnownAppDir(relativePath)) {
                                                matched.add(file.getAbsolutePath());
                                            }
                                        }
                                    }
                                }

                                try {
                                    if (matched.size() > 0) {
                                        for (String matchedPath : (List<String>) matched) {
                                            File file = new File(matchedPath);
                                            if (file.exists()) {
                                                instance.postScanPath(fullPath);
                                                // Every match in this branch is reported with the
                                                // fixed residual-files resource as its label, and
                                                // its package field is the remainder computed for
                                                // the last matching child.
                                                instance.addCacheItem(file, relativePath,
                                                        instance.context.getResources()
                                                                .getString(R.string.mobisystems_residual_files),
                                                        sizeOf(file));
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (OutOfMemoryError ex) {
                        }
                    }
                } else {
                    // A single marker is expanded by the same method as scanRuleFiles: the pattern
                    // is built from the parts up to the first marked part, it is tested against
                    // the root-trimmed child path, and every marked part is then replaced by the
                    // child's name.
                    if (fullPath.indexOf(StringDecoder.decode("")) != -1) {
                        String prefix = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                        String[] parts = (File.separator + dirPath).split(StringDecoder.decode(""));
                        if (parts == null) {
                            continue;
                        }
                        try {
                            File[] files = new File(prefix).listFiles();
                            if (files != null && files.length != 0) {
                                for (File file : files) {
                                    if (instance.cancelled) {
                                        return;
                                    }
                                    if (file != null && file.exists()) {
                                        String relativePath = instance.pathHelper.trimPrefix(instance.storageRoots,
                                                file.getAbsolutePath());
                                        StringBuilder builder = new StringBuilder();
                                        // Each non-empty part is prefixed with the decoded
                                        // separator, and building stops after the first part that
                                        // starts with the marker, so later parts do not narrow the
                                        // match.
                                        for (int j = 0; j < parts.length; j++) {
                                            if (instance.cancelled) {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(parts[j])) {
                                                builder.append(StringDecoder.decode("") + parts[j]);
                                            }
                                            if (parts[j].startsWith(StringDecoder.decode(""))) {
                                                break;
                                            }
                                        }
                                        if (!Pattern.compile(builder.toString().replace(StringDecoder.decode(""), ""))
                                                .matcher(relativePath).find()) {
                                            continue;
                                        }

                                        StringBuilder resolvedBuilder = new StringBuilder();
                                        // Example: with W for the marker, parts a, Wb and c
                                        // together with a child named z resolve to a, z and c
                                        // joined by the decoded separator.
                                        String[] resolvedParts = new String[parts.length];
                                        for (int j = 0; j < parts.length; j++) {
                                            if (instance.cancelled) {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(parts[j])
                                                    && parts[j].startsWith(StringDecoder.decode(""))) {
                                                resolvedParts[j] = file.getName();
                                            } else {
                                                resolvedParts[j] = parts[j];
                                            }
                                        }
                                        for (String part : resolvedParts) {
                                            if (!TextUtils.isEmpty(part)) {
                                                resolvedBuilder.append(StringDecoder.decode("") + part);
                                            }
                                        }
                                        // The resolved path is joined to the same root the child
                                        // was listed under.
                                        matched.add(root + resolvedBuilder.toString());
                                    }
                                }
                            }
                        } catch (OutOfMemoryError ex) {
                        }
                    }

                    // Matched folders are posted with the rule path as progress rather than the
                    // match itself.
                    if (matched.size() > 0) {
                        for (String matchedPath : (List<String>) matched) {
                            File file = new File(matchedPath);
                            if (file.exists()) {
                                instance.postScanPath(fullPath);
                                long size = sizeOf(file);
                                ProcessEntry firstEntry = null;
                                Iterator entryIter = ((List) instance.residualRules.get(dirPath)).iterator();
                                // Skips null entries and keeps the first non-null entry, whose
                                // package and app name label the item.
                                while (entryIter.hasNext() && (firstEntry = (ProcessEntry) entryIter.next()) == null) {
                                }
                                // A folder is not reported when any residual key matching the path
                                // names an installed app.
                                if (firstEntry != null && !instance.matchesKnownPattern(dirPath)) {
                                    instance.addCacheItem(file, firstEntry.packageName, firstEntry.appName, size);
                                }
                            }
                        }
                        continue;
                    }

                    // Reached for paths with no marker, and also for marker paths that matched
                    // nothing; in that case the literal path is tried.
                    File file = new File(fullPath);
                    if (file.exists()) {
                        instance.postScanPath(fullPath);
                        long size = sizeOf(file);
                        ProcessEntry firstEntry = null;
                        Iterator entryIter = ((List) instance.residualRules.get(dirPath)).iterator();
                        while (entryIter.hasNext() && (firstEntry = (ProcessEntry) entryIter.next()) == null) {
                        }
                        if (firstEntry != null && !instance.matchesKnownPattern(dirPath)) {
                            instance.addCacheItem(file, firstEntry.packageName, firstEntry.appName, size);
                        }
                    }
                }
            }
        }
    }

    /**
     * Completion code 3, posted by the app thread after its storage walk.
     */
    static void notifyUpdateDone(JunkScanner instance) {
        if (instance.sessionId == sessionCounter && !instance.cancelled) {
            EventBus.getDefault().post(new IntHolder(3));
        }
    }

    /**
     * Reports the whitelist targets as one combined item of subtype 41. Existing folders
     * contribute the entries collectFiles selects, plus the folder itself when the target asks for
     * it. Existing files are added directly. cacheSize sums the full size of every existing
     * target, whatever subset of paths was listed. Nothing is posted when no target yields a path.
     */
    private void scanJunkTargets() {
        this.cacheSize = 0L;
        ArrayList targets = JunkRuleLoader.loadWhitelist(this.context);
        if (targets.size() > 0) {
            // A fresh set is installed before collecting, so the combined item does not share
            // paths with earlier rule items.
            this.pendingPaths = new HashSet<>();
            for (JunkItem target : (ArrayList<JunkItem>) targets) {
                if (this.cancelled) {
                    return;
                }

                if (target != null && !TextUtils.isEmpty(target.path)) {
                    File targetFile = new File(target.path);
                    if (targetFile.exists()) {
                        this.cacheSize += sizeOf(targetFile);
                        if (targetFile.isDirectory()) {
                            this.collectFiles(target.path, target, target.topLevelOnly);
                            if (target.includeSelf) {
                                this.pendingPaths.add(target.path);
                            }
                            continue;
                        }
                        this.pendingPaths.add(target.path);
                    }
                }
            }

            if (this.pendingPaths.size() > 0) {
                JunkInfo junkItem = new JunkInfo(2, null, 0L, null, 2, true, null, "", "", null);
                junkItem.subType = 41;
                junkItem.filePaths = this.pendingPaths;
                junkItem.size = this.cacheSize;
                junkItem.junkType = 2;
                this.postJunkItem(junkItem);
            }
        }
    }

    /**
     * Handles one fixed folder name under each root. If any known app matches the decoded pattern,
     * the folder is reported as a residual item once for each matching package, so two matching
     * packages give two items for the same folder. Otherwise it is reported as an uninstalled
     * app's cache under the residual label.
     */
    private void scanDegooGame() {
        List matchedApps = new ArrayList<>();
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            if (JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)) {
                matchedApps.add(knownApp);
            }
        }

        if (matchedApps.size() > 0) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    for (String pkg : (List<String>) matchedApps) {
                        this.addResidualItem(dir, "", pkg, this.context.getString(R.string.degoo_game_cache), true);
                    }
                }
            }
        } else {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.degoo_game_residual),
                            this.context.getResources().getString(R.string.degoo_game_residual), sizeOf(dir));
                }
            }
        }
    }

    /**
     * Classifies every known app against a chain of decoded patterns and sets one of five flags.
     * The first two patterns share a flag, and the else-if chain means an app counts only for the
     * first pattern it matches in order. Each flag left null means no matching app is installed.
     * Its folder, or two folders for the last flag, is then reported under each root as leftover
     * cache when non-empty and not excluded.
     */
    private void scanGameResiduals() {
        Integer greenleafFound = null;
        Integer herocraftFound = null;
        Integer mominisFound = null;
        Integer sinyeeFound = null;
        Integer sixsevenFound = null;
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            if (!JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)
                    && !JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)) {
                if (JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)) {
                    sinyeeFound = 1;
                } else if (JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)) {
                    mominisFound = 1;
                } else if (JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)) {
                    herocraftFound = 1;
                } else {
                    greenleafFound = JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)
                            ? Integer.valueOf(1) : greenleafFound;
                }
            } else {
                sixsevenFound = 1;
            }
        }

        if (sixsevenFound == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.sixseven_game_cache),
                            this.context.getResources().getString(R.string.sixseven_game_cache), sizeOf(dir));
                }
            }
        }

        if (sinyeeFound == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.sinyee_residual),
                            this.context.getResources().getString(R.string.sinyee_residual), sizeOf(dir));
                }
            }
        }

        if (mominisFound == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.mominis_residual),
                            this.context.getResources().getString(R.string.mominis_residual), sizeOf(dir));
                }
            }
        }

        if (herocraftFound == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.herocraft_residual),
                            this.context.getResources().getString(R.string.herocraft_residual), sizeOf(dir));
                }
            }
        }

        if (greenleafFound == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.greenleaf_translator),
                            this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(dir));
                }
                // The last flag covers a second folder name as well, checked under the same root
                // in the same loop.
                File secondDir = new File(root + File.separator + StringDecoder.decode(""));
                if (secondDir.exists() && secondDir.isDirectory() && !isEmptyDir(secondDir.getAbsolutePath())
                        && !this.isExcludedPath(secondDir.getAbsolutePath(), null)) {
                    this.postScanPath(secondDir.getAbsolutePath());
                    this.addCacheItem(secondDir, this.context.getResources().getString(R.string.greenleaf_translator),
                            this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(secondDir));
                }
            }
        }
    }

    /**
     * Here ownership is a prefix test rather than a regex: the package name is lower-cased, and
     * any package starting with the decoded prefix keeps the folder.
     */
    private void scanPokercityResidual() {
        Integer matchedFlag = null;
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            matchedFlag = knownApp != null
                    && knownApp.toLowerCase().startsWith(StringDecoder.decode(""))
                    ? Integer.valueOf(1) : matchedFlag;
        }

        if (matchedFlag == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.pokercity_residual),
                            this.context.getResources().getString(R.string.pokercity_residual), sizeOf(dir));
                }
            }
        }
    }

    /**
     * Same shape as the regex checks nearby: one installed match suppresses the folder under every
     * root.
     */
    private void scanYodawnlaCache() {
        Integer matchedFlag = null;
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            matchedFlag = JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)
                    ? Integer.valueOf(1) : matchedFlag;
        }

        if (matchedFlag == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.yodawnla_game_cache),
                            this.context.getResources().getString(R.string.yodawnla_game_cache), sizeOf(dir));
                }
            }
        }
    }

    /**
     * One decoded pattern decides ownership; with no installed match, the fixed folder is reported
     * as game cache under every root.
     */
    private void scanGameloftCache() {
        Integer matchedFlag = null;
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            matchedFlag = JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)
                    ? Integer.valueOf(1) : matchedFlag;
        }

        if (matchedFlag == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + File.separator + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.gameloft_game_cache),
                            this.context.getResources().getString(R.string.gameloft_game_cache), sizeOf(dir));
                }
            }
        }
    }

    /**
     * True when any known app matches the decoded pattern. scanAll reports its cache folder only
     * when this is false.
     */
    private boolean hasMatchingCache() {
        boolean matched = false;
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            matched = JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp) ? true : matched;
        }
        return matched;
    }

    /**
     * Three ownership signals: an exact installed package key, a pattern match for the same
     * family, and a pair of patterns for a second family. The second family's folder is reported
     * when neither of its patterns matches. For the first family, nothing installed reports two
     * folders; an installed exact key without a pattern match reports one folder; a pattern match
     * reports none.
     */
    private void scanAuraAndTuomi() {
        Integer auraInstalled;
        if (this.knownApps.containsKey(StringDecoder.decode(""))) {
            auraInstalled = 1;
        } else {
            auraInstalled = null;
        }
        Integer auraMatched = null;
        Integer tuomiMatched = null;
        for (String knownApp : (Set<String>) this.knownApps.keySet()) {
            auraMatched = JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp) ? Integer.valueOf(1)
                    : auraMatched;
            // This flag becomes non-null as soon as a known app matches either of the two
            // patterns, and it never resets.
            tuomiMatched = !JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)
                    && !JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp) ? tuomiMatched
                    : Integer.valueOf(1);
        }

        if (tuomiMatched == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.tuomi_game),
                            this.context.getResources().getString(R.string.tuomi_game), sizeOf(dir));
                }
            }
        }

        if (auraInstalled == null && auraMatched == null) {
            for (String root : this.storageRoots) {
                String firstPath = root + StringDecoder.decode("");
                String secondPath = root + StringDecoder.decode("");
                File dir = new File(firstPath);
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.aura_game_cache),
                            this.context.getResources().getString(R.string.aura_game_cache), sizeOf(dir));
                }
                File secondDir = new File(secondPath);
                if (secondDir.exists() && secondDir.isDirectory() && !isEmptyDir(secondDir.getAbsolutePath())
                        && !this.isExcludedPath(secondDir.getAbsolutePath(), null)) {
                    this.postScanPath(secondDir.getAbsolutePath());
                    this.addCacheItem(secondDir, this.context.getResources().getString(R.string.aura_game_cache),
                            this.context.getResources().getString(R.string.aura_game_cache), sizeOf(secondDir));
                }
            }
        } else if (auraInstalled != null && auraMatched == null) {
            for (String root : this.storageRoots) {
                File dir = new File(root + StringDecoder.decode(""));
                if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                        && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                    this.postScanPath(dir.getAbsolutePath());
                    this.addCacheItem(dir, this.context.getResources().getString(R.string.aura_game_cache),
                            this.context.getResources().getString(R.string.aura_game_cache), sizeOf(dir));
                }
            }
        }
    }

    /**
     * Two independent ownership counts over the known apps: the first counts matches of either of
     * two patterns, the second matches of a third. With no first-group app, a fixed folder is
     * reported, along with each non-empty child of a second folder unless the decoded prefix plus
     * the child's name is installed. With no second-group app, children of another folder whose
     * names match a fourth pattern are reported under the fixed residual-files label. Any
     * exception silently abandons the rest.
     */
    private void scanQqGameResiduals() {
        try {
            Iterator knownIter = this.knownApps.keySet().iterator();
            int qqCount = 0;
            int mobisystemsCount = 0;
            while (knownIter.hasNext()) {
                String knownApp = (String) knownIter.next();
                if (JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)
                        || JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)) {
                    qqCount++;
                }
                mobisystemsCount = JunkCleaner.matchesRegex(StringDecoder.decode(""), knownApp)
                        ? mobisystemsCount + 1 : mobisystemsCount;
            }

            if (qqCount == 0) {
                for (String root : this.storageRoots) {
                    File dir = new File(root + File.separator + StringDecoder.decode(""));
                    if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                            && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                        this.postScanPath(dir.getAbsolutePath());
                        this.addCacheItem(dir, this.context.getResources().getString(R.string.qq_game_residual),
                                this.context.getResources().getString(R.string.qq_game_residual), sizeOf(dir));
                    }
                    File parentDir = new File(root + File.separator + StringDecoder.decode(""));
                    if (parentDir.exists() && parentDir.isDirectory() && parentDir.listFiles() != null) {
                        for (File child : parentDir.listFiles()) {
                            if (child != null && child.isDirectory()
                                    && !this.knownApps.keySet().contains(StringDecoder.decode("") + child.getName())
                                    && !isEmptyDir(child.getAbsolutePath())
                                    && !this.isExcludedPath(child.getAbsolutePath(), null)) {
                                this.postScanPath(child.getAbsolutePath());
                                this.addCacheItem(child, this.context.getResources().getString(R.string.qq_game_residual),
                                        this.context.getResources().getString(R.string.qq_game_residual), sizeOf(child));
                            }
                        }
                    }
                }
            }

            if (mobisystemsCount == 0) {
                for (String root : this.storageRoots) {
                    File dir = new File(root + StringDecoder.decode(""));
                    if (dir.exists() && dir.isDirectory() && !isEmptyDir(dir.getAbsolutePath())
                            && !this.isExcludedPath(dir.getAbsolutePath(), null)) {
                        File[] children = dir.listFiles();
                        if (children != null && children.length > 0) {
                            for (File child : children) {
                                if (child != null && child.exists() && child.isDirectory()
                                        && !isEmptyDir(child.getAbsolutePath())
                                        && !this.isExcludedPath(child.getAbsolutePath(), null)
                                        && JunkCleaner.matchesRegex(StringDecoder.decode(""), child.getName())) {
                                    this.postScanPath(child.getAbsolutePath());
                                    this.addCacheItem(child,
                                            this.context.getResources().getString(R.string.mobisystems_residual_files),
                                            this.context.getResources().getString(R.string.mobisystems_residual_files),
                                            sizeOf(child));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Cuts off the first storage root found anywhere in the path, using that root's length.
     * Example: root /storage/emulated/0 and file /storage/emulated/0/a/b leave /a/b, which splits
     * into an empty first part, a and b, giving 3. The root itself gives 1. A null or missing
     * file, and any error, give 0, which scanDirectory treats as out of range.
     */
    protected final int countPathDepth(File file) {
        try {
            if (file != null && file.exists()) {
                String absolutePath = file.getAbsolutePath();
                if (this.storageRoots != null) {
                    for (String root : this.storageRoots) {
                        if (absolutePath.indexOf(root) != -1) {
                            absolutePath = absolutePath.substring(root.length());
                            break;
                        }
                    }
                }

                String[] parts = absolutePath.split(File.separator);
                return parts != null ? parts.length : 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Completion code 2, posted by the rule thread after scanCustomRules.
     */
    public final void notifyCacheScanned() {
        if (this.sessionId == sessionCounter && !this.cancelled) {
            EventBus.getDefault().post(new IntHolder(2));
        }
    }

    /**
     * Expands one wildcard rule for an installed package into residual items. Under each root, the
     * folder before the first marker is listed. A child is kept when its root-trimmed path matches
     * the rule's leading parts, and it then becomes a concrete path by putting its name in place
     * of each marked part. An existing result is posted with the rule's description, and its title
     * falls back first to the app label and then to a decoded default.
     */
    protected final void scanRuleFiles(PackageDetail packageDetail) {
        if (!this.cancelled && packageDetail.path.indexOf(StringDecoder.decode("")) != -1) {
            String rootPath = packageDetail.path.substring(0, packageDetail.path.indexOf(StringDecoder.decode("")));
            String[] pathParts = packageDetail.path.split(StringDecoder.decode(""));
            if (pathParts != null) {
                for (String storageRoot : this.storageRoots) {
                    if (this.cancelled) {
                        return;
                    }

                    String scanPath = storageRoot + rootPath;
                    File scanFile = new File(scanPath);
                    if (!scanFile.exists()) {
                        rootPath = scanPath;
                        continue;
                    }
                    File[] fileArray = scanFile.listFiles();
                    if (fileArray == null || fileArray.length == 0) {
                        continue;
                    }
                    int fileCount = fileArray.length;

                    for (int i = 0; i < fileCount; i++) {
                        File candidateFile = fileArray[i];
                        if (this.cancelled) {
                            return;
                        }
                        if (candidateFile == null || !candidateFile.exists()) {
                            continue;
                        }
                        String relativePath = this.pathHelper.trimPrefix(this.storageRoots, candidateFile.getAbsolutePath());
                        StringBuilder pathBuilder = new StringBuilder();

                        // The pattern takes each non-empty part prefixed with the decoded
                        // separator and stops after the first part that starts with the marker;
                        // removing the marker then gives the regex.
                        for (int j = 0; j < pathParts.length; j++) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(pathParts[j])) {
                                pathBuilder.append(StringDecoder.decode("") + pathParts[j]);
                            }
                            if (pathParts[j].startsWith(StringDecoder.decode(""))) {
                                break;
                            }
                        }
                        if (!Pattern.compile(pathBuilder.toString().replace(StringDecoder.decode(""), ""))
                                .matcher(relativePath).find()) {
                            continue;
                        }

                        StringBuilder finalPathBuilder = new StringBuilder();
                        String[] tempPartsArray = new String[pathParts.length];
                        // Example: with W for the marker, parts a, Wb and c together with a child
                        // named z give a, z and c, which are joined under the same root.
                        for (int k = 0; k < pathParts.length; k++) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(pathParts[k]) && pathParts[k].startsWith(StringDecoder.decode(""))) {
                                tempPartsArray[k] = candidateFile.getName();
                            } else {
                                tempPartsArray[k] = pathParts[k];
                            }
                        }

                        for (String part : tempPartsArray) {
                            if (!TextUtils.isEmpty(part)) {
                                finalPathBuilder.append(StringDecoder.decode("") + part);
                            }
                        }

                        File finalFile = new File(storageRoot + finalPathBuilder.toString());
                        if (!finalFile.exists()) {
                            continue;
                        }
                        String label = packageDetail.label;
                        String packageName = packageDetail.packageName;
                        String description = packageDetail.description;
                        String entryPath = packageDetail.path;
                        Integer checkedFlag;
                        // Only a defaultChecked of exactly 1 makes the item checked with level 2;
                        // any other value gives unchecked with level 1.
                        if (1 == packageDetail.defaultChecked) {
                            checkedFlag = 1;
                        } else {
                            checkedFlag = null;
                        }

                        if (TextUtils.isEmpty(label)) {
                            label = AppUtil.getAppLabel(this.context, packageName);
                            if (TextUtils.isEmpty(label)) {
                                label = StringDecoder.decode("");
                            }
                        }

                        JunkInfo junkItem = new JunkInfo(2, null, 0L, packageName, checkedFlag != null ? 2 : 1,
                                checkedFlag != null, description,
                                AppUtil.sanitizeText(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix),
                                finalFile.getAbsolutePath(), null);
                        junkItem.subType = 0;
                        // rulePath and matchedByRule record that the item came from a wildcard
                        // rule and which rule produced it.
                        junkItem.rulePath = entryPath;
                        junkItem.matchedByRule = true;
                        long itemSize = junkItem.size = sizeOf(finalFile);
                        // As in addResidualItem, a folder needs at least one child and a file
                        // needs a positive size before it is posted.
                        if (finalFile.isDirectory()) {
                            try {
                                File[] subFiles = finalFile.listFiles();
                                if (subFiles != null && subFiles.length > 0) {
                                    this.postJunkItem(junkItem);
                                }
                            } catch (OutOfMemoryError ex) {
                            }
                        } else if (itemSize > 0L) {
                            this.postJunkItem(junkItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same wildcard expansion as scanRuleFiles, but each existing match is posted as a
     * cache item under the caller's package and label rather than as a residual item, with no
     * emptiness check. An OutOfMemoryError while listing moves on to the next root.
     */
    protected final void scanRuleWithLabel(PackageDetail packageDetail, String pkg, String label) {
        if (!this.cancelled && packageDetail.path.indexOf(StringDecoder.decode("")) != -1) {
            String rootPath = packageDetail.path.substring(0, packageDetail.path.indexOf(StringDecoder.decode("")));
            String[] pathParts = packageDetail.path.split(StringDecoder.decode(""));
            if (pathParts != null) {
                for (String storageRoot : this.storageRoots) {
                    if (this.cancelled) {
                        return;
                    }

                    String scanPath = storageRoot + rootPath;
                    File scanFile = new File(scanPath);
                    if (!scanFile.exists()) {
                        rootPath = scanPath;
                        continue;
                    }
                    try {
                        File[] fileArray = scanFile.listFiles();
                        if (fileArray != null && fileArray.length != 0) {
                            for (int i = 0; i < fileArray.length; i++) {
                                File candidateFile = fileArray[i];
                                if (this.cancelled) {
                                    return;
                                }
                                if (candidateFile == null || !candidateFile.exists()) {
                                    continue;
                                }
                                String relativePath = this.pathHelper.trimPrefix(this.storageRoots,
                                        candidateFile.getAbsolutePath());
                                StringBuilder pathBuilder = new StringBuilder();

                                for (int j = 0; j < pathParts.length; j++) {
                                    if (this.cancelled) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(pathParts[j])) {
                                        pathBuilder.append(StringDecoder.decode("") + pathParts[j]);
                                    }
                                    if (pathParts[j].startsWith(StringDecoder.decode(""))) {
                                        break;
                                    }
                                }
                                if (!Pattern.compile(pathBuilder.toString().replace(StringDecoder.decode(""), ""))
                                        .matcher(relativePath).find()) {
                                    continue;
                                }

                                StringBuilder finalPathBuilder = new StringBuilder();
                                String[] tempPartsArray = new String[pathParts.length];
                                for (int k = 0; k < pathParts.length; k++) {
                                    if (this.cancelled) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(pathParts[k])
                                            && pathParts[k].startsWith(StringDecoder.decode(""))) {
                                        tempPartsArray[k] = candidateFile.getName();
                                    } else {
                                        tempPartsArray[k] = pathParts[k];
                                    }
                                }

                                for (String part : tempPartsArray) {
                                    if (!TextUtils.isEmpty(part)) {
                                        finalPathBuilder.append(StringDecoder.decode("") + part);
                                    }
                                }

                                File finalFile = new File(storageRoot + finalPathBuilder.toString());
                                if (finalFile.exists()) {
                                    this.addCacheItem(finalFile, pkg, label, sizeOf(finalFile));
                                }
                            }
                            continue;
                        }
                        return;
                    } catch (OutOfMemoryError ex) {
                        rootPath = scanPath;
                    }
                }
            }
        }
    }

    /**
     * Starts an asynchronous size query for one package through reflection, with a
     * PackageStatsObserver bound to this scanner and to the shared process list. The method is
     * looked up with getDeclaredMethod on the PackageManager's runtime class, so it must be
     * declared on that class itself; an inherited method is not found and lands in the catch.
     */
    protected final void queryPackageSize(String packageName) {
        if (packageName != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.packageManager.getClass()
                            .getDeclaredMethod(StringDecoder.decode(""),
                                    String.class, int.class, IPackageStatsObserver.class)
                            .invoke(this.packageManager, packageName, android.os.Process.myUid() / 100000,
                                    new PackageStatsObserver(this, packageName, this.runningProcesses));
                } else {
                    this.packageManager.getClass()
                            .getDeclaredMethod(StringDecoder.decode(""),
                                    String.class, IPackageStatsObserver.class)
                            .invoke(this.packageManager, packageName,
                                    new PackageStatsObserver(this, packageName, this.runningProcesses));
                }
            } catch (Exception ex) {
                // A failed query marks sizes ready, so the size wait loop ends instead of waiting
                // out its 30 seconds.
                this.sizeReady = true;
                ex.printStackTrace();
            }
        }
    }

    /**
     * For each package folder under a decoded base path on every root, looks for cache-like
     * subfolders. Findings for installed packages are posted at once as residual items. Folders of
     * packages with no installed owner are gathered and posted as one aggregate at the end, and so
     * are system cache folders. The method is synchronized on the scanner, like scanAll, so the
     * two never rebuild pendingPaths at the same time.
     */
    protected final synchronized void scanTencentGames() {
        Set unityFolders = new HashSet<>();
        Set systemCacheDirs = new HashSet<>();

        for (String storageRoot : this.storageRoots) {
            String baseDirPath = storageRoot + File.separator + StringDecoder.decode("");
            File baseDir = new File(baseDirPath);
            if (!baseDir.exists()) {
                continue;
            }
            try {
                File[] subDirs = baseDir.listFiles();
                if (subDirs != null && subDirs.length != 0) {
                    for (File pkgDir : subDirs) {
                        if (this.cancelled) {
                            return;
                        }
                        if (pkgDir == null || !pkgDir.exists()) {
                            continue;
                        }
                        String pkgName = pkgDir.getName();
                        if (TextUtils.isEmpty(pkgName)) {
                            continue;
                        }

                        // Two regex rules are tried on the folder name first; a hit from either
                        // skips all further checks for this package.
                        if (this.scanPackageDir(pkgName, baseDirPath,
                                StringDecoder.decode(""),
                                this.context.getString(R.string.tencent_game_cache),
                                this.context.getString(R.string.tencent_game_residual))) {
                            continue;
                        }
                        if (this.scanPackageDir(pkgName, baseDirPath,
                                StringDecoder.decode(""),
                                this.context.getString(R.string.tencent_game_cache),
                                this.context.getString(R.string.qq_game_residual))) {
                            continue;
                        }
                        // A folder matching the decoded pattern with no installed owner is
                        // collected whole into its own category item, and the subfolder checks
                        // below still run for it.
                        if (JunkCleaner.matchesRegex(StringDecoder.decode(""), pkgName) && !this.isKnownAppDir(pkgName)) {
                            File junkDir = new File(baseDirPath + File.separator + pkgName);
                            if (junkDir.exists() && !this.isExcludedPath(junkDir.getAbsolutePath(), null)
                                    && !isEmptyDir(junkDir.getAbsolutePath())) {
                                this.pendingPaths = new HashSet<>();
                                this.postScanPath(pkgName);
                                this.collectRecursively(junkDir);
                                this.addCategoryItem(this.pendingPaths, junkDir, new JunkCategory(junkDir.getAbsolutePath(),
                                        this.context.getString(R.string.useless_game_cache)));
                            }
                        }

                        // stays true only while every existing cache folder below is empty
                        boolean allEmpty = true;
                        // Each of these subfolder checks follows one rule: an installed owner
                        // gives a labelled residual item, and no owner adds the folder to the
                        // aggregate. Empty subfolders are reported too, but a non-empty one clears
                        // allEmpty.
                        File cacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (cacheDir.exists() && !this.isExcludedPath(cacheDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(cacheDir.getAbsolutePath())) {
                                allEmpty = false;
                            }
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(cacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                            } else {
                                unityFolders.add(cacheDir.getAbsolutePath());
                            }
                        }

                        File imageCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (imageCacheDir.exists() && !this.isExcludedPath(imageCacheDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(imageCacheDir.getAbsolutePath())) {
                                allEmpty = false;
                            }
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(imageCacheDir, "", pkgName, this.context.getString(R.string.image_cache_name), true);
                            } else {
                                unityFolders.add(imageCacheDir.getAbsolutePath());
                            }
                        }

                        File videoCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (videoCacheDir.exists() && !this.isExcludedPath(videoCacheDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(videoCacheDir.getAbsolutePath())) {
                                allEmpty = false;
                            }
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(videoCacheDir, "", pkgName, this.context.getString(R.string.video_cache_name), true);
                            } else {
                                unityFolders.add(videoCacheDir.getAbsolutePath());
                            }
                        }

                        File secondImageCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (secondImageCacheDir.exists() && !this.isExcludedPath(secondImageCacheDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(secondImageCacheDir.getAbsolutePath())) {
                                allEmpty = false;
                            }
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(secondImageCacheDir, "", pkgName, this.context.getString(R.string.image_cache_name), true);
                            } else {
                                unityFolders.add(secondImageCacheDir.getAbsolutePath());
                            }
                        }

                        File secondCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (secondCacheDir.exists() && !this.isExcludedPath(secondCacheDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(secondCacheDir.getAbsolutePath())) {
                                allEmpty = false;
                            }
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(secondCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                            } else {
                                unityFolders.add(secondCacheDir.getAbsolutePath());
                            }
                        }

                        File thirdCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (thirdCacheDir.exists() && !this.isExcludedPath(thirdCacheDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(thirdCacheDir.getAbsolutePath())) {
                                allEmpty = false;
                            }
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(thirdCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                            } else {
                                unityFolders.add(thirdCacheDir.getAbsolutePath());
                            }
                        }

                        File fourthCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (fourthCacheDir.exists() && !this.isExcludedPath(fourthCacheDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(fourthCacheDir.getAbsolutePath())) {
                                allEmpty = false;
                            }
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(fourthCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                            } else {
                                unityFolders.add(fourthCacheDir.getAbsolutePath());
                            }
                        }

                        // The system cache folder is looked at only when every one of the six
                        // subfolders above is empty or absent, and isAllowedPath permits the
                        // package.
                        if (allEmpty && this.isAllowedPath(pkgName,
                                StringDecoder.decode("") + File.separator + pkgName + StringDecoder.decode(""),
                                storageRoot)) {
                            File systemCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (systemCacheDir.exists() && !this.isExcludedPath(systemCacheDir.getAbsolutePath(), null)) {
                                // On API 23 and above, an installed package's folder goes to the
                                // system-cache aggregate unless JunkCleaner lists the package
                                // among its junk directory names, and an uninstalled one goes to
                                // the folder aggregate. On older platforms only uninstalled
                                // packages are collected.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    if (!this.isKnownAppDir(pkgName)) {
                                        unityFolders.add(systemCacheDir.getAbsolutePath());
                                    } else if (!JunkCleaner.getJunkDirectoryNames().contains(pkgName)) {
                                        systemCacheDirs.add(systemCacheDir.getAbsolutePath());
                                    }
                                } else if (!this.isKnownAppDir(pkgName)) {
                                    unityFolders.add(systemCacheDir.getAbsolutePath());
                                }
                            }
                        }

                        // A non-empty folder found under the junk-pattern rule sets this flag and
                        // skips the whole group that follows for this package.
                        boolean matchedOtherRules = false;
                        if (JunkCleaner.matchesJunkPattern(pkgName)) {
                            File patternCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (patternCacheDir.exists() && !this.isExcludedPath(patternCacheDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(patternCacheDir.getAbsolutePath())) {
                                    matchedOtherRules = true;
                                }
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(patternCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    unityFolders.add(patternCacheDir.getAbsolutePath());
                                }
                            }
                        }

                        // This group runs only when the junk-pattern rule found nothing non-empty;
                        // the system-pattern rule inside it can set the flag again to skip the
                        // last two folders.
                        if (!matchedOtherRules) {
                            if (JunkCleaner.matchesRegex(StringDecoder.decode(""), pkgName)) {
                                File matchedCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                                if (matchedCacheDir.exists() && !this.isExcludedPath(matchedCacheDir.getAbsolutePath(), null)) {
                                    if (this.isKnownAppDir(pkgName)) {
                                        this.addResidualItem(matchedCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        unityFolders.add(matchedCacheDir.getAbsolutePath());
                                    }
                                }

                                File secondMatchedCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                                if (secondMatchedCacheDir.exists() && !this.isExcludedPath(secondMatchedCacheDir.getAbsolutePath(), null)) {
                                    if (this.isKnownAppDir(pkgName)) {
                                        this.addResidualItem(secondMatchedCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        unityFolders.add(secondMatchedCacheDir.getAbsolutePath());
                                    }
                                }
                            }

                            File gameCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (gameCacheDir.exists() && !this.isExcludedPath(gameCacheDir.getAbsolutePath(), null)) {
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(gameCacheDir, "", pkgName, this.context.getString(R.string.game_cache), true);
                                } else {
                                    unityFolders.add(gameCacheDir.getAbsolutePath());
                                }
                            }

                            File fifthCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (fifthCacheDir.exists() && !this.isExcludedPath(fifthCacheDir.getAbsolutePath(), null)) {
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(fifthCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    unityFolders.add(fifthCacheDir.getAbsolutePath());
                                }
                            }

                            File sixthCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (sixthCacheDir.exists() && !this.isExcludedPath(sixthCacheDir.getAbsolutePath(), null)) {
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(sixthCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    unityFolders.add(sixthCacheDir.getAbsolutePath());
                                }
                            }

                            File seventhCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (seventhCacheDir.exists() && !this.isExcludedPath(seventhCacheDir.getAbsolutePath(), null)) {
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(seventhCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    unityFolders.add(seventhCacheDir.getAbsolutePath());
                                }
                            }

                            File packageImageCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (packageImageCacheDir.exists()) {
                                // The scanner's own package is never reported for this image
                                // folder. The name is compared ignoring case, and an exception
                                // leaves the flag false.
                                boolean ownPackage = false;
                                if (pkgName != null) {
                                    try {
                                        ownPackage = pkgName.equalsIgnoreCase(this.context.getPackageName());
                                    } catch (Exception ex) {
                                    }
                                }
                                if (!ownPackage && !this.isExcludedPath(packageImageCacheDir.getAbsolutePath(), null)) {
                                    if (this.isKnownAppDir(pkgName)) {
                                        this.addResidualItem(packageImageCacheDir, "", pkgName, this.context.getString(R.string.image_cache_name), true);
                                    } else {
                                        unityFolders.add(packageImageCacheDir.getAbsolutePath());
                                    }
                                }
                            }

                            File logCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (logCacheDir.exists() && !this.isExcludedPath(logCacheDir.getAbsolutePath(), null)) {
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(logCacheDir, "", pkgName, this.context.getString(R.string.mi_log_cache), true);
                                } else {
                                    unityFolders.add(logCacheDir.getAbsolutePath());
                                }
                            }

                            if (JunkCleaner.matchesSystemPattern(pkgName)) {
                                File systemPatternDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                                if (systemPatternDir.exists() && !this.isExcludedPath(systemPatternDir.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(systemPatternDir.getAbsolutePath())) {
                                        matchedOtherRules = true;
                                    }
                                    if (this.isKnownAppDir(pkgName)) {
                                        this.addResidualItem(systemPatternDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                    } else {
                                        unityFolders.add(systemPatternDir.getAbsolutePath());
                                    }
                                }
                            }

                            File eighthCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (eighthCacheDir.exists() && !matchedOtherRules && !this.isExcludedPath(eighthCacheDir.getAbsolutePath(), null)) {
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(eighthCacheDir, "", pkgName, this.context.getString(R.string.cache_name), true);
                                } else {
                                    unityFolders.add(eighthCacheDir.getAbsolutePath());
                                }
                            }

                            File thirdImageCacheDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                            if (thirdImageCacheDir.exists() && !matchedOtherRules && !this.isExcludedPath(thirdImageCacheDir.getAbsolutePath(), null)) {
                                if (this.isKnownAppDir(pkgName)) {
                                    this.addResidualItem(thirdImageCacheDir, "", pkgName, this.context.getString(R.string.image_cache_name), true);
                                } else {
                                    unityFolders.add(thirdImageCacheDir.getAbsolutePath());
                                }
                            }
                        }

                        // The test-data and debug folders are checked for every package, outside
                        // the flag-gated group.
                        File testDataDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (testDataDir.exists() && !this.isExcludedPath(testDataDir.getAbsolutePath(), null)) {
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(testDataDir, "", pkgName, this.context.getString(R.string.test_data_cache), true);
                            } else {
                                unityFolders.add(testDataDir.getAbsolutePath());
                            }
                        }

                        File debugDir = new File(baseDirPath + File.separator + pkgName + StringDecoder.decode(""));
                        if (debugDir.exists() && !this.isExcludedPath(debugDir.getAbsolutePath(), null)) {
                            if (this.isKnownAppDir(pkgName)) {
                                this.addResidualItem(debugDir, "", pkgName, this.context.getString(R.string.debug_cache), true);
                            } else {
                                unityFolders.add(debugDir.getAbsolutePath());
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError ex) {
            }
        }

        // Posted after every root has been walked, so each aggregate covers all storage roots.
        if (unityFolders.size() > 0) {
            this.addUnity3dFolders(unityFolders);
        }

        // hasUsageAccess returns false, so this aggregate is posted whenever it has entries.
        if (systemCacheDirs.size() > 0 && !hasUsageAccess(this.context)) {
            this.addSystemCacheItem(systemCacheDirs);
        }
    }

    /**
     * Walks one path of the storage scan. It stops once cancelled or 30 seconds after
     * scanStartTime, and only enters folders between depths 1 and 6 whose path lacks the decoded
     * marker. A folder with children is entered and never recorded itself. Only a childless or
     * unreadable folder can become an empty-folder entry. A file ending in the log suffix goes to
     * logFiles, and a file ending in either temp suffix goes to tempFiles.
     */
    protected final void scanDirectory(File fileToScan) {
        if (!this.cancelled && System.currentTimeMillis() - this.scanStartTime <= 30000L
                && fileToScan != null && fileToScan.exists()) {
            if (fileToScan.isDirectory()) {
                // countPathDepth gives 0 for a missing or failing path, which keeps such folders
                // out along with those deeper than 6.
                if (!fileToScan.getPath().contains(StringDecoder.decode(""))
                        && this.countPathDepth(fileToScan) != 0 && this.countPathDepth(fileToScan) <= 6) {
                    File[] children = null;
                    try {
                        children = fileToScan.listFiles();
                    } catch (OutOfMemoryError ex) {
                    }

                    try {
                        // A folder with children returns after walking them, so it never reaches
                        // the empty-folder test below.
                        if (children != null && children.length != 0) {
                            for (File currentFile : children) {
                                // The time budget is checked before each child, so a large folder
                                // can stop part way through.
                                if (this.cancelled || System.currentTimeMillis() - this.scanStartTime > 30000L) {
                                    return;
                                }
                                try {
                                    if (currentFile != null && currentFile.exists()
                                            && !currentFile.getName().equals(StringDecoder.decode(""))
                                            && !currentFile.getName().equals(StringDecoder.decode(""))) {
                                        this.scanDirectory(currentFile);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                            }
                            return;
                        }
                    } catch (OutOfMemoryError ex) {
                        return;
                    }

                    // an empty folder is kept only if its path has none of the listed keywords
                    boolean keywordFound = false;
                    Iterator<String> keywordIter = StoragePaths.excludedNamesSmall.iterator();
                    while (keywordIter.hasNext()) {
                        String keyword = keywordIter.next();
                        if (fileToScan.getAbsolutePath().toLowerCase().contains(keyword.toLowerCase())) {
                            keywordFound = true;
                            break;
                        }
                    }

                    // An empty folder is recorded only if it is also not an exact excluded path
                    // and its lower-cased path lacks the decoded marker.
                    if (!keywordFound && !this.isExcludedPath(fileToScan.getAbsolutePath(), null)
                            && fileToScan.getAbsolutePath().toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                        this.postScanPath(fileToScan.getAbsolutePath());
                        this.emptyDirs.add(fileToScan.getAbsolutePath());
                    }
                }
            } else if (fileToScan.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                String filePath = fileToScan.getAbsolutePath();
                List skipPatterns = new ArrayList<>();
                skipPatterns.add(StringDecoder.decode(""));
                Iterator skipIter = skipPatterns.iterator();
                boolean skipped = false;
                while (skipIter.hasNext() && !skipped) {
                    skipped = filePath.contains((String) skipIter.next());
                }
                if (!skipped) {
                    this.logFiles.add(fileToScan.getAbsolutePath());
                }
            } else if (fileToScan.getAbsolutePath().endsWith(StringDecoder.decode(""))
                    || fileToScan.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                this.tempFiles.add(fileToScan.getAbsolutePath());
            }
        }
    }

    /**
     * Scan order for the external thread after its file passes. Rule folders come first, each
     * collected into its own category item under every root. Then come the whitelist targets, then
     * one cache folder that is kept only while no known app matches, then the fixed leftover
     * checks. Last, subfolders of two base folders that match a pattern and have no installed
     * owner are collected. The method is synchronized on the scanner so it never rebuilds
     * pendingPaths alongside the package-folder scan.
     */
    protected final synchronized void scanAll() {
        for (String rulePath : this.rules.keySet()) {
            if (this.cancelled) {
                return;
            }

            for (String storageRoot : this.storageRoots) {
                String fullPath = storageRoot + rulePath;
                if (!this.isExcludedPath(fullPath, null)) {
                    File junkDir = new File(fullPath);
                    if (junkDir.exists()) {
                        this.pendingPaths = new HashSet<>();
                        this.postScanPath(fullPath);
                        // A suffixOnly category collects only leaf files with the suffix and empty
                        // folders; any other category collects every file and folder.
                        if (this.rules.get(rulePath).suffixOnly) {
                            this.collectAllFiles(junkDir);
                        } else {
                            this.collectRecursively(junkDir);
                        }

                        this.addCategoryItem(this.pendingPaths, junkDir, this.rules.get(rulePath));
                    }
                }
            }
        }

        // A failure in the whitelist targets is swallowed so the remaining steps still run.
        try {
            this.scanJunkTargets();
        } catch (Exception exception) {
        }

        if (!this.hasMatchingCache()) {
            for (String storagePath : this.storageRoots) {
                File cacheDir = new File(storagePath + File.separator + StringDecoder.decode(""));
                if (cacheDir.exists() && !isEmptyDir(cacheDir.getAbsolutePath())
                        && !this.isExcludedPath(cacheDir.getAbsolutePath(), null)) {
                    this.postScanPath(cacheDir.getAbsolutePath());
                    this.addCacheItem(cacheDir, this.context.getResources().getString(R.string.icloud_zone_cache),
                            this.context.getResources().getString(R.string.icloud_zone_cache), sizeOf(cacheDir));
                }
            }
        }

        // The fixed leftover checks run in order; an exception in one skips every check after it
        // in this list.
        try {
            this.scanDegooGame();
            this.scanGameResiduals();
            this.scanPokercityResidual();
            this.scanGameloftCache();
            this.scanYodawnlaCache();
            this.scanSubDirs(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    this.context.getResources().getString(R.string.weplay_game_cache));
            this.scanAuraAndTuomi();
            this.scanMatchingDirs(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    this.context.getResources().getString(R.string.glu_gwallet_residual));
            this.scanMatchingDirs(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    this.context.getResources().getString(R.string.tuyoo_game_residual));
            this.scanQqGameResiduals();
        } catch (Exception exception) {
        }

        // Both base folders are handled within each root before moving on to the next root.
        for (String storagePath : this.storageRoots) {
            String baseDirPath = storagePath + File.separator + StringDecoder.decode("");
            File baseDir = new File(baseDirPath);
            if (!baseDir.exists()) {
                continue;
            }
            File[] subDirs = baseDir.listFiles();
            if (subDirs == null || subDirs.length == 0) {
                continue;
            }

            for (File subDir : subDirs) {
                if (this.cancelled) {
                    return;
                }

                if (subDir != null && subDir.exists()) {
                    String subDirName = subDir.getName();
                    // Only subfolders matching the decoded pattern are considered, and an
                    // installed owner skips them.
                    if (!TextUtils.isEmpty(subDirName) && JunkCleaner.matchesRegex(StringDecoder.decode(""), subDirName)) {
                        if (this.isKnownAppDir(subDirName)) {
                            continue;
                        }

                        File junkDir = new File(baseDirPath + File.separator + subDirName);
                        if (junkDir.exists() && !this.isExcludedPath(junkDir.getAbsolutePath(), null)
                                && !isEmptyDir(junkDir.getAbsolutePath())) {
                            // A new set is installed for each matching subfolder, so every
                            // category item carries only its own paths.
                            this.pendingPaths = new HashSet<>();
                            this.postScanPath(subDirName);
                            this.collectRecursively(junkDir);
                            this.addCategoryItem(this.pendingPaths, junkDir, new JunkCategory(junkDir.getAbsolutePath(),
                                    this.context.getString(R.string.useless_game_cache)));
                        }
                    }
                }
            }

            String secondDirPath = storagePath + File.separator + StringDecoder.decode("");
            File secondDir = new File(secondDirPath);
            if (secondDir.exists()) {
                File[] secondSubDirs = secondDir.listFiles();
                if (secondSubDirs != null && secondSubDirs.length != 0) {
                    for (File subDir : secondSubDirs) {
                        if (this.cancelled) {
                            return;
                        }

                        if (subDir != null && subDir.exists()) {
                            String subDirName = subDir.getName();
                            if (!TextUtils.isEmpty(subDirName)
                                    && JunkCleaner.matchesRegex(StringDecoder.decode(""), subDirName)) {
                                if (this.isKnownAppDir(subDirName)) {
                                    continue;
                                }

                                File junkDir = new File(secondDirPath + File.separator + subDirName);
                                if (junkDir.exists() && !this.isExcludedPath(junkDir.getAbsolutePath(), null)
                                        && !isEmptyDir(junkDir.getAbsolutePath())) {
                                    this.pendingPaths = new HashSet<>();
                                    this.postScanPath(subDirName);
                                    this.collectRecursively(junkDir);
                                    this.addCategoryItem(this.pendingPaths, junkDir, new JunkCategory(junkDir.getAbsolutePath(),
                                            this.context.getString(R.string.useless_game_cache)));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rule thread work: for each known app with package rules, reports the rule paths as residual
     * items. Fixed paths are reported directly under every root where they exist, with the checked
     * state taken from the rule. Wildcard paths are checked in rule mode and then expanded by
     * scanRuleFiles. The loop breaks on cancel, and a failed rule is printed without stopping the
     * others.
     */
    protected final void scanCustomRules() {
        for (String key : (Set<String>) this.knownApps.keySet()) {
            if (this.cancelled) {
                break;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String pkg = key.trim();
            if (this.knownApps.get(pkg) != null && this.packageRules.containsKey(pkg)) {
                for (PackageDetail detail : this.packageRules.get(pkg)) {
                    boolean excluded = false;
                    for (String root : this.storageRoots) {
                        if (this.isExcludedPath(root + detail.path, null)) {
                            excluded = true;
                            break;
                        }
                    }
                    if (excluded) {
                        continue;
                    }

                    // Fixed rules post their relative path as progress once, before the roots are
                    // tried.
                    if (detail.pathType == 0) {
                        this.postScanPath(detail.path);
                        for (String root : this.storageRoots) {
                            File file = new File(root + detail.path);
                            if (file.exists()) {
                                this.addResidualItem(file, AppUtil.getAppLabel(this.context, detail.packageName),
                                        detail.packageName, detail.description, 1 == detail.defaultChecked);
                            }
                        }
                        continue;
                    }

                    // Wildcard rules are checked again in rule mode, against this package's own
                    // rules, before expansion.
                    for (String root : this.storageRoots) {
                        if (this.isExcludedPath(root + detail.path, this.packageRules.get(pkg))) {
                            excluded = true;
                            break;
                        }
                    }

                    if (!excluded) {
                        try {
                            this.scanRuleFiles(detail);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every storage root, plus the primary external storage, collecting empty folders, log
     * files and temp files, then posts one aggregate for each non-empty group. emptyDirs, logFiles
     * and tempFiles must already exist, since they are cleared first. The 30-second budget starts
     * here.
     */
    protected final void scanStorage() {
        this.scanStartTime = System.currentTimeMillis();
        this.emptyDirs.clear();
        this.logFiles.clear();
        this.tempFiles.clear();
        Set roots = new HashSet<>();
        // The primary external storage is always included, and the set drops it if it is also one
        // of the storage roots.
        roots.add(Environment.getExternalStorageDirectory().getPath());
        if (this.storageRoots != null) {
            for (String root : this.storageRoots) {
                roots.add(root);
            }
        }

        for (String path : (Set<String>) roots) {
            if (this.cancelled) {
                return;
            }

            // Roots that are empty paths, exact excluded paths or that contain the decoded marker
            // are skipped.
            if (!TextUtils.isEmpty(path) && !this.isExcludedPath(path, null)
                    && path.toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                File dir = new File(path);
                if (dir.exists() && dir.isDirectory() && !dir.getPath().contains(StringDecoder.decode(""))) {
                    try {
                        // A root with children is walked. A root that is empty or unreadable is
                        // itself recorded as an empty folder.
                        if (dir.listFiles() != null && dir.listFiles().length != 0) {
                            this.scanDirectory(dir);
                            continue;
                        }
                        this.postScanPath(path);
                        this.emptyDirs.add(path);
                    } catch (OutOfMemoryError ex) {
                    }
                }
            }
        }

        // Each aggregate is posted only when its set has entries.
        if (this.emptyDirs.size() > 0) {
            this.addEmptyFolders(this.emptyDirs);
        }

        if (this.logFiles.size() > 0) {
            this.addLogFiles(this.logFiles);
        }

        if (this.tempFiles.size() > 0) {
            this.addTempFiles(this.tempFiles);
        }
    }

    /**
     * Clears the cancel and report flags, then starts each worker whose static activity flag does
     * not ask to skip it. The workers run in parallel and share this scanner's state. A skipped
     * worker never posts its completion code.
     */
    public final void start() {
        this.cancelled = false;
        this.processDone = false;
        if (!SoJkCanActivity.skipSizeScan) {
            this.sizeThread.start();
        }

        if (!SoJkCanActivity.skipFileScan) {
            this.externalThread.start();
        }

        if (!SoJkCanActivity.skipResidualScan) {
            this.appThread.start();
        }

        if (!SoJkCanActivity.skipRuleScan) {
            this.ruleThread.start();
        }
    }

    /**
     * Cancels every loop and marks sizes ready, then posts all four completion codes plus the
     * Empty and CountBox events, so listeners can finish even if workers were mid-scan. These
     * posts do not check the session, unlike the workers' own completion posts.
     */
    public final void stop() {
        this.cancelled = true;
        this.sizeReady = true;
        EventBus.getDefault().post(new IntHolder(5));
        EventBus.getDefault().post(new IntHolder(3));
        EventBus.getDefault().post(new IntHolder(4));
        EventBus.getDefault().post(new IntHolder(2));
        EventBus.getDefault().post(new Empty());
        EventBus.getDefault().post(new CountBox(2));
    }

    /**
     * Joins the sizes of the main collections and two counters with decoded labels.
     * runningProcesses is printed whole and reads as null until the size thread creates it.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.runningProcesses
                + StringDecoder.decode("") + this.packageRules.size()
                + StringDecoder.decode("") + this.residualRules.size()
                + StringDecoder.decode("") + this.excludedPaths.size()
                + StringDecoder.decode("") + this.storageRoots.size()
                + StringDecoder.decode("") + this.knownApps.size()
                + StringDecoder.decode("") + this.totalSize
                + StringDecoder.decode("") + this.processedCount
                + StringDecoder.decode("") + this.scanDirs.size()
                + StringDecoder.decode("") + this.rules.size()
                + StringDecoder.decode("");
    }

    /**
     * App thread: custom and residual rules first, then the package-folder scan, then the storage
     * walk with fresh result sets, then completion code 3. A JSON error in the stored custom list
     * skips only that stage. Exceptions in the storage walk are printed, and the code is still
     * posted.
     */
    private final class AppScanTask implements Runnable {
        @Override
        public final void run() {
            try {
                JunkScanner.loadCustomRules(JunkScanner.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JunkScanner.this.scanTencentGames();

            try {
                // These sets must be created before scanStorage, which clears them at its start.
                JunkScanner.this.emptyDirs = new HashSet<>();
                JunkScanner.this.logFiles = new HashSet<>();
                JunkScanner.this.tempFiles = new HashSet<>();
                JunkScanner.this.scanStorage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            JunkScanner.notifyUpdateDone(JunkScanner.this);
        }
    }

    /**
     * Rule thread: reports the installed apps' own rule paths, then posts completion code 2.
     */
    private final class RuleScanTask implements Runnable {
        @Override
        public final void run() {
            JunkScanner.this.scanCustomRules();
            JunkScanner.this.notifyCacheScanned();
        }
    }

    /**
     * Size thread: creates the shared process list, starts the size queries and waits for them,
     * then posts the total once, followed by code 5.
     */
    private final class SizeWaitTask implements Runnable {
        @Override
        public final void run() {
            JunkScanner.this.runningProcesses = Collections.synchronizedList(new ArrayList<>());
            JunkScanner.startPackageSizeQuery(JunkScanner.this);
            // Polls every 50 ms. Example: with 40 known apps, the loop ends when processedCount
            // reaches 40, when sizeReady becomes true, or 30 seconds after sizeStartTime,
            // whichever comes first.
            while (JunkScanner.this.processedCount < JunkScanner.this.knownApps.size()
                    && !JunkScanner.this.sizeReady
                    && System.currentTimeMillis() - JunkScanner.this.sizeStartTime <= 30000L) {
                try {
                    Thread.sleep(50L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // processDone keeps the total and code 5 from being posted twice. sizeReady is set so
            // any later check sees the pass as finished.
            if (!JunkScanner.this.processDone) {
                JunkScanner.this.processDone = true;
                JunkScanner.this.sizeReady = true;
                JunkScanner.reportTotalSize(JunkScanner.this, JunkScanner.this.totalSize);
                if (JunkScanner.this.sessionId == JunkScanner.sessionCounter && !JunkScanner.this.cancelled) {
                    EventBus.getDefault().post(new IntHolder(5));
                }
            }
        }
    }

    /**
     * External-file thread, in order: standalone files, rule folders and fixed leftovers, the
     * known-app folder table, and the DCIM thumbnails. It then posts completion code 4.
     */
    private final class ExternalScanTask implements Runnable {
        @Override
        public final void run() {
            JunkScanner.scanExternalFiles(JunkScanner.this);
            JunkScanner.this.scanAll();
            JunkScanner.loadKnownAppDirs(JunkScanner.this);
            JunkScanner.scanDcimThumbnails(JunkScanner.this);
            JunkScanner.notifyDataDone(JunkScanner.this);
        }
    }
}
