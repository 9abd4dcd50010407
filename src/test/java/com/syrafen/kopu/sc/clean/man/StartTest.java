/*
 * Runs the launcher and result screens under Robolectric and checks where each one leads. The
 * launch helper builds SoSrtActivity with a given intent, requires it to finish, and returns the
 * intent it started next. The first two tests compare that intent with the expected screen, and
 * the first also checks the services and launch count set up by the application; the third checks
 * result screen titles and text.
 */
package com.syrafen.kopu.sc.clean.man;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.bst.SoBtActivity;
import com.syrafen.kopu.sc.clean.comm.AppConstants;
import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.comm.SoQckFshActivity;
import com.syrafen.kopu.sc.clean.desktp.SoNotyBandService;
import com.syrafen.kopu.sc.clean.juk.SoCnFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the launcher through its lifecycle and fails unless it has finished itself; the
     * returned intent is the first activity it started, or null if it started none.
     */
    private static Intent launch(Intent intent) {
        SoSrtActivity launcher = Robolectric.buildActivity(SoSrtActivity.class, intent).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void appStartsServicesAndLauncherOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SonicApplication);
        // getNextStartedService hands out services in the order they were started, so these two
        // lines also require SoCanLalService to start before SoNotyBandService.
        assertEquals(SoCanLalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SoNotyBandService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertEquals(SoMnActivity.class.getName(), launch(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
        // Robolectric creates a fresh application for each test, so the single launch above must
        // leave the count at exactly 1.
        assertEquals(1, ((SonicApplication) app).getLaunchCount());
    }

    @Test
    public void launcherOpensTheNotificationBarsTarget() {
        // the notification bar puts the target's simple name under its (hidden) key
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoSrtActivity.class);
        intent.putExtra(StringDecoder.decode(""), SoBtActivity.class.getSimpleName());
        Intent next = launch(intent);
        assertEquals(SoBtActivity.class.getName(), next.getComponent().getClassName());
        // The forwarding flag must be present and true, because false is returned when the extra
        // is missing.
        assertTrue(next.getBooleanExtra(AppConstants.EXTRA_FORWARDED_FLAG, false));
    }

    @Test
    public void resultScreensShowTheirTitleAndResult() {
        Intent intent = new Intent().putExtra(StringDecoder.decode(""), "12 MB");
        SoQckFshActivity boost = Robolectric.buildActivity(SoQckFshActivity.class, intent).setup().get();
        assertEquals(boost.getString(R.string.boost_finish_clean), boost.getTitle().toString());
        // The text given in the extra must be shown unchanged, so "12 MB" in gives "12 MB" in
        // result_text.
        assertEquals("12 MB", ((TextView) boost.findViewById(R.id.result_text)).getText().toString());

        SoCnFinishActivity junk = Robolectric.buildActivity(SoCnFinishActivity.class, new Intent()).setup().get();
        assertEquals(junk.getString(R.string.junk_clean), junk.getTitle().toString());
    }
}
