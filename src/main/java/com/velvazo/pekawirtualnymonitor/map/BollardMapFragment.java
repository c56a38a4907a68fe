/*
 * Shows bollards on a Google map as clustered markers, limited to the ones near the device. One
 * SupportMapFragment sits in a static field and is reused across instances of this fragment.
 * onCreateView and setUserVisibleHint decide whether to reuse it, rebuild it or request the map
 * again, and onMapReady then centers the camera and calls loadBollards. The list comes from
 * BollardCache or from a download, whose callback caches it and calls refreshBollards.
 * Fused-location updates store currentLocation and call addVisibleBollards. That method needs a
 * cluster manager from createClusterManager, and it replaces the manager's items with the nearby
 * subset.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.cluster.BollardClusterRenderer;
import com.velvazo.pekawirtualnymonitor.cluster.ClusterEventHandler;
import com.velvazo.pekawirtualnymonitor.common.api.MapServiceClient;
import com.velvazo.pekawirtualnymonitor.common.api.PekaRestClient;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.realm.cache.BollardCache;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeature;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardInfoResponse;
import com.velvazo.pekawirtualnymonitor.event.MapRefreshEvent;
import com.velvazo.pekawirtualnymonitor.event.ResetViewEvent;
import com.velvazo.pekawirtualnymonitor.service.HistoryStore;
import com.velvazo.pekawirtualnymonitor.service.ItemNavigator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

public class BollardMapFragment extends Fragment implements com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.maps.GoogleMap.OnCameraChangeListener, BollardMapView {

    static final String TAG = BollardMapFragment.class.getName();

    /**
     * Static, so every instance shares it. When true, onMapReady loads bollards. onCreateView sets
     * it false when the reused cluster manager already holds markers, and resetMapState sets it
     * back to true.
     */
    static private boolean markersVisible = true;
    /**
     * Static, so the same map fragment outlives each instance of this fragment until resetMapState
     * clears it or onCreateView replaces it.
     */
    static private com.google.android.gms.maps.SupportMapFragment mapFragment;

    protected FloatingActionButton searchButton;
    protected FloatingActionButton pathButton;
    protected FloatingActionButton placeButton;
    protected FloatingActionButton bottomButton;
    protected ImageView locationButton;
    protected TextView statusText;
    protected ProgressBarCircularIndeterminate progressBar;

    /**
     * Stays absent until refreshMapReference reads a non-null map from mapFragment.
     * setUserVisibleHint makes it absent again when mapFragment has been cleared.
     */
    com.google.common.base.Optional<com.google.android.gms.maps.GoogleMap> googleMap = com.google.common.base.Optional.absent();
    /**
     * Holds the last fix from the fused location listener and stays absent until the first update
     * arrives.
     */
    com.google.common.base.Optional<Location> currentLocation = com.google.common.base.Optional.absent();
    GoogleApiClient googleApiClient;
    /**
     * Holds the full bollard list from BollardCache or from the last download.
     * filterNearestBollards reads it, and addVisibleBollards needs it to be non-empty.
     */
    List<com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight> bollards;

    /**
     * Null until createClusterManager runs, which builds a new one on every call.
     * setUserVisibleHint sets it back to null when the map fragment is gone.
     */
    com.google.maps.android.clustering.ClusterManager<BollardFeatureLight> clusterManager;
    private BollardClusterRenderer clusterRenderer;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private final int locationPermissionRequestCode = 117;
    /**
     * Holds the subset of bollards near currentLocation. filterNearestBollards rebuilds it and
     * focusNearestMarker searches it.
     */
    private List<BollardFeatureLight> nearestBollards;
    private List<Marker> markers = Lists.newArrayList();

    protected AppPreferences preferences;
    protected HistoryStore historyStore;
    protected ItemNavigator itemNavigator;
    protected PekaRestClient restClient;
    protected MapServiceClient mapServiceClient;
    LocationRequest locationRequest;
    com.google.android.gms.location.LocationListener locationListener;

    /**
     * Camera target for centerOnDefaultPosition, used once per newly created map fragment.
     */
    final LatLng DEFAULT_POSITION = new LatLng(52.408607, 16.933707);
    /**
     * defaultZoom 16 is the first view and nearestZoom 18 is used by focusNearestMarker.
     * addVisibleBollards and moveToMyPosition pass 17 directly.
     */
    private final int defaultZoom = 16;
    private final int nearestZoom = 18;
    private final boolean myLocationEnabledByDefault = false;
    /**
     * Present only between a startLocationUpdates call that has permission and the next onPause.
     * onPause uses its presence to decide whether to remove location updates.
     */
    private com.google.common.base.Optional<LocationManager> locationManager = com.google.common.base.Optional.absent();

    /**
     * The first addVisibleBollards call that passes its checks sets this true, and later location
     * updates then skip that method. Only the new-map branch of onCreateView sets it false again.
     */
    boolean nearestRefreshPending = false;
    ErrorListener bollardErrorCallback;
    Listener<com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardInfoResponse> bollardResponseCallback;

    /**
     * setUserVisibleHint sets this when onCreateView must call getMapAsync, and onCreateView
     * clears it after making the call.
     */
    private boolean mapReinitRequired = false;
    /**
     * Set when a new map fragment is created, so the next onMapReady centers on DEFAULT_POSITION
     * once and then clears it.
     */
    private boolean mapJustCreated = false;

    public BollardMapFragment() {

        // Handles a failed download: rotates the location button out over 800 ms and logs the
        // error. For HTTP 503 it also shows a coloured toast. Every branch ends by hiding the
        // progress bar.
        this.bollardErrorCallback = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError t) {
                YoYo.with(Techniques.RotateOut).duration(800).playOn(locationButton);

                // A null networkResponse means no HTTP response came back at all, so there is no
                // status code to check.
                if (t.networkResponse == null) {
                    Log.e(TAG, "'PekaRestClient.getQueue().add' - receiving error response for unknown reason", t);
                } else if (t.networkResponse.statusCode == 503) {
                    Log.e(TAG, "'PekaRestClient.getQueue().add()' - receiving HTTP 503 response");

                    Toast.makeText(getActivity(), Html.fromHtml("<font color='#f43348'>" + getResources().getString(R.string.peka_map_fragment_REST_api_request_refused) + "</font>"), Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "'PekaRestClient.getQueue().add()' - receiving unhandled error response", t);
                }
                setProgressVisibility(View.INVISIBLE);
            }
        };

        // Handles a successful download: converts each BollardFeature to the lighter form, caches
        // the list, replaces bollards and calls refreshBollards.
        this.bollardResponseCallback = new Listener<BollardInfoResponse>() {
            @Override
            public void onResponse(BollardInfoResponse bollardResponse) {
                Log.i(TAG, "[REST] - REC - " + bollardResponse.getBollardFeatureList().size() + " objects parsed");
                List<BollardFeatureLight> features = Lists.newArrayList();
                for (BollardFeature feature : bollardResponse.getBollardFeatureList()) {
                    features.add(new BollardFeatureLight(feature));
                }

                // The list is cached before the empty check, so an empty result is stored too.
                BollardCache.saveBollards(features, preferences);

                if (features.size() == 0) {
                    Toast.makeText(getActivity(), R.string.fragment_map_no_places_near_you, Toast.LENGTH_SHORT).show();
                }
                // An empty list still replaces bollards. addVisibleBollards then returns early on
                // size 0, so items already in the cluster manager stay on the map.
                bollards = features;

                refreshBollards();

                setProgressVisibility(View.INVISIBLE);
            }
        };
    }

    /**
     * Does nothing, though createClusterManager still registers the fragment through
     * ClusterEventHandler alongside the cluster manager.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * Keeps the previous googleMap when mapFragment is null or returns no map, so this method only
     * ever replaces the reference and never clears it.
     */
    public void refreshMapReference() {
        if (mapFragment != null) {
            com.google.android.gms.maps.GoogleMap map = mapFragment.getMap();
            if(map != null) {
                googleMap = com.google.common.base.Optional.of(map);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // A new map fragment is built when none is stored, or when the stored map is no longer the
        // fragment's current map. mapJustCreated makes the next onMapReady center the camera.
        // Clearing nearestRefreshPending lets the next location update add nearby bollards to the
        // new map.
        if (mapFragment == null || (googleMap.isPresent() && googleMap.get() != mapFragment.getMap())) {
            mapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();
            markersVisible = true;
            mapJustCreated = true;
            nearestRefreshPending = false;
        }
        else {
            // On reuse, if no markers exist yet, markersVisible becomes true and onMapReady loads
            // bollards. If markers are already shown, loading is skipped.
            if(clusterManager == null || collectMarkers(clusterManager).size() < 1) {
                markersVisible = true;
            }
            else {
                markersVisible = false;
            }

            // When a map is already held and no reinit was requested, setup runs now instead of
            // waiting for getMapAsync.
            if(!mapReinitRequired && googleMap.isPresent()) onMapReady(googleMap.get());
        }

        // The child fragment manager places the same static fragment in the container with id
        // activity_bollard_map.
        getChildFragmentManager().beginTransaction().replace(R.id.activity_bollard_map, mapFragment).commit();

        // The map is requested asynchronously only when setUserVisibleHint asked for it, and
        // onMapReady runs once the map is ready.
        if(mapReinitRequired) {
            mapFragment.getMapAsync(this);
            mapReinitRequired = false;
        }

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getUserVisibleHint()) startLocationUpdates();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d(TAG, "BollardMapFragment.setUserVisibleHint() called - VISIBLE");

            // There are three cases. With no map but a fragment present, the map is requested now.
            // With a map held but the fragment cleared by resetMapState, the map and cluster
            // manager are dropped and onCreateView must request again. Otherwise onCreateView is
            // flagged to request the map.
            if(!googleMap.isPresent() && mapFragment != null) {
                mapFragment.getMapAsync(this);
                mapReinitRequired = false;
            }
            else if(googleMap.isPresent() && mapFragment == null) {
                googleMap = com.google.common.base.Optional.absent();
                clusterManager = null;
                mapReinitRequired = true;
            }
            else {
                mapReinitRequired = true;
            }

            // Location updates are started each time the fragment becomes visible.
            // A page made visible before it is attached starts them in onAttach.
            if (isAdded()) {
                startLocationUpdates();
            }
        } else {
            Log.d(TAG, "BollardMapFragment.setUserVisibleHint() called - NOT VISIBLE");
        }
    }

    /**
     * Ignores the map argument and reads the map from mapFragment, so if mapFragment is null
     * googleMap keeps its old value. Whether bollards load depends on markersVisible as
     * onCreateView set it.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        Log.i(TAG, "onMapReady(): map object reinitialized");
        refreshMapReference();

        if(mapJustCreated) {
            centerOnDefaultPosition();
            mapJustCreated = false;
        }

        if(markersVisible) loadBollards();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (googleMap.isPresent()) {
            googleMap.get().setMyLocationEnabled(false);
            Log.d(TAG, "BollardMapFragment: setMyLocationEnabled(false) fired");
        }

        // locationManager is present only after startLocationUpdates had permission, so updates
        // are removed only then. They are removed only if both a client and a listener exist.
        if (locationManager.isPresent()) {
            if (googleApiClient != null && locationListener != null) {
                com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            }
            locationManager = com.google.common.base.Optional.absent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Turns the map's my-location layer back on, when location is permitted; onPause turns it
        // off.
        if (googleMap.isPresent() && android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) googleMap.get().setMyLocationEnabled(true);
    }

    /**
     * Must run after the button, status and progress fields are bound, since each is dereferenced
     * here. It hides the progress bar, sets white icons (dark grey for the location button) and
     * shows the location button with the loop_appearance animation.
     */
    protected void initFloatingButtons() {
        setProgressVisibility(View.INVISIBLE);

        searchButton.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_search).color(Color.WHITE).sizeDp(15));
        placeButton.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_place).color(Color.WHITE).sizeDp(15));
        pathButton.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.path_24px));

        locationButton.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_location_searching).color(Color.DKGRAY).sizeDp(28));
        bottomButton.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_vertical_align_bottom).color(Color.WHITE).sizeDp(25));

        locationButton.setVisibility(View.VISIBLE);
        Animation appearanceAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.loop_appearance);
        locationButton.startAnimation(appearanceAnimation);
    }


    /**
     * Counts the cached list as outdated, so loadBollards downloads every bollard again.
     */
    public void loadAllBollards() {
        preferences.getLastBollardInfoDbRefresh().put("");
        loadBollards();
    }

    /**
     * Yes runs loadAllBollards. The null listener on No just lets the dialog close.
     */
    public void showLoadAllDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(getString(R.string.fragment_map_fragment_load_all_title));
        alert.setMessage(getString(R.string.fragment_map_fragment_load_all_content));

        alert.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                loadAllBollards();
            }
        });

        alert.setNegativeButton(getString(android.R.string.no), null);

        alert.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "BollardMapFragment.onDestroy()");

        // Drops the cluster manager's items but leaves the field itself set.
        if(clusterManager != null) clusterManager.clearItems();
    }

    /**
     * With no map held, this shows a toast and returns. Otherwise it jumps the camera, without
     * animation, to DEFAULT_POSITION at zoom 16.
     */
    protected void centerOnDefaultPosition() {
        if(!googleMap.isPresent()) {
            Toast.makeText(getContext(), "Mapy nie są obsługiwane na tym urządzeniu", Toast.LENGTH_LONG).show();
            return;
        }
        prepareMap(googleMap.get());
        moveCamera(googleMap.get(), DEFAULT_POSITION, defaultZoom);
    }

    private void prepareMap(com.google.android.gms.maps.GoogleMap map) {
    }

    /**
     * On the cache path, this fills bollards and creates the cluster manager at once but adds no
     * items. Items appear on the next location update that finds nearestRefreshPending false. On
     * the network path the call returns at once, and bollardResponseCallback or
     * bollardErrorCallback finishes the work.
     */
    public void loadBollards() {
        if (BollardCache.isCacheValid(preferences)) {
            bollards = BollardCache.getCachedBollards();

            initBollardMarkers();
        } else {
            Log.i(TAG, "[REST] - bollard GPS data download started...");
            mapServiceClient.getBollardInfo(bollardResponseCallback, bollardErrorCallback);
        }
    }

    /**
     * Below API level 15 (ICE_CREAM_SANDWICH_MR1) the progress bar is left as it is.
     */
    public void setProgressVisibility(int visible) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressBar.setVisibility(visible);
        }
    }

    /**
     * Jumps with no animation, unlike the 500 ms move in animateCamera.
     */
    public void moveCamera(com.google.android.gms.maps.GoogleMap map, LatLng position, float zoom) {

        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, zoom));
    }

    /**
     * Only creates the cluster manager, and only for a non-empty list while markersVisible is
     * true. addVisibleBollards adds the items later.
     */
    protected void initBollardMarkers() {
        if(!googleMap.isPresent()) {
            Log.w(TAG, "Couldn't initialize bollard list - no map instance in 'mGoogleMap'");
            return;
        }
        Log.i(TAG, "Initializing bollard GPS markers...");
        com.google.android.gms.maps.GoogleMap map = googleMap.get();

        if (bollards != null && bollards.size() > 0 && markersVisible) {
            createClusterManager(map);
        }
    }

    /**
     * Each call replaces clusterManager and the map's camera, marker and info-window listeners, so
     * items held by an earlier manager are not carried over. With no activity it logs and returns,
     * leaving the old manager in place.
     */
    public void createClusterManager(final com.google.android.gms.maps.GoogleMap map) {
        FragmentActivity activity = getActivity();
        if(activity == null) {
            Log.e(TAG, "NULL activity in BollardMapFragment.createClusterManager()");
            return;
        }

        Log.i(TAG, "createClusterManager() - recreating cluster manager");
        clusterManager = new com.google.maps.android.clustering.ClusterManager<BollardFeatureLight>(activity, map);

        com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator<BollardFeatureLight> basicAlgorithm =
                new com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator<BollardFeatureLight>(new com.google.maps.android.clustering.algo.GridBasedAlgorithm<BollardFeatureLight>());
        com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator<BollardFeatureLight> algorithm =
                new com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator<BollardFeatureLight>(basicAlgorithm);
        clusterManager.setAlgorithm(algorithm);

        // Camera changes fan out through ClusterEventHandler to the cluster manager and to this
        // fragment. Marker and info-window clicks go to the cluster manager, which hands them to
        // the listeners set below.
        map.setOnCameraChangeListener(new ClusterEventHandler().addListener(clusterManager).addListener(this));
        map.setOnMarkerClickListener(clusterManager);
        map.setOnInfoWindowClickListener(clusterManager);

        clusterRenderer = new BollardClusterRenderer(activity, map, clusterManager);
        clusterManager.setRenderer(clusterRenderer);

        clusterManager.setOnClusterClickListener(new com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<BollardFeatureLight>() {
            @Override
            public boolean onClusterClick(com.google.maps.android.clustering.Cluster<BollardFeatureLight> cluster) {
                // The bounds span every item in the clicked cluster, so the camera frames them
                // all.
                LatLngBounds.Builder bounds = LatLngBounds.builder();
                for (BollardFeatureLight p : cluster.getItems()) {
                    LatLng latlng = new LatLng(p.getPosition().latitude, p.getPosition().longitude);
                    bounds.include(latlng);
                }

                /*** Black magic on variable zoom depending on shown markers ***/
                int clusterSize = cluster.getItems().size();
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

                // Padding grows with cluster size. For example, a 1080 px wide screen and 20 items
                // give 1080 * 0.13 * 0.035 * 20 = 98.28, truncated to 98 px. It stays within a
                // quarter of the map's smaller side, so the bounds keep room inside the padding.
                int px = (int) (screenWidth * (0.13 * 0.035 * clusterSize));
                View mapView = mapFragment != null ? mapFragment.getView() : null;
                if (mapView != null) px = Math.min(px, Math.min(mapView.getWidth(), mapView.getHeight()) / 4);

                map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.build(), px));
                // Returning true marks the click as handled, so the map does not apply its own
                // marker-click handling.
                return true;
            }
        });

        clusterManager.setOnClusterItemInfoWindowClickListener(new ClusterItemClickListener(this));
        clusterManager.setOnClusterItemClickListener(new com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<BollardFeatureLight>() {
            @Override
            public boolean onClusterItemClick(BollardFeatureLight bollardFeatureLight) {
                // Opens the info window here and returns false. The click stays unconsumed, so the
                // map's default marker-click handling also runs.
                clusterRenderer.getMarker(bollardFeatureLight).showInfoWindow();

                return false;
            }
        });

        // The my-location layer is turned on only with the fine-location permission, since
        // enabling it without that permission throws a SecurityException.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) map.setMyLocationEnabled(true);
        map.setOnMyLocationButtonClickListener(new com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // keep the default behaviour of the my-location button
                return false;
            }
        });
    }

    /**
     * Returns a new list of the single-item markers followed by the cluster markers, or an empty
     * list for a null manager. onCreateView uses its size to decide whether to reload, and
     * focusNearestMarker searches it.
     */
    List<Marker> collectMarkers(com.google.maps.android.clustering.ClusterManager<BollardFeatureLight> clusterManager) {
        List<Marker> clusteredMarkers = Lists.newArrayList();

        if (clusterManager == null) return clusteredMarkers;

        clusteredMarkers.addAll(clusterManager.getMarkerCollection().getMarkers());
        clusteredMarkers.addAll(clusterManager.getClusterMarkerCollection().getMarkers());

        return clusteredMarkers;
    }

    /**
     * Loads the bollards into the markers, then puts the ones near the device on the map.
     */
    void refreshBollards() {
        // The cluster manager must exist before addVisibleBollards runs, or that call returns
        // early without adding items.
        initBollardMarkers();
        addVisibleBollards();
    }

    public void addVisibleBollards() {
        // This returns early until the cluster manager, a non-empty bollard list and a position exist.
        // The next location update calls it again while nearestRefreshPending is false.
        if(clusterManager == null || bollards == null || bollards.size() <= 0 || !currentLocation.isPresent()) {
            Log.w(TAG, "clusterManager IS NULL when adding visible bollards - will retry on next location update...");
            return;
        }

        nearestRefreshPending = true;

        final LatLng latLng = new LatLng(currentLocation.get().getLatitude(), currentLocation.get().getLongitude());
        // Each call that passes the checks recenters on the device at zoom 17.
        animateCamera(googleMap.get(), latLng, 17);

        filterNearestBollards(clusterManager);
    }

    public void filterNearestBollards(com.google.maps.android.clustering.ClusterManager<BollardFeatureLight> clusterManager) {
        // Rebuilt from scratch on each call and then replaced below by an immutable list.
        nearestBollards = Lists.newArrayList();

        // keep only bollards within about 0.01 degree of the current location
        for (BollardFeatureLight bollardFeatureLight : bollards) {
            Double bollardLatitude = bollardFeatureLight.getPosition().latitude;
            Double bollardLongitude = bollardFeatureLight.getPosition().longitude;
            Double userLatitude = currentLocation.get().getLatitude();
            Double userLongitude = currentLocation.get().getLongitude();
            // Both offsets must be under 0.01 degree, with the float literal widening to about
            // 0.00999999978. For example, a bollard 0.004 north and 0.012 east of the device is
            // dropped because of its longitude.
            if (Math.abs(bollardLatitude - userLatitude) < 0.01f && Math.abs(bollardLongitude - userLongitude) < 0.01f)
                nearestBollards.add(bollardFeatureLight);
        }

        Log.d(TAG, "nearestList before duplicate elimination: " + nearestBollards.size());
        // Nulls are filtered out first because ImmutableSet.copyOf rejects null elements. The set
        // then removes entries equal to an earlier one and keeps first-seen order.
        nearestBollards = ImmutableSet.copyOf(Iterables.filter(nearestBollards,
                com.google.common.base.Predicates.not(com.google.common.base.Predicates.isNull()))).asList();
        Log.d(TAG, "nearestList after duplicate elimination: " + nearestBollards.size());

        addItemsToMap(clusterManager, nearestBollards);
    }

    /**
     * Clearing first makes the given list replace what the manager holds instead of adding to it,
     * so only the latest nearby set is shown.
     */
    public void addItemsToMap(com.google.maps.android.clustering.ClusterManager<BollardFeatureLight> clusterManager, List<BollardFeatureLight> bollards) {
        Log.d(TAG, "Adding items to map: " + bollards.size());

        clusterManager.clearItems();
        clusterManager.addItems(bollards);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Without a location, this shows a toast and disconnects the Google API client through
     * stopLocationUpdates. A later startLocationUpdates call builds a new client.
     */
    public void moveToMyPosition() {
        if (!googleMap.isPresent()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.peka_map_fragment_map_not_initialized_yet), Toast.LENGTH_SHORT).show();
            return;
        }

        if (currentLocation.isPresent()) {
            final LatLng latLng = new LatLng(currentLocation.get().getLatitude(), currentLocation.get().getLongitude());
            animateCamera(googleMap.get(), latLng, 17);
            Log.d(TAG, "My position: " + String.valueOf(latLng.latitude) + " " + String.valueOf(latLng.longitude));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.peka_map_fragment_no_GPS_position), Toast.LENGTH_SHORT).show();
            stopLocationUpdates();
        }
    }

    /**
     * Moves the camera over 500 ms. Both callback methods are empty, so finishing and cancelling
     * lead to no further action.
     */
    public void animateCamera(final com.google.android.gms.maps.GoogleMap map, final LatLng position, final float zoom) {
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, zoom), 500, new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void startLocationUpdates() {
        // Play Services must be available first. Without fine-location permission, it shows a
        // toast when a rationale is due and otherwise requests the permission;
        // onRequestPermissionsResult calls back here on grant. With permission and GPS on, it
        // connects a fused-location client. With GPS off, it offers the location settings screen.
        int result = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (result != ConnectionResult.SUCCESS) { //is Google Play Services working?
            Toast.makeText(getActivity(), "Brak Google Play Services!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(getActivity(), "Brak obsługi map - odmówiono uprawnienia", Toast.LENGTH_SHORT).show();

            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequestCode);
            }
        } else {
            locationManager = com.google.common.base.Optional.of((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE));
            // getting GPS status
            boolean isGPSEnabled = locationManager.get().isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Only the GPS provider is checked, even though updates then come through the fused
            // location API.
            if (isGPSEnabled) {
                // A client from an earlier start is disconnected first, so one client reports. This
                // is done here, as stopLocationUpdates may run later and would reach the new one.
                if (googleApiClient != null) googleApiClient.disconnect();
                        googleApiClient = new GoogleApiClient.Builder(getActivity())
                                .addApi(com.google.android.gms.location.LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                                    @Override
                                    public void onConnected(Bundle bundle) {
                                        // Permission is checked again because
                                        // requestLocationUpdates needs it now, and it may have
                                        // been revoked after connect was called.
                                        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                            locationRequest = new LocationRequest();
                                            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                                            // Updates arrive about every 10 s at balanced power
                                            // accuracy, never faster than every 4 s (values in
                                            // milliseconds).
                                            locationRequest.setInterval(10000);
                                            locationRequest.setFastestInterval(4000);

                                            locationListener = new com.google.android.gms.location.LocationListener() {
                                                @Override
                                                public void onLocationChanged(Location location) {
                                                    // Every fix updates currentLocation, which
                                                    // moveToMyPosition and focusNearestMarker read.
                                                    // Bollards are refiltered only while
                                                    // nearestRefreshPending is false.
                                                    currentLocation = com.google.common.base.Optional.of(location);
                                                    if (!nearestRefreshPending) addVisibleBollards();
                                                }
                                            };

                                            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
                                        }
                                    }

                                    @Override
                                    public void onConnectionSuspended(int i) {
                                        Log.e(TAG, "ErrorListener on Google Api Client (connection suspended): " + i);
                                    }
                                }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                                    @Override
                                    public void onConnectionFailed(ConnectionResult connectionResult) {
                                        Log.e(TAG, "ErrorListener on Google Api Client (connection fail): " + connectionResult.getErrorCode() + "; " + connectionResult.getErrorMessage());
                                    }
                                }).build();

                googleApiClient.connect();
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage(getResources().getString(R.string.peka_map_fragment_go_to_GPS_settings))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent gpsOptionsIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                getActivity().startActivity(gpsOptionsIntent);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        }).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                  String permissions[], int[] grantResults) {
        // Only the first result is read, since this code requests a single permission. On refusal
        // nothing more happens.
        if (requestCode == locationPermissionRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /**
     * Only disconnects. The field keeps the client until startLocationUpdates replaces it.
     */
    public void stopLocationUpdates() {
        if (googleApiClient != null) googleApiClient.disconnect();
    }

    /**
     * Guards focusNearestMarker, which calls googleMap.get() without checking and needs a cluster
     * manager and a non-empty nearestBollards.
     */
    public void zoomToNearestBollard() {
        if (!googleMap.isPresent()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.peka_map_fragment_map_not_initialized_yet), Toast.LENGTH_SHORT).show();
            return;
        }

        if (clusterManager == null || nearestBollards == null || nearestBollards.size() <= 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.peka_map_fragment_bollard_list_not_initialized_yet), Toast.LENGTH_SHORT).show();
            return;
        }

        focusNearestMarker();
    }

    public void focusNearestMarker() {
        if (!currentLocation.isPresent()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.peka_map_fragment_no_GPS_position), Toast.LENGTH_SHORT).show();
            return;
        }

        // A copy of the markers that exist at this moment.
        List<Marker> clusteredMarkers = Lists.newArrayList(collectMarkers(clusterManager));

        double shortestDistance = Double.MAX_VALUE;
        double tempPointDistance;

        com.google.android.gms.maps.GoogleMap map = googleMap.get();
        Location location = currentLocation.get();

        com.google.common.base.Optional<BollardFeatureLight> nearestCheckPointOptional = com.google.common.base.Optional.absent();
        com.google.common.base.Optional<Marker> nearestMarkerOptional = com.google.common.base.Optional.absent();

        // The strict less-than keeps the first of several equally near bollards.
        for (BollardFeatureLight checkPoint : nearestBollards) {
            tempPointDistance = distanceTo(location, checkPoint.getPosition());
            if (tempPointDistance < shortestDistance) {
                shortestDistance = tempPointDistance;
                nearestCheckPointOptional = com.google.common.base.Optional.of(checkPoint);
            }
        }

        if (nearestCheckPointOptional.isPresent()) {
            for (Marker marker : clusteredMarkers) {
                // A marker matches only at exactly the bollard's position, and with several
                // matches the last one wins. When none matches, the camera still moves but no info
                // window opens.
                if (marker.getPosition().equals(nearestCheckPointOptional.get().getPosition())) {
                    nearestMarkerOptional = com.google.common.base.Optional.of(marker);
                }
            }
        }

        if (nearestCheckPointOptional.isPresent()) {
            // Zooms to level 18 with the default animation duration.
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(nearestCheckPointOptional.get().getPosition(), nearestZoom),
                    new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        if (nearestMarkerOptional.isPresent()) {
            nearestMarkerOptional.get().showInfoWindow();
        }
    }

    // rough distance measure, only used to compare bollards with each other
    private double distanceTo(Location location, LatLng position) {
        // Adds the absolute longitude and latitude offsets, and the square root keeps their order.
        // For example, offsets of 0.003 and 0.001 give sqrt(0.004), about 0.063.
        double posAccuracy = Math.abs(location.getLongitude() - position.longitude) + Math.abs(location.getLatitude() - position.latitude);
        return posAccuracy != 0.0 ? Math.sqrt(posAccuracy) : 0;
    }

    /**
     * Posts a ResetViewEvent on the application event bus and returns without waiting.
     */
    protected void openSearch() {
        PekaMonitorBaseApplication.getEventBus().post(new ResetViewEvent());
    }

    /**
     * Posts a MapRefreshEvent on the application event bus; RefreshClickListener calls this.
     */
    public void postRefreshEvent() {
        PekaMonitorBaseApplication.getEventBus().post(new MapRefreshEvent());
    }

    /**
     * Static. Clearing the shared map fragment makes the next onCreateView build a new one.
     * setUserVisibleHint then finds a map held without a fragment and drops it.
     */
    public static void resetMapState() {
        mapFragment = null;
        markersVisible = true;
    }
}
