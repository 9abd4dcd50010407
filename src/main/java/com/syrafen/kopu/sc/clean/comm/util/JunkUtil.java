/*
 * Helpers for junk-list display: a formatted total size for a group and default strings.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkItem;
import com.syrafen.kopu.sc.clean.juk.model.JunkType;

public class JunkUtil {
    public static String getDefaultString() {
        return SystemUtils.getAppTag();
    }

    /**
     * Sums junk size from items
     */
    public static String sumJunkSize(JunkGroup group, String defaultSize, Context applicationContext){
        JunkType type = (JunkType) group.getData();
        // A group without JunkType data gets defaultSize back unchanged.
        if (type == null) {
            return defaultSize;
        }
        long totalJunkSize = 0;
        // Every item's data is cast to JunkItem. The byte sizes are summed and formatted through
        // FormatUtil, so the manufacturer scaling applies, and a group with no items formats 0.
        for (BaseJunk item : group.items) {
            totalJunkSize += ((JunkItem) item.getData()).size;
        }
        return FormatUtil.formatFileSize(applicationContext, totalJunkSize);
    }
    public static String getDefaultText() {
        return StringDecoder.decode("");
    }
}
