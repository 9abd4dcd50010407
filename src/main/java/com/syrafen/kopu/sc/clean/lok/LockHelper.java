package com.syrafen.kopu.sc.clean.lok;

import android.content.Context;

// SKELETON: compile-only, to be written
public class LockHelper {
    public static LockHelper getInstance(Context context) {
        return new LockHelper();
    }

    public void release() {
    }
}
