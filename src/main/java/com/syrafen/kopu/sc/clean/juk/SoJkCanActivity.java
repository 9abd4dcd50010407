/*
 * Drives the junk scan screen. onCreate builds five empty result groups, shows JCSnFragment over
 * them, registers with EventBus and asks ProcessScanner to start. Each JunkHolder event is filed
 * into a group by groupOf until the result is shown. IntHolder events record finished phases, and
 * once four distinct phase values have arrived, JCRetFragment replaces the scan view and the clean
 * button appears. JunkSelectionEvent posts collect the items to delete, and cleanSelected deletes
 * them on a background thread, then opens SoCanigActivity with the freed size. The static current
 * reference lets setCanActivityEnabled(false) start that clean from outside.
 */
package com.syrafen.kopu.sc.clean.juk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.AppConstants;
import com.syrafen.kopu.sc.clean.comm.data.Caption;
import com.syrafen.kopu.sc.clean.comm.data.IntHolder;
import com.syrafen.kopu.sc.clean.comm.data.JunkHolder;
import com.syrafen.kopu.sc.clean.comm.util.FileSizeUtil;
import com.syrafen.kopu.sc.clean.comm.util.JunkCleaner;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkInfo;
import com.syrafen.kopu.sc.clean.juk.model.JunkSelectionEvent;
import com.syrafen.kopu.sc.clean.juk.model.JunkType;
import com.syrafen.kopu.sc.clean.juk.scan.ProcessScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The junk clean screen: scans (JCSnFragment), shows the result (JCRetFragment) and cleans what is checked
 */
public class SoJkCanActivity extends AnalyticsActivity implements View.OnClickListener {
    public static boolean skipSizeScan;
    public static boolean skipFileScan;
    public static boolean skipResidualScan;
    public static boolean skipRuleScan;

    /**
     * Set in onCreate, and cleared in onDestroy only if it still points at that same screen, so an
     * older screen's teardown never clears a newer one.
     */
    private static SoJkCanActivity current;

    private ArrayList<BaseJunk> junkGroups = new ArrayList<>();
    /**
     * A set, so a phase reported twice counts only once toward the four that are needed.
     */
    private Set<Integer> finishedPhases = new HashSet<>();
    /**
     * Filled from JunkSelectionEvent posts; cleanSelected copies it before its worker thread reads
     * it.
     */
    private ArrayList<JunkInfo> selectedItems = new ArrayList<>();
    private TextView scanPathText;
    private View cleanButton;
    private JCRetFragment retFragment;

    /**
     * Only a false argument does anything, and only while a screen is live.
     */
    public static void setCanActivityEnabled(boolean enabled) {
        if (!enabled && current != null) {
            current.cleanSelected();
        }
    }

