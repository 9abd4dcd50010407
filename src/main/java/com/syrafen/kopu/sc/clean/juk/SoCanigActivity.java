/*
 * Plays a cleaning animation for the amount passed in the launch intent: an image shakes sideways
 * while a counter runs the number down to zero. When the shake ends, the activity opens
 * SoCnFinishActivity with the amount and unit and finishes itself. Both animations read
 * repeatCount, which sets how long they run and is lowered for small amounts in onCreate before
 * either starts. Ad slot 29 is preloaded on create, shown on resume and released on destroy.
 */
package com.syrafen.kopu.sc.clean.juk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.ads.poasklwal.service.AdCacheService;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.AppConstants;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

public class SoCanigActivity extends AnalyticsActivity {
    private static final int mainColor = Color.parseColor(SonicApplication.getInstance().getString(R.string.main_color));
    private static final int scanBackgroundColor = SonicApplication.getInstance().getResources().getColor(R.color.scan_bg);

    private ViewGroup adContainer;
    private TextView sizeText;
    private int totalSize;
    private String unit;
    /**
     * Number of extra shake cycles: the shake plays repeatCount + 1 times at 2000 ms each.
     */
    private int repeatCount = 3;

    private void startShakeAnimation() {
        ImageView imageView = (ImageView) findViewById(R.id.junk_cleaning_collection);
        float x = imageView.getX();
        // The keyframes move the image 300 px left, back, 300 px right and back within one 2000 ms
        // cycle, on the property whose name comes from StringDecoder.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
            imageView, StringDecoder.decode(""),
            x, x - 300, x, x + 300, x);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        // With the default of 3, the shake plays 4 times (8000 ms), outlasting the 6000 ms
        // count-down, so the finish screen opens about 2 s after the counter reaches 0.
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires once, after the last repeat, and this is the only path to the finish
                // screen.
                openFinishScreen();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void startCountAnimation() {
        // Counts down in whole numbers from totalSize to 0 over 2000 × repeatCount ms with the
        // default interpolator. Only the number is shown, without the unit.
        ValueAnimator animator = ValueAnimator.ofInt(totalSize, 0);
        animator.setDuration(2000 * repeatCount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int count = (Integer) animation.getAnimatedValue();
                sizeText.setText(count + "");
            }
        });
        animator.start();
    }

    private void openFinishScreen() {
        Intent intent = new Intent(SoCanigActivity.this, SoCnFinishActivity.class);
        // Joins number and unit with no separator, so an amount of 120 becomes "120" followed
        // directly by the unit string.
        intent.putExtra(StringDecoder.decode(""), totalSize + unit);
        intent.putExtra(StringDecoder.decode(""), SoJkCanActivity.class.getSimpleName());
        intent.putExtra(StringDecoder.decode(""), false);
        // Passes on the forwarded flag from this activity's own intent, defaulting to false when
        // absent.
        intent.putExtra(AppConstants.EXTRA_FORWARDED_FLAG, getIntent().getBooleanExtra(AppConstants.EXTRA_FORWARDED_FLAG, false));
        startActivity(intent);

        // Finishing takes this screen off the back stack, so going back from the finish screen
        // does not replay the animation.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.preloadAd(29);
        setContentView(R.layout.activity_junk_cleaning);
        adContainer = (ViewGroup) findViewById(R.id.adbanner_container);

        sizeText = (TextView) findViewById(R.id.junk_cleaning_size);

        // A missing amount extra counts as 0.
        totalSize = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        unit = getIntent().getStringExtra(StringDecoder.decode(""));

        // For an amount under 50 whose unit matches this constant, repeatCount becomes 1: the
        // shake plays twice (4000 ms) and the count-down takes 2000 ms.
        if (totalSize < 50 && unit.equals(StringDecoder.decode(""))) {
            repeatCount = 1;
        }

        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
        }

        // Both animations start together and read repeatCount, so it must be final before these
        // calls.
        startShakeAnimation();
        startCountAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.releaseAd(29);
        try {
            Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAd(29, adContainer);

        Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
    }
}
