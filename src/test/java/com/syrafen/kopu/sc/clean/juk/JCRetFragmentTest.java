/*
 * Checks how the junk result fragment gathers the chosen items once the scan is done. Items start
 * checked or unchecked, and two of them are toggled by clicking their rows. postScanDone must then
 * post one EventBus event per chosen item and set a static flag for each group that has one.
 */
package com.syrafen.kopu.sc.clean.juk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkInfo;
import com.syrafen.kopu.sc.clean.juk.model.JunkItem;
import com.syrafen.kopu.sc.clean.juk.model.JunkSelectionEvent;
import com.syrafen.kopu.sc.clean.juk.model.JunkType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

@RunWith(RobolectricTestRunner.class)
public class JCRetFragmentTest {
    /**
     * Filled by onEvent with the item of each JunkSelectionEvent, in the order the events arrive.
     */
    private final List<JunkItem> selected = new ArrayList<>();

    @Subscribe
    public void onEvent(JunkSelectionEvent event) {
        selected.add(event.getJunk().getJunkItem());
    }

    private static JunkInfo add(ArrayList<BaseJunk> groups, int group, int checkState) {
        // Every item is 1 byte with path /x; the sixth argument is true exactly when checkState is
        // 2.
        JunkInfo info = new JunkInfo(2, null, 1L, null, checkState, checkState == 2, null, null, "/x", null);
        ((JunkGroup) groups.get(group)).items.add(new BaseJunk(info));
        return info;
    }

    /**
     * The sticky-header list wraps each row, so the row view is taken from its WrapperView and
     * matched to the item through its tag; only rows that are currently laid out can be found.
     */
    private static void click(ListView list, JunkItem item) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = ((WrapperView) list.getChildAt(i)).getItem();
            if (row.getTag() == item) {
                row.performClick();
            }
        }
    }

    @Test
    public void cleanCollectsTheCheckedItemsOfEveryGroup() {
        ArrayList<BaseJunk> groups = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            groups.add(new JunkGroup(new JunkType(i, R.string.group_cache)));
        }
        JunkInfo cacheOff = add(groups, 0, 1);
        JunkInfo cacheOn = add(groups, 0, 2);
        JunkInfo residualOn = add(groups, 2, 2);
        JunkInfo residualOff = add(groups, 2, 1);

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        JCRetFragment fragment = new JCRetFragment();
        fragment.setData(groups, null);
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets the list lay out its rows before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((ExpandableStickyListHeadersListView) fragment.getView().findViewById(R.id.list)).getWrappedList();
        click(list, cacheOff);
        // Each click toggles its item: cacheOff ends up chosen and cacheOn does not, while group 2
        // keeps its initial states.
        click(list, cacheOn);

        // Registered only around postScanDone and the idle that delivers its events, so no other
        // events reach the list.
        EventBus.getDefault().register(this);
        fragment.postScanDone();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        host.destroy();

        assertEquals(Arrays.asList(cacheOff, residualOn), selected);
        // Groups 0 and 2 each have one chosen item, so only their flags are true.
        assertArrayEquals(new boolean[]{true, false, true, false, false}, JCRetFragment.selectedFlags);
    }
}
