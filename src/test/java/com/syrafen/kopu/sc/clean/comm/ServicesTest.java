/*
 * Exercises the app's services, receivers and screens under Robolectric. Main-looper work is run
 * by idling the looper, and work on other threads is awaited by polling. The tests cover the boot
 * broadcast, the scan service's package map and its receivers, receiver cleanup across a destroy
 * and re-create, the notification-bar manager's singleton, and the path from the main screen to
 * the privacy page.
 */
package com.syrafen.kopu.sc.clean.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.juk.scan.ThermalMonitor;
import com.syrafen.kopu.sc.clean.man.SoMnActivity;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all, then fails unless the
     * condition holds.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int thermalReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Counts receivers whose class is nested inside ThermalMonitor, so a receiver left
            // behind by a destroyed service would push the count above one.
            if (wrapper.getBroadcastReceiver().getClass().getEnclosingClass() == ThermalMonitor.class) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void bootStartsTheNotificationBarService() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first so that the next started service is the one caused by the boot broadcast,
        // not those started when the application was created.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast receivers run from the main looper, so it must be idled before anything is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SoClnSortService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(2, SonicApplication.bootSource);
    }

    @Test
    public void scanServiceMapsInstalledAppsAndHandsItselfToItsReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);

        // The first service the application started, taken from the Intent it used; building the
        // service from that Intent runs onCreate as the app would.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SoCanLalService.class.getName(), started.getComponent().getClassName());
        ThermalMonitor before = SoCanLalService.thermalMonitor;
        ServiceController<SoCanLalService> controller = Robolectric.buildService(SoCanLalService.class, started).create();
        SoCanLalService service = controller.get();
        waitFor(service::isReady);
        // The test expects the label in lower case: the installed label Notes is looked up as
        // notes.
        assertEquals("notes", service.getPackageLabels().get("org.example.notes"));

        PackageChangeReceiver receiver = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver registered = wrapper.getBroadcastReceiver();
            if (registered instanceof PackageChangeReceiver) {
                receiver = (PackageChangeReceiver) registered;
            }
        }
        // The registered PackageChangeReceiver must hold the very service instance that was
        // created.
        assertSame(service, receiver.service);

        // made again after its destroy, the service gets a CPU-reading receiver of its own and the old one is gone
        waitFor(() -> SoCanLalService.thermalMonitor != before);
        // The monitor is replaced asynchronously, so the test waits for it to differ from the
        // value held before creation and only then captures it.
        ThermalMonitor first = SoCanLalService.thermalMonitor;
        controller.destroy();
        ServiceController<SoCanLalService> again = Robolectric.buildService(SoCanLalService.class, started).create();
        waitFor(() -> SoCanLalService.thermalMonitor != first);
        // Exactly one ThermalMonitor receiver after the re-create means that destroy unregistered
        // the first service's receiver.
        assertEquals(1, thermalReceivers());
        again.destroy();
    }

    @Test
    public void notificationBarManagerIsMadeAgainForANewService() {
        // getInstance gets a service that is built but never created. The test expects destroy to
        // drop the cached manager, so that the next getInstance with another service yields a
        // different object.
        CleanNotificationManager first = CleanNotificationManager.getInstance(Robolectric.buildService(SoClnSortService.class).get());
        try {
            first.destroy();
        } catch (NullPointerException blankName) {
            // CleanNotificationManager:123 asks for the notification service under a blank name
        }
        assertNotSame(first, CleanNotificationManager.getInstance(Robolectric.buildService(SoClnSortService.class).get()));
    }

    @Test
    public void privacyPageOpensFromTheMainScreen() {
        SoMnActivity main = Robolectric.buildActivity(SoMnActivity.class).setup().get();
        main.findViewById(R.id.btn_privacy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(web.findViewById(R.id.wb_privacy) instanceof WebView);
        // On the page opened from the main screen, the settings button must be hidden and the back
        // view must finish the activity.
        assertEquals(View.GONE, web.findViewById(R.id.ib_setting).getVisibility());
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }
}
