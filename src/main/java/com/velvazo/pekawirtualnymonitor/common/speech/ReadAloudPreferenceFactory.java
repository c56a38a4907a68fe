/*
 * The private constructor runs init, which assigns the inherited settings and context fields, so
 * every instance from create has both set before it is returned.
 */
package com.velvazo.pekawirtualnymonitor.common.speech;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.store.SettingsStore;

/**
 * The reading-aloud setting, built only through create, which sets the preferences it uses.
 */
public final class ReadAloudPreferenceFactory extends SettingsStore {

    private ReadAloudPreferenceFactory(Context context) {
        super();
        init(context);
    }

    public static ReadAloudPreferenceFactory create(Context context) {
        return new ReadAloudPreferenceFactory(context);
    }

    private void init(Context context) {
        // Each instance gets its own new AppPreferences; none is shared between instances.
        this.settings = new AppPreferences(context);
        this.context = context;
    }
}
