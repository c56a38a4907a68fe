package com.velvazo.pekawirtualnymonitor.activity;

import com.a.a.r;
import com.a.a.x;

/**
 * A failed message lookup is only logged; the banner is left unchanged.
 */
class MessagesErrorCallback implements r {

    final DepartureActivity activity;

    MessagesErrorCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(x error) {
        DepartureActivity.LOG.error("error : " + error.toString());
    }
}
