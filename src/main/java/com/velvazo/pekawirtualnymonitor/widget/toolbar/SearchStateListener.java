/*
 * Told on every layout change of the search view whether it is expanded.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

public interface SearchStateListener {
    void onSearchExpandChanged(boolean isExpanded);
}
