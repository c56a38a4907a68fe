package com.velvazo.pekawirtualnymonitor.activity.helper;

import android.content.Context;

/**
 * Instances are built only through create, which keeps the given context.
 */
public final class AlarmSchedulerFactory extends AlarmScheduler {

    private Context context;

    public static AlarmSchedulerFactory create(Context contextArg) {
        AlarmSchedulerFactory factory = new AlarmSchedulerFactory(contextArg);
        return factory;
    }

    private AlarmSchedulerFactory(Context contextArg) {
        this.context = contextArg;
        initialize();
    }

    private void initialize() {

    }
}
