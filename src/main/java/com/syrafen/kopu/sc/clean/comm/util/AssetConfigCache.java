/*
 * Loads a rules bundle from the app's assets into in-memory collections, copying it once into the
 * app's files directory and parsing it in four sections. load copies the asset into a file when
 * that file or a marker file is missing or empty. It reads the file back through
 * FileSizeHelper.readZipContent, clears every collection and refills them section by section:
 * seven-field rows go to primaryRules or secondaryRules by a flag, four-field rows to
 * entriesByKey, two-field rows to pairMap, and first fields to keyList. The marker is created only
 * after all four sections parse, so while it is missing or empty each load copies the asset again.
 * The getters return the live collections, and load rebuilds them while holding the object that
 * getLock returns.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.juk.bean.JunkCategory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared through getInstance, but the constructor is public, so any instance can also be built and
 * used on its own.
 */
public final class AssetConfigCache {
    /**
     * Set by the first constructor call or by getInstance; instances built later keep their own
     * collections and do not replace it.
     */
    private static AssetConfigCache instance = null;
    private static Object instanceLock = new Object();
    private Object loadLock = new Object();
    boolean initialized = false;
    /**
     * Rows whose flag field equals 1, grouped by their second field; rows with the same key are
     * appended to one list in file order.
     */
    private Map<String, List<PackageDetail>> primaryRules;
    private Map<String, List<ProcessEntry>> entriesByKey;
    /**
     * Rows with any other flag value, grouped the same way as primaryRules.
     */
    private Map<String, List<PackageDetail>> secondaryRules;
    private Map<Object, Object> extraMap;
    private Map<Object, Object> cacheMap;
    private Map<String, JunkCategory> pairMap;
    private List<String> keyList;

    /**
     * The first instance constructed, directly or via getInstance, becomes the shared instance;
     * each construction starts with its own empty collections.
     */
    public AssetConfigCache() {
        if (instance == null) {
            instance = this;
        }
        this.primaryRules = new ConcurrentHashMap();
        this.entriesByKey = new ConcurrentHashMap();
        this.secondaryRules = new ConcurrentHashMap();
        this.extraMap = new ConcurrentHashMap();
        this.cacheMap = new ConcurrentHashMap();
        this.pairMap = new ConcurrentHashMap();
        this.keyList = new ArrayList();
    }

