package com.syrafen.kopu.sc.clean.comm;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsActivity extends Activity {
    private static final String logTag = AnalyticsActivity.class.getSimpleName();
    protected static int startedCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
    }
}
