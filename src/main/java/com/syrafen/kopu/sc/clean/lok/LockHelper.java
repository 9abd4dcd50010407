/*
 * Registers a receiver for ACTION_USER_PRESENT in its constructor, and that receiver starts
 * SoUnLockCleanActivity on every unlock. getInstance creates at most one helper, until release
 * unregisters the receiver and clears the instance; after that, the next getInstance registers
 * again.
 */
package com.syrafen.kopu.sc.clean.lok;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syrafen.kopu.sc.clean.lok.unlock.SoUnLockCleanActivity;

/**
 * While it lives, opens the one-tap memory clean each time the screen is unlocked
 */
public class LockHelper {
    private static LockHelper instance;
    private Context context;

    private BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent cleanIntent = new Intent(context, SoUnLockCleanActivity.class);
            // Needed because the receiver's context is not an activity, and starting an activity
            // from such a context requires a new task.
            cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(cleanIntent);
        }
    };

    private LockHelper(Context context) {
        this.context = context;
        this.context.registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    public static LockHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LockHelper(context);
        }
        return instance;
    }

    public void release() {
        this.context.unregisterReceiver(unlockReceiver);
        // Cleared after unregistering, so a later getInstance builds a helper that registers anew.
        instance = null;
    }
}
