/*
 * Service the widget host binds to for list rows; each onGetViewFactory call builds a new
 * WidgetListFactory from the intent, which carries the widget id, with newly created preferences.
 */
package com.velvazo.pekawirtualnymonitor.widget.custom;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;

/**
 * Service providing the views for the widget's departure list.
 */
public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        AppPreferences preferences = new AppPreferences(getApplicationContext());

        return new WidgetListFactory(getApplicationContext(), intent, preferences);
    }
}