    /**
     * @return the result group of a scan result: 0 cache, 1 spare APK, 2 residual, 3 ad files, 4 memory boost
     */
    static int groupOf(JunkInfo info) {
        if (info.type == 1) {
            return 1;
        }
        if (info.type == 5) {
            return 0;
        }
        // Type 1 and type 5 are decided before subType is looked at. For example, a type 2 result
        // with subType 41 goes to group 2, and any subType not listed falls back to group 0.
        switch (info.subType) {
            case 1:
                return 4;
            case 4:
                return 3;
            case 0:
            case 41:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Deletes the file or folder of a scan result and every path it gathered
     */
    static void deleteJunk(JunkInfo info) {
        // The main path goes first, then each of the five gathered path sets that is non-null; the
        // elements of the raw sets are cast to String.
        deletePath(info.path);
        for (Set paths : new Set[]{info.folderPaths, info.filePaths, info.logFilePaths, info.systemCachePaths,
                info.tempFilePaths}) {
            if (paths != null) {
                for (Object path : paths) {
                    deletePath((String) path);
                }
            }
        }
    }

    private static void deletePath(String path) {
        // Null or empty paths are skipped, so an aggregate with no main path only clears its sets.
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion there; children go first because delete removes only an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_scan);
        scanPathText = (TextView) findViewById(R.id.scan_path);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(this);

        // The groups are added in index order 0 to 4, so each JunkType index equals its position
        // in junkGroups, which the value from groupOf relies on.
        junkGroups.add(new JunkGroup(new JunkType(0, R.string.group_cache)));
        junkGroups.add(new JunkGroup(new JunkType(1, R.string.group_apk)));
        junkGroups.add(new JunkGroup(new JunkType(2, R.string.group_residual)));
        junkGroups.add(new JunkGroup(new JunkType(3, R.string.group_ad)));
        junkGroups.add(new JunkGroup(new JunkType(4, R.string.group_memory)));
        JCSnFragment scanFragment = new JCSnFragment();
        scanFragment.setData(junkGroups);
        getFragmentManager().beginTransaction().add(R.id.fragment_container, scanFragment).commit();

        // Registers before starting the scan so that early events are not lost; startScan only
        // queues the request if the scan service has not created ProcessScanner yet.
        current = this;
        EventBus.getDefault().register(this);
        ProcessScanner.startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and stops the scan, so no later event reaches this destroyed screen.
        EventBus.getDefault().unregister(this);
        ProcessScanner.stopScan();
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled first, so a second tap cannot start a second clean; retFragment is set in
        // showResultIfDone, the same place that makes this button visible.
        cleanButton.setEnabled(false);
        retFragment.postScanDone();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkHolder holder) {
        // Results that arrive after the result screen is built are dropped, so the groups it shows
        // stay fixed.
        if (retFragment != null) {
            return;
        }
        JunkInfo info = (JunkInfo) holder.getItem();
        ((JunkGroup) junkGroups.get(groupOf(info))).items.add(new BaseJunk(info));
        JCSnFragment.postUpdateEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Caption caption) {
        scanPathText.setText(caption.getLabel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder phaseEnd) {
        // For example, phases 0, 1 and 2, then 2 again, still leave three entries, and the result
        // waits for a fourth distinct value.
        finishedPhases.add(phaseEnd.getValue());
        showResultIfDone();
    }

    @Subscribe
    public void onEvent(JunkSelectionEvent event) {
        // Runs on the posting thread, because no thread mode is given.
        selectedItems.add((JunkInfo) event.getJunk().getJunkItem());
    }

    private void showResultIfDone() {
        if (retFragment != null || finishedPhases.size() < 4) {
            return;
        }
        retFragment = new JCRetFragment();
        retFragment.setData(junkGroups, getClass().getSimpleName());
        // Allows state loss because a phase-end event can arrive after the activity's state has
        // been saved, when commit would throw.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, retFragment)
                .commitAllowingStateLoss();
        cleanButton.setVisibility(View.VISIBLE);
    }

    private void cleanSelected() {
        // Copied, so the worker thread walks a list that no one else changes.
        final ArrayList<JunkInfo> items = new ArrayList<>(selectedItems);
        long freedSize = 0L;
        for (JunkInfo info : items) {
            freedSize += info.size;
        }
        // Deletion and clearing of package caches run off the main thread; the next screen opens
        // at once with the size summed beforehand, without waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (JunkInfo info : items) {
                    deleteJunk(info);
                }
                JunkCleaner.clearPackageCaches(getApplicationContext());
            }
        }).start();

        // the size in the unit FileSizeUtil.getSizeUnit names
        int shift = freedSize >= 1L << 30 ? 30 : freedSize >= 1L << 20 ? 20 : freedSize >= 1L << 10 ? 10 : 0;
        Intent intent = new Intent(this, SoCanigActivity.class);
        // Passes the forwarded flag it was started with on to the next screen, defaulting to
        // false.
        intent.putExtra(AppConstants.EXTRA_FORWARDED_FLAG, getIntent().getBooleanExtra(AppConstants.EXTRA_FORWARDED_FLAG, false));
        // For example, 3,500,000 bytes is at least 1 << 20 (1,048,576) but below 1 << 30, so shift
        // is 20 and 3,500,000 >> 20 sends 3; the shift drops the fraction.
        intent.putExtra(StringDecoder.decode(""), (int) (freedSize >> shift));
        intent.putExtra(StringDecoder.decode(""), FileSizeUtil.getSizeUnit(freedSize));
        startActivity(intent);
        finish();
    }
}
