package com.syrafen.kopu.sc.clean.juk.scan;

import com.syrafen.kopu.sc.clean.comm.SoCanLalService;

// SKELETON: compile-only, to be written
public class ProcessScanner {
    public static ProcessScanner getInstance(SoCanLalService service) {
        return new ProcessScanner();
    }
}
