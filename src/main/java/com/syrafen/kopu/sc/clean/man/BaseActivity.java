package com.syrafen.kopu.sc.clean.man;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.AppConstants;

/**
 * The result screen that ends a cleaning job: its title and the result its starter sends
 */
public abstract class BaseActivity extends AnalyticsActivity {
    private boolean forwarded;

    public abstract int getTitleResId();

    public int getCategoryId() {
        return 0;
    }

    public int getResultType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setTitle(getTitleResId());
        ((TextView) findViewById(R.id.result_text)).setText(getIntent().getStringExtra(StringDecoder.decode("")));
        forwarded = getIntent().getBooleanExtra(AppConstants.EXTRA_FORWARDED_FLAG, false);
    }

    @Override
    public void onBackPressed() {
        // opened from the notification bar: there is no main screen below to go back to
        if (forwarded) {
            startActivity(new Intent(this, SoMnActivity.class));
        }
        super.onBackPressed();
    }
}
