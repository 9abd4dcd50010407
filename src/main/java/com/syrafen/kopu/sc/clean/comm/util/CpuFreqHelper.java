/*
 * Finds a file holding a positive integer reading, remembers its path and returns the value scaled
 * to a small range. getCpuFreq first re-reads the path saved in getPrefs. Failing that, it scans
 * two directory trees with findFreqInDirs, then a fixed list of paths with findFreqInList.
 * Whichever search succeeds stores the path in SonicApplication.cpuFreqPath and in getPrefs, so
 * later calls read it directly. Values are divided by 10 while above 100, and on some paths
 * doubled while 20 or less. readFileText returns an empty string for missing or unreadable files,
 * which then fails isDigits.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class CpuFreqHelper {
    /**
     * Returns the first positive reading found under dirPath, or 0. A subdirectory qualifies when
     * its name starts with prefix, its identityName file does not match any excluded name, and its
     * freqName file exists and is not already a saved preference value.
     */
    private static int findFreqInDirs(String dirPath, String prefix, String identityName, String freqName, Context context) {
        int i = 0;
        try {
            File directory = new File(dirPath);
            if (directory.exists()) {
                File[] listFiles = directory.listFiles();
                // Sorting makes the scan order follow path names. If listing fails, the resulting
                // exception is caught below and 0 is returned.
                Arrays.sort(listFiles);
                for (File file : listFiles) {
                    if (file.isDirectory() && file.getName().startsWith(prefix)) {
                        File identityFile = new File(new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append(identityName).toString());
                        if (identityFile.exists()) {
                            String identity = readFileText(identityFile.getAbsolutePath());
                            if (identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.startsWith(StringDecoder.decode("")) || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.contains(StringDecoder.decode("")) || identity.contains(StringDecoder.decode(""))) {
                                continue;
                            } else {
                                File freqFile = new File(new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append(freqName).toString());
                                if (!freqFile.exists() || isPathSaved(freqFile.getAbsolutePath(), context)) {
                                    continue;
                                } else {
                                    String freqText = readFileText(freqFile.getAbsolutePath());
                                    // Scaled down only, with no doubling here: "38500\n" trims to
                                    // 38500, then becomes 3850, 385 and finally 38.
                                    if (isDigits(freqText.trim()) && Integer.parseInt(freqText.trim()) > 0) {
                                        i = Integer.parseInt(freqText.trim());
                                        while (i > 100) {
                                            i /= 10;
                                        }
                                        SonicApplication.cpuFreqPath = freqFile.getAbsolutePath();
                                        getPrefs(context).edit().putString(StringDecoder.decode(""), SonicApplication.cpuFreqPath).commit();
                                        return i;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return i;
    }
    /**
     * Tries the paths in list order and returns the first positive reading after scaling, or 0 if
     * none qualifies.
     */
    private static int findFreqInList(final ArrayList<String> list, final Context context) {
        int freq;
        for (String path : list) {
            if (!isPathSaved(path, context)) {
                String freqText = readFileText(path);
                if (isDigits(freqText.trim()) && Integer.parseInt(freqText.trim()) > 0) {
                    freq = Integer.parseInt(freqText.trim());
                    while (freq > 100) {
                        freq /= 10;
                    }
                    // Terminates because freq is positive here; for example, 1500 becomes 150,
                    // then 15, then 30.
                    while (freq <= 20) {
                        freq *= 2;
                    }
                    SonicApplication.cpuFreqPath = path;
                    getPrefs(context).edit().putString(StringDecoder.decode(""), SonicApplication.cpuFreqPath).commit();
                    return freq;
                }
            }
        }
        return 0;
    }
    public static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }
    /**
     * Each line is appended with "\n", so any non-empty result ends in a newline, which is why
     * callers trim. An IOException returns whatever was read up to that point.
     */
    public static String readFileText(final String path) {
        final StringBuffer sb = new StringBuffer();
        final File file = new File(path);
        if (file.exists()) {
            try {
                final BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(path)));
                while (true) {
                    final String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line + "\n");
                }
                bufferedReader.close();
            } catch (IOException ex) {}
        }
        return sb.toString();
    }
    /**
     * True when any value stored in getPreferences equals path; the searches use this to skip such
     * paths.
     */
    private static boolean isPathSaved(final String path, final Context context) {
        final Map<String, ?> all = getPreferences(context).getAll();
        return all != null && all.containsValue(path);
    }
    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }
    public static final boolean isDigits(final String text) {
        // False for null or empty text; otherwise the text must match a pattern from StringDecoder
        // before callers pass it to Integer.parseInt.
        return !TextUtils.isEmpty(text) && text.matches(StringDecoder.decode(""));
    }
    /**
     * Overwrites SonicApplication.cpuFreqPath with the saved preference, which is empty when
     * nothing was stored.
     */
    public static int getCpuFreq(Context context)
    {
        SonicApplication.cpuFreqPath = getPrefs(context).getString(StringDecoder.decode(""), "");
        String freqText;
        int i;
        // Saved path first: 1200 becomes 120, then 12, then 24. The i > 0 guard leaves 0 as 0,
        // which sends control into the search below.
        if (!TextUtils.isEmpty(SonicApplication.cpuFreqPath) && isDigits((freqText = readFileText(SonicApplication.cpuFreqPath)).trim()))
        {
            i = Integer.parseInt(freqText.trim());
            while (i > 100)
                i /= 10;
            while (i > 0 && i <= 19)
                i *= 2;
        }
        else
        {
            i = 0;
        }
        // Search order is the first directory tree, then the second, then the candidate list; the
        // first positive result returns at once.
        if (i <= 0)
        {
            i = findFreqInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), context);
            if (i > 0)
                return i;
            i = findFreqInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), context);
            if (i > 0)
                return i;
            ArrayList<String> localArrayList = new ArrayList<>();
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            localArrayList.add(StringDecoder.decode(""));
            // Reached only when both directory scans found nothing. Without a saved path the list
            // is tried. With a saved path the list is tried only if the file still holds digits
            // that scale to 0 or less; if it no longer holds digits, i stays 0.
            if (TextUtils.isEmpty(SonicApplication.cpuFreqPath))
            {
                i = findFreqInList(localArrayList, context);
            }
            else
            {
                String savedText = readFileText(SonicApplication.cpuFreqPath);
                if (isDigits(savedText.trim()))
                {
                    i = Integer.parseInt(savedText.trim());
                    while (i > 100)
                        i /= 10;
                    while (i > 0 && i <= 20)
                        i *= 2;
                    if (i <= 0)
                        i = findFreqInList(localArrayList, context);
                }
            }
        }
        // Any result below 0, or 125 and above, is reported as 0.
        if ((i < 0) || (i >= 125))
            i = 0;
        return i;
    }
}
