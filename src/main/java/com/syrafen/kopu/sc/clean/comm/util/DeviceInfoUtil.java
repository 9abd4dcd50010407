/*
 * Gathers device facts for the rest of the app: memory figures and a usage percent, network
 * availability, a country code and a persistent generated device id. The usage percent combines
 * the ActivityManager's available figure with a total read from a file. The network check and
 * country code use SonicApplication's context and fall back when a permission is missing.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfoUtil {
    private static final String TAG = DeviceInfoUtil.class.getSimpleName();

    /**
     * Converts progress value to inverted percentage
     */
    public static int toInvertedPercent(int progress) {
        // Below 10 the result is 100 minus progress, so 5 gives 95; from 10 up, 10 is added back,
        // so 30 gives 80 and 10 gives 100.
        return progress < 10 ? 100 - progress : (100 - progress) + 10;
    }

    /**
     * Gets available memory in bytes
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }

    /**
     * Hashes the string and returns the digest as lowercase hex, or null if the digest is unavailable
     */
    public static String hashToHex(String strVal) {
        // Stays null if the algorithm lookup throws, so callers can receive null. Each byte is
        // masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a".
        String hashedVal = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] hash = md.digest(strVal.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (byte hashByte : hash) {
                String hexByte = Integer.toHexString(hashByte & 255);
                if (hexByte.length() == 1) {
                    hexValue.append(0);
                }
                hexValue.append(hexByte);
            }
            hashedVal = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashedVal;
    }

    /**
     * Checks if network is available
     */
    public static boolean isNetworkAvailable() {
        if (!SystemUtils.hasPermission(StringDecoder.decode(""))) {
            return false;
        }
        try {
            ConnectivityManager conMan = (ConnectivityManager) SonicApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only a non-null active network counts. Without the permission, or on any exception,
            // the result is false.
            if (conMan != null && conMan.getActiveNetworkInfo() != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gets total physical memory in bytes
     */
    public static long getTotalMemory(Context context) {
        long totalMemory = 0;
        String filePath = StringDecoder.decode("");

        try (FileReader fr = new FileReader(filePath);
             BufferedReader reader = new BufferedReader(fr, 8192)) {
            String memoryLine = reader.readLine();
            String[] fields = memoryLine.split("");
            // Takes the second field of the first line as kilobytes, and any read or parse failure
            // leaves 0.
            totalMemory = Integer.valueOf(fields[1]).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scales kilobytes to bytes, so 2048 becomes 2097152.
        return totalMemory * 1024;
    }

    /**
     * Gets country code from SIM or default locale
     */
    public static String getCountryCode() {
        String result = StringDecoder.decode("");
        if (SystemUtils.hasPermission(StringDecoder.decode(""))) {
            TelephonyManager tManager = (TelephonyManager) SonicApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            result = tManager.getSimCountryIso();
        }

        // An empty SIM result, or a missing permission, falls back to the default locale's
        // country.
        if (FormatUtil.isEmptyText(result)) {
            result = Locale.getDefault().getCountry();
        }

        // A found code is upper-cased, so "us" becomes "US"; if both sources are empty, a fixed
        // default is returned.
        if (!FormatUtil.isEmptyText(result)) {
            result = result.toUpperCase();
        } else {
            result = StringDecoder.decode("");
        }

        return result;
    }

    /**
     * Calculates memory used percentage
     */
    public static int getMemoryUsedPercent(Context context) {
        long availableMemory = getAvailableMemory(context);
        long totalMemory = getTotalMemory(context);
        // getTotalMemory returns 0 on failure, so this guard avoids a division by zero. With total
        // 4000 and available 1000 the result is 75.
        if (totalMemory == 0) {
            return 0;
        }
        long usedPercent = (totalMemory - availableMemory) * 100 / totalMemory;
        return (int) usedPercent;
    }
    public static String getDeviceId(Context context){
        String deviceId;
        // The id lives in private preferences, so once it is written every later call returns the
        // same value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_id", Activity.MODE_PRIVATE);
        deviceId = sharedPreferences.getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID plus the current time is hashed, so the stored id is a hex digest
            // rather than the raw UUID.
            deviceId = UUID.randomUUID().toString() + System.currentTimeMillis();
            deviceId = DeviceInfoUtil.hashToHex(deviceId);
            sharedPreferences.edit().putString("device_id", deviceId).apply();
            Logger.logError("device_id",deviceId);
        }
        Logger.logError("device_id",deviceId);
        return deviceId;
    }
}
