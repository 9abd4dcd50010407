/*
 * Flattens the result groups into one item list for a sticky-header ListView, with a parallel list
 * of each item's group so that position i maps to its header. Check state lives in a map keyed by
 * JunkItem. It is seeded from checkState == 2 and flipped by taps on a row. selectedFlags is
 * rebuilt after every change, so callers can see which of the five group indexes has a checked
 * item. itemViews records which recycled row is showing which item, for findViewFor.
 */
package com.syrafen.kopu.sc.clean.juk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.comm.util.FormatUtil;
import com.syrafen.kopu.sc.clean.comm.util.JunkUtil;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkInfo;
import com.syrafen.kopu.sc.clean.juk.model.JunkItem;
import com.syrafen.kopu.sc.clean.juk.model.JunkType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The items of the result groups in one list, under a header per group; each item can be checked
 */
public class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    // per group: whether any of its items is checked
    public boolean[] selectedFlags = new boolean[5];
    private Context context;
    /**
     * items and itemGroups always grow together, so index i in one matches index i in the other;
     * getView and both header methods rely on this.
     */
    private ArrayList<BaseJunk> items = new ArrayList<>();
    private ArrayList<JunkGroup> itemGroups = new ArrayList<>();
    /**
     * JunkItem defines no equals, so keys match by object identity; every item is put here in the
     * constructor, because a missing key would make the Boolean unboxing throw.
     */
    private Map<JunkItem, Boolean> checked = new HashMap<>();
    private Map<JunkItem, View> itemViews = new HashMap<>();

    public JunkAdapter(Context context, ArrayList<BaseJunk> groups) {
        this.context = context;
        for (BaseJunk group : groups) {
            // Requires every entry of groups to be a JunkGroup, and every item's data to be a
            // JunkInfo; the casts throw otherwise.
            for (BaseJunk item : ((JunkGroup) group).items) {
                items.add(item);
                itemGroups.add((JunkGroup) group);
                // Only checkState 2 starts checked; 1 or any other value starts unchecked.
                checked.put(item.getJunkItem(), ((JunkInfo) item.getJunkItem()).checkState == 2);
            }
        }
        updateSelectedFlags();
    }

    private void updateSelectedFlags() {
        // A fresh array on each call, so a group whose last checked item is unchecked drops back
        // to false.
        selectedFlags = new boolean[5];
        for (int i = 0; i < items.size(); i++) {
            if (checked.get(items.get(i).getJunkItem())) {
                // The slot is the group's JunkType index, which must lie between 0 and 4 to fit
                // the five-element array.
                selectedFlags[((JunkType) itemGroups.get(i).getData()).index] = true;
            }
        }
    }

    public Boolean isSelected(JunkItem item) {
        return checked.get(item);
    }

    public View findViewFor(JunkItem item) {
        return itemViews.get(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            view = (CheckedTextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is reset on every bind, so a recycled row toggles whichever item it
                    // shows now, not the item it was created for.
                    JunkItem item = (JunkItem) v.getTag();
                    checked.put(item, !checked.get(item));
                    ((CheckedTextView) v).setChecked(checked.get(item));
                    // Flags are recomputed over all items after every toggle, not patched for the
                    // single group.
                    updateSelectedFlags();
                }
            });
        } else {
            // A reused row stops standing for its previous item, so the old mapping is dropped
            // before the new one is stored.
            itemViews.remove(view.getTag());
        }
        JunkInfo info = (JunkInfo) items.get(position).getJunkItem();
        // Uses the first non-empty value among title, name and path; for example, no title and a
        // name of "cache" shows "cache".
        String label = !TextUtils.isEmpty(info.title) ? info.title : !TextUtils.isEmpty(info.name) ? info.name : info.path;
        view.setText(label + "  " + FormatUtil.formatFileSize(context, info.size));
        view.setChecked(checked.get(info));
        view.setTag(info);
        itemViews.put(info, view);
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        JunkGroup group = itemGroups.get(position);
        // The header reads the group's title resource, followed by the total that
        // JunkUtil.sumJunkSize gives for the group.
        view.setText(context.getString(((JunkType) group.getData()).titleResId) + "  "
                + JunkUtil.sumJunkSize(group, "", context));
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // All items of a group share one header id, and the constructor keeps each group's items
        // next to each other, so a single header sits above each run.
        return ((JunkType) itemGroups.get(position).getData()).index;
    }
}
