package com.syrafen.kopu.sc.clean.juk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkItem;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// SKELETON: compile-only, to be written
public class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    public boolean[] selectedFlags = new boolean[5];

    public JunkAdapter(Context context, ArrayList<BaseJunk> groups) {
    }

    public Boolean isSelected(JunkItem item) {
        return null;
    }

    public View findViewFor(JunkItem item) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }
}
