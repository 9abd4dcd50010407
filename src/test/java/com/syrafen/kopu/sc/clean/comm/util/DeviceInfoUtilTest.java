package com.syrafen.kopu.sc.clean.comm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {

    @Test
    public void usedMemoryIsNoPercentWhenTheTotalCannotBeRead() {
        // the total is read from a file (a blank path here) that can't be read, so it is 0
        assertEquals(0, DeviceInfoUtil.getMemoryUsedPercent(RuntimeEnvironment.getApplication()));
    }
}
