/*
 * Installs one package without FLAG_SYSTEM and one with it, opens the app manager screen, and
 * checks that only the first is listed and that tapping it asks to uninstall its package.
 */
package com.syrafen.kopu.sc.clean.swmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoApMagerActivityTest {

    /**
     * Registers a package with the shadow package manager; the label goes in nonLocalizedLabel so
     * no resources are needed, and flags decide whether it counts as a system app.
     */
    private static void install(Application app, String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsNonSystemAppsAndChoosingOneAsksToUninstallIt() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.user", "User App", 0);
        install(app, "com.example.system", "System App", ApplicationInfo.FLAG_SYSTEM);

        SoApMagerActivity manager = Robolectric.buildActivity(SoApMagerActivity.class).setup().get();
        ListView list = (ListView) manager.findViewById(android.R.id.list);
        List<Object> labels = new ArrayList<>();
        // Collects the adapter items so the row can be found by its text; the expected entries are
        // the labels in lower case, so "User App" shows as "user app".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(list.getAdapter().getItem(i));
        }
        assertFalse(labels.contains("system app"));
        int position = labels.indexOf("user app");

        shadowOf(list).performItemClick(position);
        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        // Tapping the row must start a delete action whose data is the package: URI of that
        // package.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.user", uninstall.getDataString());
    }
}
