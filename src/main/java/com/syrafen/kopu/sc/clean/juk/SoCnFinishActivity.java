/*
 * Result screen whose layout and behaviour come from BaseActivity, configured here with the
 * junk-clean title and result type 4.
 */
package com.syrafen.kopu.sc.clean.juk;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.man.BaseActivity;

public class SoCnFinishActivity extends BaseActivity {
    @Override
    public int getTitleResId() {
        return R.string.junk_clean;
    }

    @Override
    public int getResultType() {
        return 4;
    }

}
