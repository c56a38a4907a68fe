/*
 * A DepartureAdapter made only through create. Its private constructor passes the context up and
 * runs an empty init, so it behaves exactly like its parent.
 */
package com.velvazo.pekawirtualnymonitor.common.adapter;

import android.content.Context;

public final class ListDepartureAdapter extends DepartureAdapter {

    private Context context;

    private ListDepartureAdapter(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public static ListDepartureAdapter create(Context context) {
        return new ListDepartureAdapter(context);
    }

    private void init() {
    }
}
