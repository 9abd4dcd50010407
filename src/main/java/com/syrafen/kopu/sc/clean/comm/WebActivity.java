package com.syrafen.kopu.sc.clean.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.comm.util.FormatUtil;

public class WebActivity extends AnalyticsActivity {
    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private ImageButton settingButton;
    private String pageType;

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.webView = (WebView) findViewById(R.id.wb_privacy);
        this.settingButton = (ImageButton) findViewById(R.id.ib_setting);
        this.settingButton.setVisibility(View.GONE);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
            }
        });
    }

    private void loadContent() {
        if (FormatUtil.isEmptyText(this.pageType) || !this.pageType.equals(StringDecoder.decode(""))) {
            if (!FormatUtil.isEmptyText(this.pageType) && this.pageType.equals(StringDecoder.decode(""))) {
            }
        } else {
            this.webView.loadUrl("");
            this.titleView.setText(R.string.Privacy_Policy);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        if (intent != null) {
            this.pageType = intent.getStringExtra(StringDecoder.decode(""));
        }
        initViews();
        loadContent();

        String checkValue = StringDecoder.decode("");
        String referenceValue = StringDecoder.decode("");
        if (checkValue.equals(referenceValue)) {
            Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        }
    }
}
