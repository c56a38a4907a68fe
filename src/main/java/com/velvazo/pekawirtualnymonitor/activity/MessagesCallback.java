/*
 * Shows the bollard's first warning message, with HTML removed, in the activity's scrolling
 * banner.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.android.volley.Response.Listener;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.FindMessagesForBollardResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.PekaWarnMessage;

import java.util.List;

class MessagesCallback implements Listener<FindMessagesForBollardResponse> {

    final DepartureActivity activity;

    MessagesCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FindMessagesForBollardResponse response) {
        try {
            // An empty or null list leaves the banner as it was; any exception, including one from
            // a null response, is only logged.
            List<PekaWarnMessage> messages = response.getMessages();
            if (messages != null && messages.size() > 0) {
                String message = messages.get(0).getStrippedHtmlContent();
                activity.showBanner(message);
            }
        } catch (Exception ex) {
            DepartureActivity.LOG.error("error : " + ex.toString());
        }
    }
}
