package com.syrafen.kopu.sc.clean.bst;

import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;

// SKELETON: compile-only, to be written
public class SoBtActivity extends AnalyticsActivity {
}