    /**
     * Creates the shared instance lazily under instanceLock, so concurrent first calls get one
     * object.
     */
    public static AssetConfigCache getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new AssetConfigCache();
            }
        }
        return instance;
    }

    /**
     * Expects seven fields, which load checks before calling; fields 0, 5 and 6 go through
     * Integer.parseInt, and a non-numeric value throws out of load before the marker is written.
     */
    private void parseDetail(String[] fields) {
        PackageDetail detail = new PackageDetail();
        detail.uid = Integer.parseInt(fields[0]);
        detail.sourcePath = fields[1];
        detail.packageName = fields[2];
        detail.description = fields[3];
        detail.path = AppUtil.expandPlaceholder(fields[4], detail.sourcePath);
        // An empty description is replaced with a default text from StringDecoder, so later
        // readers never see an empty one.
        if (TextUtils.isEmpty(detail.description)) {
            detail.description = StringDecoder.decode("");
        }
        detail.flags = Integer.parseInt(fields[5]);
        detail.size = Integer.parseInt(fields[6]);
        // Only flag 1 selects primaryRules; 0 or any other value goes to secondaryRules. For
        // example, two rows with flag 1 and the same second field end up in one list under that
        // key.
        if (detail.flags == 1) {
            if (this.primaryRules.keySet().contains(detail.sourcePath)) {
                this.primaryRules.get(detail.sourcePath).add(detail);
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(detail);
                this.primaryRules.put(detail.sourcePath, arrayList);
            }
        } else if (this.secondaryRules.keySet().contains(detail.sourcePath)) {
            this.secondaryRules.get(detail.sourcePath).add(detail);
        } else {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(detail);
            this.secondaryRules.put(detail.sourcePath, arrayList2);
        }
    }

    /**
     * Field 0 is ignored; entries are grouped by field 3, and duplicates are appended rather than
     * replaced.
     */
    private void parseEntry(String[] fields) {
        ProcessEntry entry = new ProcessEntry();
        entry.appName = fields[1];
        entry.packageName = fields[2];
        entry.version = fields[3];
        if (this.entriesByKey.keySet().contains(entry.version)) {
            this.entriesByKey.get(entry.version).add(entry);
        } else {
            ArrayList arrayList = new ArrayList();
            arrayList.add(entry);
            this.entriesByKey.put(entry.version, arrayList);
        }
    }

    /**
     * The whole copy-and-parse runs under loadLock, so concurrent calls run one after another and
     * readers holding getLock never see a half-built state.
     */
    public final void load(Context context) {
        long detailCount = 0;
        synchronized (this.loadLock) {
            File dir = new File(new StringBuilder(String.valueOf(context.getFilesDir().getPath())).append(StringDecoder.decode("")).toString());
            if (!dir.exists()) {
                dir.mkdir();
            }
            File rulesFile = new File(new StringBuilder(String.valueOf(context.getFilesDir().getPath())).append(StringDecoder.decode("")).toString());
            File loadedMarker = new File(new StringBuilder(String.valueOf(context.getFilesDir().getPath())).append(StringDecoder.decode("")).toString());
            AssetManager assets = context.getAssets();
            // The asset is copied again whenever either file is absent or empty; otherwise the
            // copy already in the files directory is reused.
            if (!rulesFile.exists() || rulesFile.length() <= 0 || !loadedMarker.exists() || loadedMarker.length() <= 0) {
                try {
                    rulesFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both streams are closed by try-with-resources; on failure the partial file is
                // deleted and load returns before the collections are cleared, so the previous
                // contents stay in place.
                try (InputStream inputStream = assets.open(StringDecoder.decode(""));
                     FileOutputStream fileOutputStream = new FileOutputStream(rulesFile)) {
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.flush();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    rulesFile.delete();
                    return;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    rulesFile.delete();
                    return;
                }
            }
            String content = FileSizeHelper.getInstance().readZipContent(rulesFile.getPath());
            String[] lines = content.split("\n");
            // Clearing happens only after the file is read, so the returned collections empty and
            // refill in place while the lock is held.
            this.primaryRules.clear();
            this.entriesByKey.clear();
            this.secondaryRules.clear();
            this.extraMap.clear();
            this.cacheMap.clear();
            this.pairMap.clear();
            this.keyList.clear();
            String[] split2 = lines[0].split("");
            if (split2[0].equals(StringDecoder.decode("")) && split2[1].equals(StringDecoder.decode(""))) {
                try {
                    detailCount = Long.parseLong(split2[2]);
                } catch (Exception e4) {
                    return;
                }
            }
            int sectionEnd = (int) (detailCount + 1);
            int i4 = 1;
            while (i4 < sectionEnd) {
                String[] split3 = lines[i4].split("");
                // Rows without exactly seven fields are skipped but still use up one of the
                // counted lines.
                if (split3.length == 7) {
                    parseDetail(split3);
                }
                i4++;
            }
            int i5 = sectionEnd + 1;
            String[] split4 = lines[sectionEnd].split("");
            if (split4[0].equals(StringDecoder.decode("")) && split4[1].equals(StringDecoder.decode(""))) {
                try {
                    sectionEnd = (int) (i5 + Long.parseLong(split4[2]));
                } catch (Exception e5) {
                    return;
                }
            }
            while (i5 < sectionEnd) {
                String[] split5 = lines[i5].split("");
                if (split5.length == 4) {
                    parseEntry(split5);
                }
                i5++;
            }
            // Third section: each two-field row becomes a JunkCategory keyed by its key, and a
            // repeated key keeps the later row.
            int i6 = sectionEnd + 1;
            String[] split6 = lines[sectionEnd].split("");
            if (split6[0].equals(StringDecoder.decode("")) && split6[1].equals(StringDecoder.decode(""))) {
                try {
                    sectionEnd = (int) (i6 + Long.parseLong(split6[2]));
                } catch (Exception e6) {
                    return;
                }
            }
            while (i6 < sectionEnd) {
                String[] split7 = lines[i6].split("");
                if (split7.length == 2) {
                    JunkCategory category = new JunkCategory(split7[0], split7[1]);
                    this.pairMap.put(category.key, category);
                }
                i6++;
            }
            // Fourth section: the first field of each row is appended in order, duplicates
            // included.
            int i7 = sectionEnd + 1;
            String[] split8 = lines[sectionEnd].split("");
            if (split8[0].equals(StringDecoder.decode("")) && split8[1].equals(StringDecoder.decode(""))) {
                try {
                    sectionEnd = (int) (i7 + Long.parseLong(split8[2]));
                } catch (Exception e7) {
                    return;
                }
            }
            while (i7 < sectionEnd) {
                this.keyList.add(lines[i7].split("")[0]);
                i7++;
            }
            try {
                // Written last, so its presence means a full parse completed at least once.
                loadedMarker.createNewFile();
            } catch (IOException e8) {
                e8.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1000-byte chunks until read returns 0 or -1; it does not close either stream,
     * which is left to the caller.
     */
    protected final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1000];
        for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Like the other getters, returns the live collection; iterate it while holding getLock,
     * because load clears and refills it under that lock.
     */
    public final List<String> getKeyList() {
        return this.keyList;
    }

    public final Map<String, List<PackageDetail>> getPrimaryRules() {
        return this.primaryRules;
    }

    public final Map<String, List<ProcessEntry>> getEntriesByKey() {
        return this.entriesByKey;
    }

    public final Object getLock() {
        return this.loadLock;
    }

    public final Map<String, JunkCategory> getPairMap() {
        return this.pairMap;
    }
}
