package com.syrafen.kopu.sc.clean.lok.unlock;

import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;

// SKELETON: compile-only, to be written
public class SoUnLockCleanActivity extends AnalyticsActivity {
}
