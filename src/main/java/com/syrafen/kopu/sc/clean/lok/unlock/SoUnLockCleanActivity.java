/*
 * Starts SoClerMeryService, then shows the available memory reported by DeviceInfoUtil, formatted
 * by Formatter.
 */
package com.syrafen.kopu.sc.clean.lok.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.SoClerMeryService;
import com.syrafen.kopu.sc.clean.comm.util.DeviceInfoUtil;

/**
 * One-tap memory clean: stops the background apps and shows the memory available
 */
public class SoUnLockCleanActivity extends AnalyticsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // startService returns before the service does its work, so the figure read just below may
        // not yet reflect what the service frees.
        startService(new Intent(this, SoClerMeryService.class));
        ((TextView) findViewById(R.id.result_text)).setText(getString(R.string.memory_available,
                Formatter.formatFileSize(this, DeviceInfoUtil.getAvailableMemory(this))));
    }
}
