package com.syrafen.kopu.sc.clean.swmanage;

import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;

// SKELETON: compile-only, to be written
public class SoApMagerActivity extends AnalyticsActivity {
}
