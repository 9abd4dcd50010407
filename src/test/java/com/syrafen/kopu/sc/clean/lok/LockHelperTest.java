/*
 * Checks the unlock flow. While the LockHelper instance is active, a user-present broadcast opens
 * the unlock clean screen, which starts the memory clean service and shows the available memory.
 * After release, the same broadcast opens nothing.
 */
package com.syrafen.kopu.sc.clean.lok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.comm.SoClerMeryService;
import com.syrafen.kopu.sc.clean.lok.unlock.SoUnLockCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockHelperTest {

    @Test
    public void unlockOpensTheCleanScreenWhichStartsTheMemoryCleanUntilReleased() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MiB, or 536,870,912 bytes, which the screen must show formatted inside the
        // memory_available string.
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        LockHelper helper = LockHelper.getInstance(app);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The broadcast is delivered on the main looper, so the looper is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SoUnLockCleanActivity.class.getName(), open.getComponent().getClassName());

        // Cleared so that the next started service read from the screen is the one the screen
        // starts.
        shadowOf(app).clearStartedServices();
        SoUnLockCleanActivity clean = Robolectric.buildActivity(SoUnLockCleanActivity.class, open).setup().get();
        assertEquals(SoClerMeryService.class.getName(), shadowOf(clean).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.memory_available, Formatter.formatFileSize(app, memory.availMem)),
                ((TextView) clean.findViewById(R.id.result_text)).getText().toString());

        helper.release();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The first start was already taken from the queue, so null means the second unlock
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
