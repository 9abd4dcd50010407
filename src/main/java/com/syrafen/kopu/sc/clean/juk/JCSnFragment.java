/*
 * Shows running junk sizes during a scan in five text views, one per junk group in list order.
 * Each JunkUpdateEvent on the default EventBus recomputes every view's text through JunkUtil, from
 * its group and the text it currently shows. The fragment receives events from onResume until
 * onStop and ignores them until setData has supplied the groups.
 */
package com.syrafen.kopu.sc.clean.juk;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.comm.util.JunkUtil;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkUpdateEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCSnFragment extends Fragment {

    /**
     * View i shows group i of junkGroups, in the order fixed by bindSizeViews.
     */
    private TextView[] sizeViews = new TextView[5];
    private View rootView;
    private ArrayList<BaseJunk> junkGroups;

    public void setData(ArrayList<BaseJunk> groups) {
        junkGroups = groups;
    }

    /**
     * Package-level refresh trigger, handled on the main thread by any JCSnFragment registered on
     * the default bus.
     */
    static void postUpdateEvent() {
        EventBus.getDefault().post(new JunkUpdateEvent());
    }

    private View findChildView(int viewId) {
        return rootView.findViewById(viewId);
    }

    private void bindSizeViews() {
        sizeViews[0] = (TextView) findChildView(R.id.cache_size);
        sizeViews[1] = (TextView) findChildView(R.id.spare_apk_size);
        sizeViews[2] = (TextView) findChildView(R.id.residual_files_size);
        sizeViews[3] = (TextView) findChildView(R.id.ad_files_size);
        sizeViews[4] = (TextView) findChildView(R.id.mem_boost_cache_size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this instance across configuration changes, while rootView and the size views are
        // rebuilt each time the view is created.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_junk_scan, container, false);
        bindSizeViews();

        try {
            Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkUpdateEvent event) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));

        if (junkGroups != null) {
            for (int i = 0; i < sizeViews.length; i++) {
                final TextView sizeView = sizeViews[i];
                // With fewer than five groups, only that many views update: three groups update
                // views 0 to 2, and the loop returns at i = 3.
                if (junkGroups.size() <= i) {
                    return;
                }
                final JunkGroup junkGroup = (JunkGroup) junkGroups.get(i);
                // The view and group are captured as finals, and the current text is read only
                // when the runnable runs, so it includes any update queued earlier.
                sizeView.post(new Runnable() {
                    @Override
                    public void run() {
                        sizeView.setText(JunkUtil.sumJunkSize(junkGroup, sizeView.getText().toString(), JCSnFragment.this.getActivity()));
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop rather than onPause lets updates keep arriving while the screen
        // is paused but still visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
    }
}
