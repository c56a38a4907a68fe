/*
 * Callback that the toolbar runs, with no details, when its filter icon is clicked.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

public interface FilterListener {
    void onFilterClick();
}
