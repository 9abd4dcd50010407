/*
 * Reports memory sizes in bytes: a total taken from the first line of a system file, the memory
 * the system currently reports as available through ActivityManager, and a single process's
 * proportional set size.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtil {

    /**
     * Takes the second field of the first line and multiplies it by 1024, so 2048000 gives
     * 2097152000; any exception leaves the result at 0.
     */
    public static long readTotalMemory() {
        long result = 0;
        try (FileReader fileReader = new FileReader(StringDecoder.decode(""));
             BufferedReader reader = new BufferedReader(fileReader, 8192)) {
            result = Long.parseLong(reader.readLine().split("")[1]) * 1024;
        } catch (Exception e) {

        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        }
        return result;
    }


    public static long getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Converts getTotalPss kilobytes to bytes, so 5120 gives 5242880; returns 0 when the system
     * returns no entries.
     */
    public static long getProcessPss(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        Debug.MemoryInfo[] memInfoArray = am.getProcessMemoryInfo(new int[] { pid });
        if (memInfoArray != null && memInfoArray.length > 0) {
            return memInfoArray[0].getTotalPss() * 1024;
        } else {
            return 0;
        }
    }
}
