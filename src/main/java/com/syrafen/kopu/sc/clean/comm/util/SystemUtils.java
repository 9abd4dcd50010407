/*
 * Static helpers for the app's SharedPreferences, package metadata, launcher shortcuts, date
 * formatting, device state, and a cached map from installed package names to labels. getPreference
 * and putPreference dispatch on wrapper types and back the small typed getters and setters. The
 * installed-app cache is one delimited string that parseMap and mapToString convert to and from a
 * map. cacheInstalledApps seeds it on a background thread, and storeIfAbsent and removeStoredEntry
 * edit it only once it exists. Several lookups go through the static SonicApplication.appContext,
 * which must be set before they run.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.AppConstants;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class SystemUtils {

    public static int counter = 0;
    private static final String TAG = SystemUtils.class.getSimpleName();

    //region Preferences
    public static Object getPreference(Context context, String name, String key, Class<?> cast, Object def) {
        // Returns null when def is null or when the class name matches none of the decoded type
        // names. Otherwise it reads the key with def as the fallback, but only if def is of the
        // matching wrapper type; if not, the fallback is false, 0, 0L or null. cast needs a name
        // of at least ten characters, such as a java.lang wrapper, or substring throws.
        Object res = null;
        if (def != null) {
            SharedPreferences p = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // strips the "java.lang." prefix from the class name
            String resolution = cast.getName().substring(10);
            if (resolution.equals(StringDecoder.decode(""))) {
                res = p.getBoolean(key, def instanceof Boolean ? ((Boolean) def) : false);
            } else if (resolution.equals(StringDecoder.decode(""))) {
                res = p.getFloat(key, def instanceof Float ? ((Float) def) : 0.0f);
            } else if (resolution.equals(StringDecoder.decode(""))) {
                res = p.getInt(key, def instanceof Integer ? ((Integer) def) : 0);
            } else if (resolution.equals(StringDecoder.decode(""))) {
                res = p.getLong(key, def instanceof Long ? ((Long) def) : 0l);
            } else if (resolution.equals(StringDecoder.decode(""))) {
                res = p.getString(key, def instanceof String ? ((String) def) : null);
            }
        }
        return res;
    }

    /**
     * Picks the typed putter from the runtime type of val. A value of any other type, including
     * null, writes nothing, but commit still runs and writes synchronously on the calling thread.
     */
    public static void putPreference(Context context, String name, String key, Object val) {
        SharedPreferences p = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = p.edit();
        if (val instanceof Boolean) {
            ed.putBoolean(key, ((Boolean) val).booleanValue());
        } else if (val instanceof Float) {
            ed.putFloat(key, ((Float) val).floatValue());
        } else if (val instanceof Integer) {
            ed.putInt(key, ((Integer) val).intValue());
        } else if (val instanceof Long) {
            ed.putLong(key, ((Long) val).longValue());
        } else if (val instanceof String) {
            ed.putString(key, ((String) val));
        }

        ed.commit();
    }
    //endregion

    //region Metadata
    public static String getMetaDataString() {
        // Looks up this app's own ApplicationInfo with meta-data and returns the string under the
        // decoded key. A failed package lookup leaves the result as "".
        String value = "";
        PackageManager pm = SonicApplication.appContext.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(SystemUtils.getAppPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            value = bundle.getString(StringDecoder.decode(""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
    //endregion

    //region Application info
    public static String getAppTag() {
        // Concatenates the prefix from TagHelper with the decoded label.
        return TagHelper.getPrefix() + getLabel();
    }

    /**
     * Resolves the name through a PackageManager lookup of the context's package and returns "" if
     * that lookup throws.
     */
    public static String getAppPackageName() {
        String pckgeName = "";
        PackageManager packageManager = SonicApplication.appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    SonicApplication.appContext.getPackageName(),
                    0
            );
            pckgeName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pckgeName;
    }

    public static String getLabel() {
        return StringDecoder.decode("");
    }

    public static String getVersionName() {
        String versionName = "";
        PackageManager packageManager = SonicApplication.appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    SonicApplication.appContext.getPackageName(),
                    0
            );
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode() {
        String versionCode = "";
        PackageManager packageManager = SonicApplication.appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    SonicApplication.appContext.getPackageName(),
                    0
            );
            // Concatenation turns the int into text, so 42 becomes "42". A failed lookup leaves
            // "".
            versionCode = "" + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    //endregion

    //region Permissions
    public static boolean hasPermission(String permission) {
        // True only when PackageManager reports PERMISSION_GRANTED for this app's package.
        return SonicApplication.appContext.getPackageManager().checkPermission(permission, SonicApplication.appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED ? true : false;
    }
    //endregion

    //region App info
    public static Uri getRegionUri(Context context) {
        // Compares the region resource string against decoded constants in order and returns the
        // Uri of the first match. The final branch is used when none match.
        Uri uri = null;
        String region = context.getString(R.string.inter_nation_nal);
        if (StringDecoder.decode("").equals(region)) {
            uri = Uri.parse("");
        } else if (StringDecoder.decode("").equals(region)) {
            uri = Uri.parse("");
        } else if (StringDecoder.decode("").equals(region)) {
            uri = Uri.parse("");
        } else if (StringDecoder.decode("").equals(region)) {
            uri = Uri.parse("");
        } else {
            uri = Uri.parse("");
        }
        return uri;
    }

    public static Uri toUri(String link) {
        // null passes through as null. Any other link gets the decoded prefix before parsing.
        return link == null ? null : Uri.parse(StringDecoder.decode("") + link);
    }
    //endregion

    //region ShortCut
    public static void ensureShortcut(final Context context) {
        // Builds the shortcut only while the stored flag reads false, which is also its default,
        // so a fresh install builds it once. Setting the flag to true afterwards makes later calls
        // skip it while it stays true.
        boolean hasShortcut = ((Boolean) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Boolean.class, Boolean.valueOf(false))).booleanValue();
        if (!hasShortcut) {
            buildShortcut(context);
            putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Boolean.valueOf(true));
        }
    }

    /**
     * Assembles a broadcast carrying the app name, the quickicon bitmap and a launch intent with
     * an action and a category, then sends it through sendBroadcast.
     */
    private static void buildShortcut(Context context) {
        Intent shortcut = new Intent();
        shortcut.setAction(StringDecoder.decode(""));
        shortcut.putExtra("", context.getString(R.string.app_name));

        shortcut.putExtra(StringDecoder.decode(""), false);

        shortcut.putExtra("", BitmapFactory.decodeResource(context.getResources(), R.drawable.quickicon));

        Intent launchIntent = new Intent();
        launchIntent.setAction(SonicApplication.getInstance().getPackageName() + StringDecoder.decode(""));
        launchIntent.setAction(StringDecoder.decode(""));
        launchIntent.addCategory(StringDecoder.decode(""));

        shortcut.putExtra("", launchIntent);
        context.sendBroadcast(shortcut);
    }

    public static void sendShortcut(final Context context) {
        // Sends a shortcut broadcast with the title and launch intent but no icon extra, then
        // stores false under its decoded preference key.
        Intent shortcut = new Intent(StringDecoder.decode(""));
        String title = context.getString(R.string.app_name);
        shortcut.putExtra("", title);
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(SonicApplication.getInstance().getPackageName() + StringDecoder.decode(""));
        shortcutIntent.setAction(StringDecoder.decode(""));
        shortcutIntent.addCategory(StringDecoder.decode(""));

        shortcut.putExtra("", shortcutIntent);
        context.sendBroadcast(shortcut);
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Boolean.valueOf(false));
    }

    //endregion

    //region Get Info
    public static String getCurrentDate() {
        // Formats the current time with the decoded pattern in the default locale. Returns null if
        // building or applying the formatter throws.
        String date = null;
        try {
            Date resultdate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            date = sdf.format(resultdate);
        } catch (Exception e) {
        }
        return date;
    }

    public static int parseDateField(long dateMills) {
        // Formats dateMills, splits the text on the decoded separator and parses the second piece
        // as an int. Any failure, such as fewer than two pieces or a non-numeric piece, is
        // swallowed and gives 0.
        int date = 0;
        String format = "";
        try {

            Date resultdate = new Date(dateMills);
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            format = sdf.format(resultdate);

            date = Integer.valueOf(format.split(StringDecoder.decode(""))[1]);
        } catch (Exception e) {
        }
        return date;
    }

    public static int getCurrentTimeSeconds() {
        // Integer division drops the milliseconds, so 5250 ms gives 5, and the value then passes
        // through a String to Integer.valueOf.
        return Integer.valueOf(String.valueOf((new Date().getTime()) / 1000));
    }

    public static int[] getScreenSize(Context context) {
        // Index 0 holds the default display's width and index 1 its height.
        int[] resolution = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService("");
        resolution[0] = wm.getDefaultDisplay().getWidth();
        resolution[1] = wm.getDefaultDisplay().getHeight();
        return resolution;
    }

    public static String getProcessName(final Context context) {
        // Scans the running processes for one whose pid equals this process's pid and returns its
        // name, or null when none matches.
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("")).getRunningAppProcesses();
        for (final ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            try {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no active network. Otherwise the active network's
        // isAvailable decides.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(""));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    public static String getStringPref(Context context) {
        // The default is "", so an unset key reads as empty text.
        return (String) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), String.class, "");
    }

    public static void saveString(Context context, String val) {
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), val);
    }
    //endregion

    //region Get value
    public static long getLongPref(Context context) {
        // The default is the Integer 0, not a Long, so getPreference ignores it and falls back to
        // 0L. The result is unboxed to long.
        return (Long) getPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), Long.class, 0);
    }

    public static void saveLong(Context context, long val) {
        // The long is autoboxed to Long, which selects the putLong branch in putPreference.
        putPreference(context, AppConstants.PREFS_NAME, StringDecoder.decode(""), val);
    }

    public static void saveTimestamp(Context con, long time) {
        putPreference(con, AppConstants.PREFS_NAME, StringDecoder.decode(""), time);
    }

    //endregion

    //region Application Info
    public static boolean isSystemApp(String packageName) {

        // True when the FLAG_SYSTEM bit (0x1) is set, so flags 0x81 return true. Unknown packages
        // return false.
        boolean isSystemApp = false;
        PackageManager packageManager = SonicApplication.appContext.getPackageManager();
        try {
            int flags = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystemApp = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isSystemApp;
    }
    //endregion

    //region Maps
    public static Map parseMap(String dataString) {
        // Splits the text into entries on the first decoded delimiter set, then splits each entry
        // into key and value on the second. An entry with no value maps to null, and a repeated
        // key keeps the last value. StringTokenizer skips empty tokens, so empty input gives an
        // empty map.
        Map result = new HashMap<String, String>();
        StringTokenizer mainSt = new StringTokenizer(dataString, StringDecoder.decode(""));
        while (mainSt.hasMoreTokens()) {
            StringTokenizer st = new StringTokenizer(mainSt.nextToken(), StringDecoder.decode(""));
            String key = st.nextToken();
            result.put(key, st.hasMoreTokens() ? st.nextToken() : null);
        }
        return result;
    }

    /**
     * Writes key, separator and value for each entry and puts the entry separator only between
     * entries. A null value becomes empty text, so when the separators match parseMap it reads
     * back as a key with no value. Order follows the map's iterator, which HashMap leaves
     * unspecified.
     */
    public static String mapToString(Map map) {
        Set set = map.entrySet();
        Iterator i = set.iterator();
        StringBuffer mapAsString = new StringBuffer();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            mapAsString.append(entry.getKey().toString()).append(StringDecoder.decode("")).append(entry.getValue() == null ? "" : entry.getValue().toString()).append(i.hasNext() ? StringDecoder.decode("") : "");
        }

        return mapAsString.toString();
    }


    public static String removeStoredEntry(Context context, String packageName) {
        // Removes packageName from the stored map, rewrites the map and returns the label the
        // package had. When no map is stored or the key is absent, it returns null and writes
        // nothing.
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String storedApps = prefs.getString(StringDecoder.decode(""), null);
        String appName = null;
        if (storedApps != null) {
            Map appsList = SystemUtils.parseMap(storedApps);
            if (appsList.containsKey(packageName)) {
                appName = (String) appsList.get(packageName);
                appsList.remove(packageName);
                editor.putString(StringDecoder.decode(""), SystemUtils.mapToString(appsList));
                editor.commit();
            }
        }
        return appName;
    }

    public static void storeIfAbsent(Context context, String packageName, String appName) {
        // Adds packageName with appName only when a map is already stored and lacks that key. An
        // existing entry is never overwritten and no map is created here, so cacheInstalledApps
        // has to seed it first.
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String storedApps = prefs.getString(StringDecoder.decode(""), null);
        if (storedApps != null) {
            Map appsList = SystemUtils.parseMap(storedApps);
            if (!appsList.containsKey(packageName)) {
                appsList.put(packageName, appName);
                editor.putString(StringDecoder.decode(""), SystemUtils.mapToString(appsList));
                editor.commit();
            }
        }

    }

    public static void cacheInstalledApps(final Context context) {
        // The scan runs on a new thread, off the caller's thread. It fills the map only when none
        // is stored, keying each installed package name to its loaded label, so repeat calls leave
        // an existing cache untouched.
        Runnable cacheTask = new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                String storedApps = prefs.getString(StringDecoder.decode(""), null);
                if (storedApps == null) {
                    Map appList = new HashMap<String, String>();
                    List<PackageInfo> installedApps = context.getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < installedApps.size(); i++) {
                        PackageInfo packageInfo = installedApps.get(i);
                        appList.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                    }
                    editor.putString(StringDecoder.decode(""), SystemUtils.mapToString(appList));
                    editor.commit();
                }
            }
        };
        Thread cacheThread = new Thread(cacheTask);
        cacheThread.start();
    }

    public static String getStoredEntry(Context context, String appId) {
        // Reparses the stored string on each call and returns the label for appId, or null when no
        // map is stored or the id is absent.
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(""), context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String storedApps = prefs.getString(StringDecoder.decode(""), null);
        if (storedApps != null) {
            Map appsList = SystemUtils.parseMap(storedApps);
            if (appsList.containsKey(appId)) {
                return (String) appsList.get(appId);
            }
        }
        return null;
    }
    //endregion
}
