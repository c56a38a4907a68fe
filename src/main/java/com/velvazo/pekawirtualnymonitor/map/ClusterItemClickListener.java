/*
 * When the info window of a single bollard marker is tapped, opens the departure screen for that
 * bollard and records the stop in search history. The bollard id is both the screen's symbol and
 * the history label, and the stop name is both the screen's name and the history query.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.google.maps.android.clustering.ClusterManager.OnClusterItemInfoWindowClickListener;

import org.joda.time.DateTime;

class ClusterItemClickListener implements OnClusterItemInfoWindowClickListener<BollardFeatureLight> {

    final BollardMapFragment fragment;

    ClusterItemClickListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClusterItemInfoWindowClick(BollardFeatureLight light) {
        // go to departure activity
        DepartureActivity_
                .intent(fragment.getActivity())
                .setBollardSymbol(light.getId())
                .setBollardName(light.getStop_name())
                .setAddPekaCloudFabVisible(true)
                .start();

        // update search history
        SearchHistoryEntry entry = new SearchHistoryEntry()
                .setType(SearchType.STOP)
                .setTimestamp(DateTime.now())
                .setLabel(light.getId())
                .setQuery(light.getStop_name());
        // The start request does not block, so the entry is still saved during this click, stamped
        // with the moment of the tap.
        fragment.historyStore.saveEntry(entry);
    }
}
