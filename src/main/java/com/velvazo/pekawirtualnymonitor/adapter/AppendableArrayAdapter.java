/*
 * Abstract ArrayAdapter base adding a batch append that adds each item in order and notifies once
 * at the end; a null list is ignored and triggers no notification.
 */
package com.velvazo.pekawirtualnymonitor.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class AppendableArrayAdapter<T> extends ArrayAdapter<T> {

    public AppendableArrayAdapter(final Context context, final int resource) {
        super(context, resource);
    }

    public void appendItems(final List<T> items) {
        if (items != null) {
            for (T item : items) {
                this.add(item);
            }
            this.notifyDataSetChanged();
        }
    }
}
