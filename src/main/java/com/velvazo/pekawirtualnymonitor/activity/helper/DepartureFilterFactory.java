package com.velvazo.pekawirtualnymonitor.activity.helper;

import android.content.Context;

/**
 * Instances are built only through create, which keeps the given context.
 */
public final class DepartureFilterFactory extends DepartureFilter {

    private Context context;

    public static DepartureFilterFactory create(Context contextArg) {
        DepartureFilterFactory factory = new DepartureFilterFactory(contextArg);
        return factory;
    }

    private DepartureFilterFactory(Context contextArg) {
        this.context = contextArg;
        initialize();
    }

    private void initialize() {

    }
}
