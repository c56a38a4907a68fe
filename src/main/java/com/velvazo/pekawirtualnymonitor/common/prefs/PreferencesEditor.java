package com.velvazo.pekawirtualnymonitor.common.prefs;

import android.content.SharedPreferences;

import org.a.a.b.c;
import org.a.a.b.e;
import org.a.a.b.j;

public final class PreferencesEditor extends e<PreferencesEditor> {
    PreferencesEditor(SharedPreferences prefs) {
        super(prefs);
    }

    public j<PreferencesEditor> getLastSearches() {
        return a("lastSearches");
    }

    public j<PreferencesEditor> getFavBollards() {
        return a("favBollards");
    }

    public c<PreferencesEditor> getVisionImpairedTts() {
        return b("visionImpairedTTSOn");
    }
}
