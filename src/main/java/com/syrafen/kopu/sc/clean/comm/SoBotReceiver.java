package com.syrafen.kopu.sc.clean.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

public class SoBotReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(AppConstants.ALT_BOOT_ACTION)) {
            SonicApplication.bootSource = 3;
        } else {
            SonicApplication.bootSource = 2;
        }

        context.startService(new Intent(context, SoClnSortService.class));


        String checkValue = StringDecoder.decode("");
        String referenceValue = StringDecoder.decode("");
        if (checkValue.equals(referenceValue)) {
            Logger.logError(StringDecoder.decode(""), AdConfig.getCurrentTag() + "");
        }

    }
}
