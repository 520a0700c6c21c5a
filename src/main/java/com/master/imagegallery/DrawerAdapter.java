/*
 * Binds an array of DrawerItem to rows of the layout passed in, reusing recycled rows. That layout
 * must contain imageViewIcon and textViewName, because getView looks both up on every bind.
 */
package com.master.imagegallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gowndesign.parwall.dress_modernwall.R;

/**
 * Shows each drawer item's icon and name in the given row layout.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {
    private final int layoutResourceId;

    public DrawerAdapter(Context context, int layoutResourceId, DrawerItem[] items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled as it is, and a new one is inflated only when none is given.
        // The new row is not attached to the parent, since the list adds it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        DrawerItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.imageViewIcon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.textViewName)).setText(item.name);
        return row;
    }
}
