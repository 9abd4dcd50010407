/*
 * Formats byte counts for display and tests strings for emptiness.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.os.Build;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

public class FormatUtil {
    /**
     * Formats file size
     */
    public static String formatFileSize(Context context, long size) {
        if (Build.MANUFACTURER.equals(StringDecoder.decode(""))) {
            // For one manufacturer the size is scaled by 1.073742 before formatting, so 1000000
            // becomes 1073742.
            return ProcessManager.formatSize(context, (long) (size * 1.073742));
        }

        return ProcessManager.formatSize(context, size);
    }

    /**
     * Checks if text is empty
     */
    public static boolean isEmptyText(CharSequence text) {
        // Also treats one fixed marker string as empty.
        return text == null || text.equals("") || text.equals(StringDecoder.decode(""));
    }
}
