/*
 * Lets the user pick one saved favourite stop for a widget and stores it under the widget's id.
 * setupList fills a list with every stored bollard, and saveSelection writes the selected one to
 * BollardCacheStore and closes the screen. The fields are filled by a subclass before either runs.
 */
package com.velvazo.pekawirtualnymonitor.activity.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.BollardActivity;
import com.velvazo.pekawirtualnymonitor.activity.base.TitledActivity;
import com.velvazo.pekawirtualnymonitor.adapter.recycler.FavoriteItemsListAdapter;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.prefs.BollardCacheStore;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.melnykov.fab.FloatingActionButton;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetConfigureBaseActivity extends TitledActivity {

    private static final Logger logger = LoggerFactory.getLogger(BollardActivity.class);

    protected int widgetId;
    protected RecyclerView recyclerView;
    protected FloatingActionButton saveButton;
    FavoriteItemsListAdapter adapter;
    protected AppPreferences preferences;
    protected FavoriteBollardStore bollardStore;
    protected ToastShower toastShower;

    /**
     * Set to this in onCreate and used as the context for the save icon.
     */
    Activity hostActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
    }

    /**
     * Needs saveButton, adapter, recyclerView and bollardStore to be set. A null or empty store
     * leaves the list empty.
     */
    protected void setupList() {

        saveButton.setImageDrawable(
                new IconicsDrawable(hostActivity, com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_save)
                        .color(Color.WHITE).sizeDp(23));

        // Click navigation is turned off on the adapter for this list.
        adapter.setNavigateOnClick(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        List<SavedBollard> bollardList = bollardStore.getAllBollards();
        // A null or empty store result adds nothing, and the list stays empty.
        if(bollardList != null && bollardList.size() > 0){
            adapter.addItems(bollardList);
        }
    }

    protected void saveSelection() {

        SavedBollard bollard = adapter.findSelected();
        // All three checks must pass. For example, a favourite selected with widgetId 0 still
        // shows the not-selected toast and leaves the screen open.
        if(bollard != null && bollard.isFavourite() && widgetId > 0){
            BollardCacheStore.putBollard(preferences, widgetId, bollard);
            toastShower.show(this, getString(R.string.activity_widget_configure_click_refresh));
            // The screen closes only after a successful save.
            finish();
        }else{
            toastShower.show(this, getString(R.string.activity_widget_configure_stop_not_selected));
        }

    }

}
