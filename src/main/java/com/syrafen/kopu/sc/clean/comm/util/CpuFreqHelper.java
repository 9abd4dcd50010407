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
    private static int findFreqInDirs(String dir_path, String prefix, String identify, String freqFile, Context context) {
        int i = 0;
        try {
            File directory = new File(dir_path);
            if (directory.exists()) {
                File[] listFiles = directory.listFiles();
                Arrays.sort(listFiles);
                for (File file : listFiles) {
                    if (file.isDirectory() && file.getName().startsWith(prefix)) {
                        File file2 = new File(new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append(identify).toString());
                        if (file2.exists()) {
                            String identity = readFileText(file2.getAbsolutePath());
                            if (identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.startsWith(StringDecoder.decode("")) || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.equalsIgnoreCase("") || identity.contains(StringDecoder.decode("")) || identity.contains(StringDecoder.decode(""))) {
                                continue;
                            } else {
                                File file3 = new File(new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append(freqFile).toString());
                                if (!file3.exists() || isPathSaved(file3.getAbsolutePath(), context)) {
                                    continue;
                                } else {
                                    String readFileText = readFileText(file3.getAbsolutePath());
                                    if (isDigits(readFileText.trim()) && Integer.parseInt(readFileText.trim()) > 0) {
                                        i = Integer.parseInt(readFileText.trim());
                                        while (i > 100) {
                                            i /= 10;
                                        }
                                        SonicApplication.cpuFreqPath = file3.getAbsolutePath();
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
    private static int findFreqInList(final ArrayList<String> list, final Context context) {
        int parseInt;
        for (String str : list) {
            if (!isPathSaved(str, context)) {
                String readFileText = readFileText(str);
                if (isDigits(readFileText.trim()) && Integer.parseInt(readFileText.trim()) > 0) {
                    parseInt = Integer.parseInt(readFileText.trim());
                    while (parseInt > 100) {
                        parseInt /= 10;
                    }
                    while (parseInt <= 20) {
                        parseInt *= 2;
                    }
                    SonicApplication.cpuFreqPath = str;
                    getPrefs(context).edit().putString(StringDecoder.decode(""), SonicApplication.cpuFreqPath).commit();
                    return parseInt;
                }
            }
        }
        parseInt = 0;
        return parseInt;
    }
    public static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0);
    }
    public static String readFileText(final String s) {
        final StringBuffer sb = new StringBuffer();
        final File file = new File(s);
        if (file.exists()) {
            try {
                final BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(s)));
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
    private static boolean isPathSaved(final String s, final Context context) {
        final Map<String, ?> all = getPreferences(context).getAll();
        return all != null && all.containsValue(s);
    }
    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0);
    }
    public static final boolean isDigits(final String s) {
        return !TextUtils.isEmpty((CharSequence)s) && s.matches(StringDecoder.decode(""));
    }
    public static int getCpuFreq(Context paramContext)
    {
        SonicApplication.cpuFreqPath = getPrefs(paramContext).getString(StringDecoder.decode(""), "");
        String str2;
        int i;
        if (!TextUtils.isEmpty(SonicApplication.cpuFreqPath) && isDigits((str2 = readFileText(SonicApplication.cpuFreqPath)).trim()))
        {
            i = Integer.parseInt(str2.trim());
            while (i > 100)
                i /= 10;
            while (i > 0 && i <= 19)
                i *= 2;
        }
        else
        {
            i = 0;
        }
        if (i <= 0)
        {
            i = findFreqInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), paramContext);
            if (i > 0)
                return i;
            i = findFreqInDirs(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), paramContext);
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
            if (TextUtils.isEmpty(SonicApplication.cpuFreqPath))
            {
                i = findFreqInList(localArrayList, paramContext);
            }
            else
            {
                String str1 = readFileText(SonicApplication.cpuFreqPath);
                if (isDigits(str1.trim()))
                {
                    i = Integer.parseInt(str1.trim());
                    while (i > 100)
                        i /= 10;
                    while (i > 0 && i <= 20)
                        i *= 2;
                    if (i <= 0)
                        i = findFreqInList(localArrayList, paramContext);
                }
            }
        }
        if ((i < 0) || (i >= 125))
            i = 0;
        return i;
    }
}
