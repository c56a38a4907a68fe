/*
 * Reads and writes the vision-impaired text-to-speech flag in AppPreferences. A subclass must set
 * settings first. setEnabled writes through the editor with apply, and isEnabled reads the stored
 * flag back.
 */
package com.velvazo.pekawirtualnymonitor.common.store;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsStore {

    private static final Logger logger = LoggerFactory.getLogger(SettingsStore.class);
    protected AppPreferences settings;
    protected Context context;

    public boolean isEnabled(){
        return  settings.isVisionImpairedTtsOn().get();
    }

    synchronized public void setEnabled(boolean enable){
        settings.getEditor().getVisionImpairedTts().put(enable).apply();
    }
}
