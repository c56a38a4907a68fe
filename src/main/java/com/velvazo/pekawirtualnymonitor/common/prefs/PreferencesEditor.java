/*
 * Editor over the same preferences file as AppPreferences, reachable only through
 * AppPreferences.getEditor. Each method returns a field editor for one key, typed to return this
 * editor, so several changes can be chained and applied together. The key strings must match those
 * AppPreferences reads.
 */
package com.velvazo.pekawirtualnymonitor.common.prefs;

import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;

public final class PreferencesEditor extends EditorHelper<PreferencesEditor> {
    PreferencesEditor(SharedPreferences prefs) {
        super(prefs);
    }

    public StringSetPrefEditorField<PreferencesEditor> getLastSearches() {
        return stringSetField("lastSearches");
    }

    public StringSetPrefEditorField<PreferencesEditor> getFavBollards() {
        return stringSetField("favBollards");
    }

    public BooleanPrefEditorField<PreferencesEditor> getVisionImpairedTts() {
        return booleanField("visionImpairedTTSOn");
    }
}
