package com.syrafen.kopu.sc.clean.comm;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.man.BaseActivity;

public class SoQckFshActivity extends BaseActivity {
    @Override
    public int getTitleResId() {
        return R.string.boost_finish_clean;
    }

    @Override
    public int getCategoryId() {
        return 6;
    }
}
