/*
 * Decides what counts as junk and clears it. Path and pattern tests sort files into junk or
 * protected entries. clearPackageCaches starts a low-priority task that first renames known junk
 * directories on external storage. It then calls a PackageManager method found by reflection, with
 * an observer whose callback repeats the rename. Pattern lists are rebuilt and compiled on every
 * call, so each check pays for a fresh compile.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class JunkCleaner {
    /**
     * Clears package caches
     */
    public static void clearPackageCaches(Context context) {
        // ClearCacheTask is a non-static inner class, so it needs an enclosing JunkCleaner
        // instance, created here only for that.
        ClearCacheTask clearCacheTask = (new JunkCleaner()).new ClearCacheTask(context);

        Thread thread = new Thread(clearCacheTask);
        // Minimum priority keeps the rename and the cache request from competing with other
        // threads.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * When isCleanDirectly is false, a path containing the fixed keyword (checked lower-cased) is
     * always protected, and an empty whitelist returns false early. In every case, only an exact,
     * case-sensitive match with a whitelist entry counts after that.
     */
    public static boolean isWhitelisted(Context context, String dirPath, List<String> whitelist, boolean isCleanDirectly) {
        if (!isCleanDirectly) {
            if (dirPath.toLowerCase().contains(StringDecoder.decode(""))) {
                return true;
            }
            if (whitelist.size() == 0) {
                return false;
            }
        }

        Iterator<String> iterator = whitelist.iterator();
        boolean listed = false;
        // Stops at the first equal entry, and an empty list leaves listed false.
        while (iterator.hasNext() && !listed) {
            listed = dirPath.equals(iterator.next());
        }
        return listed;
    }

    public static boolean matchesJunkPattern(String content) {
        // True as soon as any pattern is found anywhere in content; a whole match is not needed.
        Iterator it = getJunkPatterns().iterator();
        while (it.hasNext()) {
            if (Pattern.compile((String) it.next()).matcher(content).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rename Junk File or Dir
     */
    public static void renameJunkDirectories() {
        try {
            String state = Environment.getExternalStorageState();
            // Acts only when the external storage state equals the expected value; otherwise
            // nothing happens.
            if (state.equals(StringDecoder.decode(""))) {
                File sdcard = Environment.getExternalStorageDirectory();
                List<String> list = getJunkDirectoryNames();
                for (String dir : list) {
                    // Each candidate is built from the storage root, a fixed subdirectory, the
                    // name and a suffix. A match is renamed to the same path with a different
                    // suffix.
                    File junkDir = new File(sdcard.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dir + StringDecoder.decode(""));
                    // Only existing directories are renamed. A failed renameTo is ignored, and any
                    // exception ends the loop silently.
                    if (junkDir.exists() && junkDir.isDirectory()) {
                        junkDir.renameTo(new File(sdcard.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dir + StringDecoder.decode("")));
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A new list is built on each call, so callers may change it freely.
     */
    public static List<String> getJunkPatterns() {
        List<String> list = new ArrayList();
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        return list;
    }

    /**
     * Sixteen fixed directory names, walked both by renameJunkDirectories and by the cache
     * observer.
     */
    public static List<String> getJunkDirectoryNames() {
        List<String> list = new ArrayList();
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        return list;
    }

    /*
     * whether content matches one of the built-in patterns
     */
    public static boolean matchesSystemPattern(String content) {
        List<String> systemPatterns = new ArrayList<>();
        systemPatterns.add(StringDecoder.decode(""));
        systemPatterns.add(StringDecoder.decode(""));
        systemPatterns.add(StringDecoder.decode(""));
        systemPatterns.add(StringDecoder.decode(""));
        systemPatterns.add(StringDecoder.decode(""));
        systemPatterns.add(StringDecoder.decode(""));
        systemPatterns.add(StringDecoder.decode(""));
        // Each of the seven patterns is compiled again on every call and searched with find, so a
        // partial match is enough.
        for (String pattern : systemPatterns) {
            if (Pattern.compile(pattern).matcher(content).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if filePath is matched whole by ruleKey, a path pattern
     */
    public static boolean matchesPath(String filePath, String ruleKey) {
        // Unlike matchesRegex, matches requires all of filePath to fit ruleKey, so a pattern that
        // occurs only inside the path returns false.
        return Pattern.compile(ruleKey).matcher(filePath).matches();
    }

    public static boolean matchesRegex(String pattern, String content) {
        return Pattern.compile(pattern).matcher(content).find();
    }

    /**
     * @return true if path has more segments than baseDir and starts with all of baseDir's segments
     */
    public static boolean isSubPath(String baseDir, String path) {
        boolean isSubPath = false;

        boolean isTruePath = true;
        String[] split = path.split(StringDecoder.decode(""));
        String[] baseSplit = baseDir.split(StringDecoder.decode(""));
        // If either side splits into no segments, the result stays false.
        if (split == null || baseSplit == null || split.length == 0 || baseSplit.length == 0) {
            isTruePath = false;
        }

        if (isTruePath) {
            List<String> list = new ArrayList<>();
            // Empty segments from leading, trailing or doubled separators are dropped and the rest
            // are trimmed, so extra separators do not change the comparison.
            for (String str : split) {
                if (!TextUtils.isEmpty(str)) {
                    list.add(str.trim());
                }
            }

            List<String> baseList = new ArrayList<>();
            for (String baseStr : baseSplit) {
                if (!TextUtils.isEmpty(baseStr)) {
                    baseList.add(baseStr.trim());
                }
            }
            // The path needs strictly more segments. With base [a, b], path [a, b, c] is true,
            // path [a, b] is false, and path [a, x, c] fails at the second segment.
            if (list.size() > baseList.size()) {
                for (int i = 0; i < baseList.size(); i++) {
                    String baseSegment = baseList.get(i);
                    String segment = list.get(i);
                    if (!baseSegment.equals(segment)) {
                        isTruePath = false;
                        break;
                    }
                }
                if (isTruePath) {
                    isSubPath = true;
                }
            }
        }

        return isSubPath;
    }

    public static boolean containsJunkKeyword(String path) {
        for (String str : StoragePaths.excludedNamesMedium) {
            // Only the path is lower-cased, so list entries are matched exactly as stored.
            if (path.toLowerCase().contains(str)) {
                return true;
            }
        }
        return false;
    }

    /*
     * clear and rename
     */
    final class ClearCacheTask implements Runnable {
        final Context context;

        ClearCacheTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            renameJunkDirectories();

            PackageManager packageManager = this.context.getPackageManager();
            try {
                // The method is looked up by name on the runtime PackageManager class. If it is
                // absent, getMethod throws and the exception is only printed.
                Method freeStorageAndNotify = packageManager.getClass().getMethod(StringDecoder.decode(""), new Class[]{Long.TYPE, IPackageDataObserver.class});
                if (freeStorageAndNotify != null) {
                    // Passes Long.MAX_VALUE as the long argument, with an observer that is called
                    // when the platform reports completion.
                    freeStorageAndNotify.invoke(packageManager, Long.valueOf(Long.MAX_VALUE), new ClearCacheObserver());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final class ClearCacheObserver extends IPackageDataObserver.Stub {
            ClearCacheObserver() {
            }

            @Override
            public final void onRemoveCompleted(String packageName, boolean succeeded) {
                try {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(StringDecoder.decode(""))) {
                        File sdcard = Environment.getExternalStorageDirectory();
                        List<String> list = getJunkDirectoryNames();
                        for (String dir : list) {
                            File junkDir = new File(sdcard.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dir + StringDecoder.decode(""));
                            if (junkDir.exists() && junkDir.isDirectory()) {
                                junkDir.renameTo(new File(sdcard.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dir + StringDecoder.decode("")));
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

}
