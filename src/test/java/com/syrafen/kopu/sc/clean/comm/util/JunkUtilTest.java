/*
 * Checks that JunkUtil.sumJunkSize adds the sizes of a group's items and formats the total the
 * same way FormatUtil does.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkInfo;
import com.syrafen.kopu.sc.clean.juk.model.JunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JunkUtilTest {

    @Test
    public void sumJunkSizeCountsPastTwoGiB() {
        Context context = RuntimeEnvironment.getApplication();
        JunkGroup group = new JunkGroup(new JunkType(0, R.string.group_cache));
        // 3 << 29 is 1,610,612,736 bytes. Two items make 3,221,225,472, which is above
        // Integer.MAX_VALUE (2,147,483,647), so the total only matches when it is summed as a
        // long.
        long size = 3L << 29;
        for (int i = 0; i < 2; i++) {
            group.items.add(new BaseJunk(new JunkInfo(5, null, size, null, 2, true, null, null, null, null)));
        }
        assertEquals(FormatUtil.formatFileSize(context, 2 * size), JunkUtil.sumJunkSize(group, "", context));
    }
}
