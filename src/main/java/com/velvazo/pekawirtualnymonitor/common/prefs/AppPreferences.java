/*
 * Gives typed access to the private "AppPreferences" SharedPreferences file. Each getter returns
 * an AndroidAnnotations field bound to one key, with a default of an empty set, an empty string or
 * false. getEditor returns a PreferencesEditor over the same file for chained edits. Key strings
 * here must match those in PreferencesEditor.
 */
package com.velvazo.pekawirtualnymonitor.common.prefs;

import android.content.Context;

import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class AppPreferences extends SharedPreferencesHelper {
    public AppPreferences(Context context) {
        super(context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
    }

    public PreferencesEditor getEditor() {
        return new PreferencesEditor(getSharedPreferences());
    }

    public StringSetPrefField getLastSearches() {
        // Each call creates a new empty set as the default, so callers never share one default
        // instance.
        return stringSetField("lastSearches", new HashSet<String>(0));
    }

    public StringSetPrefField getFavBollards() {
        return stringSetField("favBollards", new HashSet<String>(0));
    }

    public StringPrefField getLastBollardInfoDbRefresh(){
        return stringField("lastBollardInfoDBRefresh", "");
    }

    /**
     * BollardCacheStore stores its whole JSON map of saved bollards under this key, not just one
     * symbol.
     */
    public StringPrefField getWidgetFavBollardSymbol(){
        return stringField("widgetFavBollardSymbol", "");
    }

    public StringPrefField getPekaCloudFavBollardSymbol() {
        return stringField("pekaCloudFavBollardSymbol", "");
    }

    public StringPrefField getPekaCloudFavBollardName() {
        return stringField("pekaCloudFavBollardName", "");
    }

    /**
     * The key "visionImpairedTTSOn" is the same one PreferencesEditor.getVisionImpairedTts writes.
     */
    public BooleanPrefField isVisionImpairedTtsOn(){
        return booleanField("visionImpairedTTSOn", false);
    }
}
