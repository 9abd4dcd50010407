/*
 * Routes the four main-screen buttons through one click handler, which picks the target screen by
 * view id and starts it.
 */
package com.syrafen.kopu.sc.clean.man;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.bst.SoBtActivity;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.WebActivity;
import com.syrafen.kopu.sc.clean.juk.SoJkCanActivity;
import com.syrafen.kopu.sc.clean.swmanage.SoApMagerActivity;

/**
 * The main screen: junk clean, memory boost, app manager and the privacy policy
 */
public class SoMnActivity extends AnalyticsActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_junk_clean).setOnClickListener(this);
        findViewById(R.id.btn_memory_boost).setOnClickListener(this);
        findViewById(R.id.btn_app_manager).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.btn_junk_clean) {
            intent = new Intent(this, SoJkCanActivity.class);
        } else if (v.getId() == R.id.btn_memory_boost) {
            intent = new Intent(this, SoBtActivity.class);
        } else if (v.getId() == R.id.btn_app_manager) {
            intent = new Intent(this, SoApMagerActivity.class);
        } else {
            intent = new Intent(this, WebActivity.class);
            // Both the extra's key and its value come from StringDecoder.decode.
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Starts the screen without finishing this one, so back returns here; BaseActivity starts
        // this screen itself only when its forwarded flag is set.
        startActivity(intent);
    }
}
