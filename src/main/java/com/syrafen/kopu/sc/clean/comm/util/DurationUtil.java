/*
 * Splits milliseconds into whole hours and leftover minutes, dropping seconds; for example,
 * 5,400,000 ms gives {1, 30}.
 */
package com.syrafen.kopu.sc.clean.comm.util;

public class DurationUtil {

    public static long[] splitHoursMinutes(long durationMillis) {
        final long minutes = (durationMillis % (60 * 60 * 1000)) / 60000;
        final long hours = durationMillis / (60 * 60 * 1000);
        
        return new long[] {hours, minutes};
    }    
}
