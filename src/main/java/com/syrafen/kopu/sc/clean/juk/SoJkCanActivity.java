package com.syrafen.kopu.sc.clean.juk;

import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;

// SKELETON: compile-only, to be written
public class SoJkCanActivity extends AnalyticsActivity {
    public static boolean skipSizeScan;
    public static boolean skipFileScan;
    public static boolean skipResidualScan;
    public static boolean skipRuleScan;

    public static void setCanActivityEnabled(boolean enabled) {
    }
}
