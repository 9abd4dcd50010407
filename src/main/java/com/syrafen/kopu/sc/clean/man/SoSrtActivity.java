/*
 * Forwards each launch to one screen and then finishes: a string extra is matched against the
 * simple class names of three activities, and the main screen opens when none matches. The opened
 * screen is told whether it was forwarded, and the application's launch count goes up.
 */
package com.syrafen.kopu.sc.clean.man;

import android.content.Intent;
import android.os.Bundle;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.bst.SoBtActivity;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.AppConstants;
import com.syrafen.kopu.sc.clean.juk.SoJkCanActivity;
import com.syrafen.kopu.sc.clean.swmanage.SoApMagerActivity;

/**
 * The launcher: opens the screen the notification bar asks for, or the main screen
 */
public class SoSrtActivity extends AnalyticsActivity {
    /**
     * Matched by simple name, so an extra of "SoBtActivity" picks the first entry; a missing extra
     * or an unknown name leaves the main screen.
     */
    private static final Class<?>[] targets = {SoBtActivity.class, SoApMagerActivity.class, SoJkCanActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra(StringDecoder.decode(""));
        Class<?> screen = SoMnActivity.class;
        for (Class<?> cls : targets) {
            if (cls.getSimpleName().equals(target)) {
                screen = cls;
            }
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra(AppConstants.EXTRA_FORWARDED_FLAG, screen != SoMnActivity.class);
        startActivity(intent);
        ((SonicApplication) getApplication()).countLaunch();
        finish();
    }
}
