package com.velvazo.pekawirtualnymonitor.common.prefs;

import android.content.Context;

import java.util.HashSet;

import org.a.a.b.d;
import org.a.a.b.h;
import org.a.a.b.i;
import org.a.a.b.k;

public final class AppPreferences extends h {
    public AppPreferences(Context context) {
        super(context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
    }

    public PreferencesEditor getEditor() {
        return new PreferencesEditor(i());
    }

    public k getLastSearches() {
        return a("lastSearches", new HashSet<String>(0));
    }

    public k getFavBollards() {
        return a("favBollards", new HashSet<String>(0));
    }

    public i getLastBollardInfoDbRefresh(){
        return a("lastBollardInfoDBRefresh", "");
    }

    public i getWidgetFavBollardSymbol(){
        return a("widgetFavBollardSymbol", "");
    }

    public i getPekaCloudFavBollardSymbol() {
        return a("pekaCloudFavBollardSymbol", "");
    }

    public i getPekaCloudFavBollardName() {
        return a("pekaCloudFavBollardName", "");
    }

    public d isVisionImpairedTtsOn(){
        return a("visionImpairedTTSOn", false);
    }
}
