/*
 * Callback that the toolbar runs, with no arguments, when its favorite icon is clicked.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

public interface FavoriteListener {
    void onFavoriteClick();
}
