/*
 * Subclass of BollardMapFragment that supplies its dependencies, view fields and click handlers,
 * and moves chosen methods onto other threads. In onCreate it installs its own
 * OnViewChangedNotifier so that the registration in initDependencies lands on it. onViewCreated
 * later fires onViewChanged, which looks the views up in rootView, attaches click handlers and
 * calls initFloatingButtons. Map, camera, progress and marker overrides post the parent's method
 * to the main looper. The three load and filter overrides run it on BackgroundExecutor. Either way
 * the caller returns at once and the work happens later.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.api.CloudMapServiceClient;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.velvazo.pekawirtualnymonitor.service.DefaultHistoryStore;
import com.velvazo.pekawirtualnymonitor.service.DefaultItemNavigator;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.maps.model.LatLng;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class GeneratedBollardMapFragment
    extends BollardMapFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate runs and notifies them once the view exists.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only between onCreateView and onDestroyView; findViewById returns null outside that
     * span.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The parent's view is used if it makes one. Otherwise fragment_bollard_map is inflated
        // without being attached to the container.
        rootView = super.onCreateView(layoutInflater, viewgroup, bundle);
        if(rootView == null)
            rootView = layoutInflater.inflate(R.layout.fragment_bollard_map, viewgroup, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // rootView is set by now, so the lookups in onViewChanged can find the views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView()
    {
        // Cleared before the parent's teardown, so later lookups return null instead of views from
        // the destroyed layout.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swapping the static notifier routes the registerOnViewChangedListener call to this
        // fragment's notifier. The previous notifier is restored afterwards, leaving the global
        // one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs before super.onCreate(bundle), so every dependency is set when the parent's code first reads
     * it.
     */
    private void initDependencies(Bundle bundle)
    {
        // The fragment is attached by the time onCreate runs, so getActivity() is available to
        // build each helper.
        preferences = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restClient = ApplicationRestClient.create(getActivity());
        itemNavigator = DefaultItemNavigator.create(getActivity());
        historyStore = DefaultHistoryStore.create(getActivity());
        mapServiceClient = CloudMapServiceClient.create(getActivity());
    }

    @Override
    public View findViewById(int id)
    {
        // Lookups go to this fragment's own view rather than the activity, and return null while
        // no view exists.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * Entry point for creating this fragment with arguments; build() returns a
     * GeneratedBollardMapFragment.
     */
    public static BollardMapFragmentBuilder builder()
    {
        return new BollardMapFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // An id missing from the layout leaves its field null, and the null checks below then skip
        // that button's click handler.
        bottomButton = (FloatingActionButton) hasviews.findViewById(R.id.fragment_bollard_map_load_all);
        pathButton = (FloatingActionButton) hasviews.findViewById(R.id.fragment_bollard_map_nearest_bollard);
        statusText = (TextView) hasviews.findViewById(R.id.fragment_search_result_no_items);
        progressBar = (ProgressBarCircularIndeterminate) hasviews.findViewById(R.id.fragment_search_result_progress_bar);
        searchButton = (FloatingActionButton) hasviews.findViewById(R.id.fragment_favorite_search_fab_search);
        locationButton = (ImageView) hasviews.findViewById(R.id.fragment_bollard_map_location_search_icon);
        placeButton = (FloatingActionButton) hasviews.findViewById(R.id.fragment_bollard_map_search_fab_my_position);

        if(searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    GeneratedBollardMapFragment.this.openSearch();
                }
            });
        }
        if(placeButton != null) {
            placeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    GeneratedBollardMapFragment.this.moveToMyPosition();
                }
            });
        }
        if(bottomButton != null)
            bottomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    GeneratedBollardMapFragment.this.showLoadAllDialog();
                }

            });
        if(pathButton != null)
            pathButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    GeneratedBollardMapFragment.this.zoomToNearestBollard();
                }

            });
        // Runs after every view field is assigned and every handler attached.
        initFloatingButtons();
    }

    @Override
    public void setProgressVisibility(final int visibility)
    {
        // Even a main-thread caller gets a deferred change, because post queues the runnable for a
        // later loop pass.
        mainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                GeneratedBollardMapFragment.super.setProgressVisibility(visibility);
            }
        });
    }

    @Override
    public void animateCamera(final com.google.android.gms.maps.GoogleMap googleMap, final LatLng latLng, final float zoom)
    {
        // GoogleMap calls belong on the UI thread, so the camera move is posted there whichever
        // thread asks for it.
        mainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                GeneratedBollardMapFragment.super.animateCamera(googleMap, latLng, zoom);
            }
        });
    }

    @Override
    public void moveCamera(final com.google.android.gms.maps.GoogleMap googleMap, final LatLng latLng, final float zoom)
    {
        // Same as animateCamera, but for the parent's moveCamera.
        mainHandler.post(new Runnable() {

            @Override
            public void run()
            {
                GeneratedBollardMapFragment.super.moveCamera(googleMap, latLng, zoom);
            }
        });
    }

    @Override
    public void stopLocationUpdates()
    {
        // The parent's stopLocationUpdates runs 300 ms after this call, on the main thread.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                GeneratedBollardMapFragment.super.stopLocationUpdates();
            }

        }, 300L);
    }

    @Override
    public void addItemsToMap(final com.google.maps.android.clustering.ClusterManager<BollardFeatureLight> clusterManager,
            final List<BollardFeatureLight> list)
    {
        // The same list object is read when the runnable runs, not when this method is called.
        mainHandler.post(new Runnable() {

            @Override
            public void run()
            {
                GeneratedBollardMapFragment.super.addItemsToMap(clusterManager, list);
            }
        });
    }

    @Override
    public void loadAllBollards()
    {
        // Loading runs on a BackgroundExecutor thread and this returns before it finishes.
        // Overrides such as setProgressVisibility and addItemsToMap post to the main thread, so
        // they can be called from that work.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                GeneratedBollardMapFragment.super.loadAllBollards();
            }

        });
    }

    @Override
    public void loadBollards()
    {
        // Same threading as loadAllBollards, for the parent's loadBollards.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                GeneratedBollardMapFragment.super.loadBollards();
            }
        });
    }

    @Override
    public void filterNearestBollards(final com.google.maps.android.clustering.ClusterManager<BollardFeatureLight> clusterManager)
    {
        // Filtering runs in the background; the cluster manager reference is captured for that
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                GeneratedBollardMapFragment.super.filterNearestBollards(clusterManager);
            }
        });
    }

    @Override
    public void focusNearestMarker()
    {
        // Posted to the UI thread like the other marker and camera calls.
        mainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                GeneratedBollardMapFragment.super.focusNearestMarker();
            }

        });
    }
}
