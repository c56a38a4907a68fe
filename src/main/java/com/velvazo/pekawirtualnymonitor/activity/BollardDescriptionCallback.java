/*
 * Handles the reply to the stop-point bollard lookup from
 * DepartureActivity.loadBollardDescription. It picks the bollard whose tag equals the activity's
 * bollardSymbol, ignoring case, and stores its formatted directions in bollardDescription.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.velvazo.pekawirtualnymonitor.adapter.BollardAdapter;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Bollard;
import com.velvazo.pekawirtualnymonitor.common.rest.response.BollardResponse;
import com.velvazo.pekawirtualnymonitor.model.base.NamedResponseListener;

class BollardDescriptionCallback extends NamedResponseListener<BollardResponse> {

    final DepartureActivity activity;

    BollardDescriptionCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BollardResponse response) {
        try {
            Bollard parsedBollard = null;
            // The loop does not stop at a match, so if several bollards share the tag, the last
            // one wins.
            for (Bollard item : response.getBollardInnerResponse().getBollardList()) {
                if (item.getBollardDescription().getTag().equalsIgnoreCase(activity.bollardSymbol)) {
                    parsedBollard = item;
                }
            }
            if (parsedBollard != null) {
                activity.bollardDescription = BollardAdapter.formatDirections(parsedBollard).toString();
            }
        } catch (Exception ex) {
            DepartureActivity.LOG.error("Error getting bollardDescription: " + ex.toString());
        }
    }
}
