/*
 * Callback that receives a search state and a direction, both as ints.
 */
package com.velvazo.pekawirtualnymonitor.map;

public interface SearchStateListener {

    void onSearchStateChanged(int state, int direction);

}
