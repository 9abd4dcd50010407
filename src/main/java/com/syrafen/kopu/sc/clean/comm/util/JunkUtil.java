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
        JunkType junk = (JunkType) group.getData();
        if (junk == null) {
            return defaultSize;
        }
        long totalJunkSize = 0;
        for (BaseJunk junk2 : group.items) {
            totalJunkSize += ((JunkItem) junk2.getData()).size;
        }
         defaultSize = FormatUtil.formatFileSize(applicationContext, totalJunkSize);
        return defaultSize;
    }
    public static String getDefaultText() {
        return StringDecoder.decode("");
    }
}
