/*
 * Checks the boost screen end to end under Robolectric. Two fake running services get memory
 * through a shadowed ActivityManager, and the screen must list their apps largest first. Pressing
 * boost must stop both packages in list order and open the result screen with the total freed. The
 * shadow lets the pid of each fake service stand for its memory in kB.
 */
package com.syrafen.kopu.sc.clean.bst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.comm.SoQckFshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoBtActivityTest.MemoryShadow.class)
public class SoBtActivityTest {

    /** Robolectric's ActivityManager answers no process memory and keeps only the last stopped package */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        /**
         * Collects, in call order, every package passed to killBackgroundProcesses, so the test
         * can check both which apps were stopped and in what order.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Answers only for the first pid and reads it as kB, so a service made with pid 300
            // reports 300 kB of private dirty memory.
            info.dalvikPrivateDirty = pids[0];
            return new Debug.MemoryInfo[]{info};
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    /**
     * Installs a package with the given label and returns a running-service record for it, whose
     * process name is the package and whose pid is the memory in kB that the shadow will report.
     */
    private static ActivityManager.RunningServiceInfo runningApp(Application app, String pkg, String label, int kb) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.process = pkg;
        service.pid = kb;
        return service;
    }

    @Test
    public void listsRunningAppsByMemoryAndBoostStopsThemByPackage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(Arrays.asList(
                runningApp(app, "com.example.small", "Small", 100),
                runningApp(app, "com.example.big", "Big", 300)));

        SoBtActivity boost = Robolectric.buildActivity(SoBtActivity.class).setup().get();
        ListView list = (ListView) boost.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Big, with 300 kB, comes before Small, with 100 kB, because rows are ordered by memory,
        // largest first.
        assertEquals("Big", ((Map) list.getAdapter().getItem(0)).get("label"));
        assertEquals("Small", ((Map) list.getAdapter().getItem(1)).get("label"));

        boost.findViewById(R.id.btn_boost).performClick();
        assertEquals(Arrays.asList("com.example.big", "com.example.small"), MemoryShadow.killed);
        Intent next = shadowOf(boost).getNextStartedActivity();
        assertEquals(SoQckFshActivity.class.getName(), next.getComponent().getClassName());
        SoQckFshActivity result = Robolectric.buildActivity(SoQckFshActivity.class, next).setup().get();
        // 100 kB plus 300 kB freed gives 400 kB, shown as the formatted size of 409,600 bytes.
        assertEquals(Formatter.formatFileSize(app, 400 * 1024), ((TextView) result.findViewById(R.id.result_text)).getText().toString());
    }
}
