/*
 * Shows scan results as junk groups under sticky, collapsible headers, and fills ad slot 28 in the
 * activity's banner container. setData must supply the groups before the view is created, because
 * onCreateView builds the adapter from them. The fragment hears the default EventBus only between
 * onResume and onPause. A ScanDoneEvent scrolls to the first selected item, locks the list, posts
 * a JunkSelectionEvent per selected item and then turns off SoJkCanActivity's enabled flag. The
 * adapter's selection flags are copied into a static field so they outlive this fragment.
 */
package com.syrafen.kopu.sc.clean.juk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.AdConfig;
import com.syrafen.kopu.sc.clean.ads.calsiusal.tracking.Logger;
import com.syrafen.kopu.sc.clean.ads.poasklwal.service.AdCacheService;
import com.syrafen.kopu.sc.clean.comm.util.SystemUtils;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkItem;
import com.syrafen.kopu.sc.clean.juk.model.JunkSelectionEvent;
import com.syrafen.kopu.sc.clean.juk.model.ScanDoneEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class JCRetFragment extends Fragment {
    private String sourceTag;

    /**
     * Five entries, all false at start, replaced as a whole by the adapter's array when a scan
     * finishes.
     */
    public static boolean[] selectedFlags = new boolean[]{false, false, false, false, false};
    private ViewGroup adContainer;
    /**
     * Each element is cast to JunkGroup when walked, so any element of another type throws
     * ClassCastException.
     */
    public ArrayList<BaseJunk> junkGroups;
    private ExpandableStickyListHeadersListView listView;
    private JunkAdapter adapter;

    /**
     * Walks the groups in order while listPos holds the flat adapter position of each group's
     * first item. This assumes the adapter lays items out group after group with no extra rows:
     * with groups of 3 and 2 items, the second group's items sit at positions 3 and 4. The walk
     * stops at the first selected item and does nothing if none is selected.
     */
    public void scrollToSelected() {
        int listPos = 0;
        for (int groupIndex = 0; groupIndex < junkGroups.size(); ++groupIndex) {
            JunkGroup junkGroup = (JunkGroup) junkGroups.get(groupIndex);
            for (int itemIndex = 0; itemIndex < junkGroup.items.size(); ++itemIndex) {
                JunkItem junkItem = ((BaseJunk) (adapter.getItem(listPos + itemIndex))).getJunkItem();
                // isSelected returns a Boolean that can be null, and null counts as not selected.
                Boolean selFlag = adapter.isSelected(junkItem);
                if (selFlag != null && selFlag.booleanValue()) {
                    listView.setSelection(listPos + itemIndex);
                    return;
                }
            }
            listPos += junkGroup.items.size();

        }
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up here.
     */
    public void setData(ArrayList<BaseJunk> groups, String tag) {
        junkGroups = groups;
        this.sourceTag = tag;
    }

    /**
     * Posts to the default bus, where this fragment's own onEvent receives it only while resumed.
     */
    public void postScanDone() {
        EventBus.getDefault().post(new ScanDoneEvent());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloads ad slot 28 so onResume can show it, and onDestroyView releases the same slot.
        AdCacheService.preloadAd(28);
        try {
            Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        getActivity().getPackageManager();
        View rootView = inflater.inflate(R.layout.fragment_junk_scan_result, container, false);

        // The banner container belongs to the activity layout, not to this fragment's view, so it
        // is looked up through getActivity().
        adContainer = (ViewGroup) getActivity().findViewById(R.id.adbanner_container);

        listView = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.list);
        adapter = new JunkAdapter(getActivity(), junkGroups);
        // If the layout has no list view, neither the adapter nor the header listener is attached.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View header, int itemPosition, long headerId, boolean currentlySticky) {
                    // Toggle the section under the clicked header
                    if (!listView.isHeaderCollapsed(headerId)) {
                        listView.collapse(headerId);
                    } else {
                        listView.expand(headerId);
                    }
                }
            });
        }
        Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdCacheService.releaseAd(28);

        synchronized (this) {
            Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
        }
    }

    @Subscribe
    public void onEvent(ScanDoneEvent event) {
        // Scrolls first so the selected row is on screen, then disables the list so selections
        // cannot change while the posted work runs.
        scrollToSelected();
        listView.setEnabled(false);
        // Queued on the list's message queue, so the work runs after the current pass with the
        // scroll already applied.
        listView.post(new Runnable() {
            private void setCanActivityEnabledOff() {
                SoJkCanActivity.setCanActivityEnabled(false);
                return;
            }

            // Uses the same flat-position walk as scrollToSelected. Each selected item produces
            // one JunkSelectionEvent of type 1 carrying that item, and its row view, if currently
            // bound, is added once to a local list.
            private void collectSelectedItems() {
                ArrayList<View> checkedItemViews = new ArrayList<View>();
                int listPos = 0;

                for (int groupIndex = 0; groupIndex < junkGroups.size(); ++groupIndex) {
                    JunkGroup junkGroup = (JunkGroup) junkGroups.get(groupIndex);
                    for (int itemIndex = 0; itemIndex < junkGroup.items.size(); ++itemIndex) {
                        BaseJunk baseJunk = (BaseJunk) adapter.getItem(listPos + itemIndex);
                        JunkItem junkItem = baseJunk.getJunkItem();
                        Boolean selFlag = adapter.isSelected(junkItem);
                        if (selFlag != null && selFlag.booleanValue()) {
                            JunkSelectionEvent event = new JunkSelectionEvent();
                            event.setType(1);
                            event.setJunk(baseJunk);
                            EventBus.getDefault().post(event);
                            View itemView = adapter.findViewFor(junkItem);
                            if (itemView != null && !checkedItemViews.contains(itemView)) {
                                checkedItemViews.add(itemView);
                                continue;
                            }
                        }
                    }
                    listPos += junkGroup.items.size();
                }

                // Runs after every selected item has been posted, including when none were
                // selected.
                setCanActivityEnabledOff();
                return;
            }

            @Override
            public void run() {
                // Copies the array reference rather than its contents, so later changes to the
                // adapter's flags are visible through the static field.
                selectedFlags = adapter.selectedFlags;
                Activity activity = getActivity();
                // getActivity is null if the fragment was detached before this ran. The timestamp
                // save is then skipped, but item collection still runs.
                if (activity != null) {
                    SystemUtils.saveLong(activity, System.currentTimeMillis());
                }
                collectSelectedItems();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The isRegistered checks around register and unregister keep EventBus from throwing on a
        // second registration when resume and pause repeat.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdCacheService.showAd(28, adContainer);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.logError(StringDecoder.decode(""), ""+ AdConfig.getConfigValue());
    }
}
