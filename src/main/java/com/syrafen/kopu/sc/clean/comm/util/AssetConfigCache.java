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
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AssetConfigCache {
    private static AssetConfigCache instance = null;
    private static Object instanceLock = new Object();
    private Object loadLock = new Object();
    boolean initialized = false;
    private Map<String, List<PackageDetail>> primaryRules;
    private Map<String, List<ProcessEntry>> entriesByKey;
    private Map<String, List<PackageDetail>> secondaryRules;
    private Map<Object, Object> extraMap;
    private Map<Object, Object> cacheMap;
    private Map<String, JunkCategory> pairMap;
    private List<String> keyList;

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

    public static AssetConfigCache getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new AssetConfigCache();
            }
        }
        return instance;
    }

    private void parseDetail(String[] strArr) {
        PackageDetail detail = new PackageDetail();
        detail.uid = Integer.parseInt(strArr[0]);
        detail.sourcePath = strArr[1];
        detail.packageName = strArr[2];
        detail.description = strArr[3];
        detail.path = AppUtil.expandPlaceholder(strArr[4], detail.sourcePath);
        if (TextUtils.isEmpty(detail.description)) {
            detail.description = StringDecoder.decode("");
        }
        detail.flags = Integer.parseInt(strArr[5]);
        detail.size = Integer.parseInt(strArr[6]);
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

    private void parseEntry(String[] strArr) {
        ProcessEntry entry = new ProcessEntry();
        entry.appName = strArr[1];
        entry.packageName = strArr[2];
        entry.version = strArr[3];
        if (this.entriesByKey.keySet().contains(entry.version)) {
            this.entriesByKey.get(entry.version).add(entry);
        } else {
            ArrayList arrayList = new ArrayList();
            arrayList.add(entry);
            this.entriesByKey.put(entry.version, arrayList);
        }
    }

    public final void load(Context context) {
        long j = 0;
        synchronized (this.loadLock) {
            File file = new File(new StringBuilder(String.valueOf(context.getFilesDir().getPath())).append(StringDecoder.decode("")).toString());
            if (!file.exists()) {
                file.mkdir();
            }
            File file2 = new File(new StringBuilder(String.valueOf(context.getFilesDir().getPath())).append(StringDecoder.decode("")).toString());
            String str = new StringBuilder(String.valueOf(context.getFilesDir().getPath())).append(StringDecoder.decode("")).toString();
            File file3 = new File(str);
            AssetManager assets = context.getAssets();
            if (!file2.exists() || file2.length() <= 0 || !file3.exists() || file3.length() <= 0) {
                try {
                    file2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try (InputStream inputStream = assets.open(StringDecoder.decode(""));
                     FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.flush();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    file2.delete();
                    return;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    file2.delete();
                    return;
                }
            }
            String readZipContent = FileSizeHelper.getInstance().readZipContent(file2.getPath());
            StringReader stringReader = new StringReader(readZipContent);
            String[] split = readZipContent.split("\n");
            this.primaryRules.clear();
            this.entriesByKey.clear();
            this.secondaryRules.clear();
            this.extraMap.clear();
            this.cacheMap.clear();
            this.pairMap.clear();
            this.keyList.clear();
            int i = 0;
            int i2 = 1;
            String[] split2 = split[0].split("");
            if (split2[0].equals(StringDecoder.decode("")) && split2[1].equals(StringDecoder.decode(""))) {
                try {
                    j = Long.parseLong(split2[2]);
                } catch (Exception e4) {
                    return;
                }
            }
            int i3 = (int) (j + 1);
            int i4 = 1;
            while (i4 < i3) {
                String[] split3 = split[i4].split("");
                if (split3.length == 7) {
                    parseDetail(split3);
                }
                i4++;
            }
            int i5 = i3 + 1;
            String[] split4 = split[i3].split("");
            if (split4[i].equals(StringDecoder.decode("")) && split4[i2].equals(StringDecoder.decode(""))) {
                try {
                    i3 = (int) (((long) i5) + Long.parseLong(split4[2]));
                } catch (Exception e5) {
                    return;
                }
            }
            while (i5 < i3) {
                String[] split5 = split[i5].split("");
                if (split5.length == 4) {
                    parseEntry(split5);
                }
                i5++;
            }
            int i6 = i3 + 1;
            String[] split6 = split[i3].split("");
            if (split6[i].equals(StringDecoder.decode("")) && split6[i2].equals(StringDecoder.decode(""))) {
                try {
                    i3 = (int) (((long) i6) + Long.parseLong(split6[2]));
                } catch (Exception e6) {
                    return;
                }
            }
            while (i6 < i3) {
                String[] split7 = split[i6].split("");
                if (split7.length == 2) {
                    JunkCategory category = new JunkCategory(split7[i], split7[i2]);
                    this.pairMap.put(category.key, category);
                }
                i6++;
            }
            int i7 = i3 + 1;
            String[] split8 = split[i3].split("");
            if (split8[i].equals(StringDecoder.decode("")) && split8[i2].equals(StringDecoder.decode(""))) {
                try {
                    i3 = (int) (((long) i7) + Long.parseLong(split8[2]));
                } catch (Exception e7) {
                    return;
                }
            }
            while (i7 < i3) {
                this.keyList.add(split[i7].split("")[i]);
                i7++;
            }
            try {
                file3.createNewFile();
            } catch (IOException e8) {
                e8.printStackTrace();
            }
        }
    }

    protected final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bArr = new byte[1000];
        for (int read = inputStream.read(bArr); read > 0; read = inputStream.read(bArr)) {
            outputStream.write(bArr, 0, read);
        }
    }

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
