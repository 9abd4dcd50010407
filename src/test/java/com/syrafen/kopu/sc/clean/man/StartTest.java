package com.syrafen.kopu.sc.clean.man;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.desktp.SoNotyBandService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsServicesAndLauncherOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SonicApplication);
        assertEquals(SoCanLalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SoNotyBandService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        SoSrtActivity launcher = Robolectric.buildActivity(SoSrtActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SoMnActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals(1, ((SonicApplication) app).getLaunchCount());
    }
}
