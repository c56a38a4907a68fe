/*
 * Gives AlarmScheduler a static create method. The stored context and the empty initialize step
 * add nothing to the parent's behavior.
 */
package com.velvazo.pekawirtualnymonitor.activity.helper;

import android.content.Context;

public final class AlarmSchedulerFactory extends AlarmScheduler {

    private Context context;

    public static AlarmSchedulerFactory create(Context context) {
        return new AlarmSchedulerFactory(context);
    }

    private AlarmSchedulerFactory(Context context) {
        this.context = context;
        initialize();
    }

    private void initialize() {

    }
}
