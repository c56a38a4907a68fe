/*
 * Tests the map page, which is index 2 of the main pager, with fine location granted and a
 * simulated GPS fix at 52.40395, 16.91280. The first test waits for nine bollard markers, moves
 * the camera to the nearest bollard, opens one marker's departures and checks that the stop lands
 * in search history. It then relaunches with peka.map.url set to a local closed port and still
 * expects nine markers. The second test checks that reopening the page replaces the
 * GoogleApiClient and disconnects the old one.
 */
package com.velvazo.pekawirtualnymonitor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;
import com.velvazo.pekawirtualnymonitor.activity.MainActivityTest;
import com.velvazo.pekawirtualnymonitor.adapter.viewpager.MainPagerAdapter;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.common.store.SearchHistoryStoreImpl;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapPageTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheBollardsNearTheDeviceFindsTheNearestAndOpensOneThenLoadsThemFromTheCache() {
        placeDevice();
        ActivityController<? extends Activity> controller = MainActivityTest.launch();
        final BollardMapFragment map = openMapPage(controller.get());
        awaitNearbyMarkers(map);
        // At first the camera centres on the exact position given by placeDevice.
        assertEquals(new LatLng(52.40395, 16.91280), map.googleMap.get().getCameraPosition().target);
        // Święty Marcin is not among the marker titles, so it is not one of the nine nearby
        // markers.
        assertFalse(symbols(markers(map)).contains("Święty Marcin"));

        controller.get().findViewById(R.id.fragment_bollard_map_nearest_bollard).performClick();
        // The nearest bollard sits at 52.40393, 16.91277, a few metres from the device, and the
        // button moves the camera there.
        StandInServer.await(() -> map.googleMap.get().getCameraPosition().target.equals(new LatLng(52.40393, 16.91277)));

        Marker rondo = markerAt(markers(map), new LatLng(52.40393, 16.91277));
        // A marker click followed by an info window click on the cluster manager opens
        // DepartureActivity for RKAP71.
        map.clusterManager.onMarkerClick(rondo);
        map.clusterManager.onInfoWindowClick(rondo);
        Intent departures = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DepartureActivity_.class.getName(), departures.getComponent().getClassName());
        assertEquals("RKAP71", departures.getStringExtra("bollardSymbol"));
        // Opening a bollard from the map also records its stop name as a STOP search in history.
        assertNotNull(SearchHistoryStoreImpl.create(app).findSearchItem("Rondo Kaponiera", SearchType.STOP));
        // The first activity is fully destroyed before the second launch.
        controller.pause().stop().destroy();

        // Points the map address at port 9 on localhost, which the test expects no bollards from;
        // nine markers on the second launch must then come from what the first run stored.
        System.setProperty("peka.map.url", "http://127.0.0.1:9");
        ActivityController<? extends Activity> second = MainActivityTest.launch();
        awaitNearbyMarkers(openMapPage(second.get()));
        second.pause().stop().destroy();
    }

    @Test
    public void openingTheMapPageAgainLeavesOneLocationClientConnected() {
        placeDevice();
        ActivityController<? extends Activity> controller = MainActivityTest.launch();
        final BollardMapFragment map = openMapPage(controller.get());
        final GoogleApiClient first = map.googleApiClient;
        // The first client must be connected before the page is reopened, otherwise the disconnect
        // check below would prove nothing.
        assertTrue(first.isConnected());

        ((ViewPager) controller.get().findViewById(R.id.activity_main_viewpager)).setCurrentItem(1);
        // Switching to page 1 and tapping the map tab again reopens the map page; map still refers
        // to the same fragment object that is checked below.
        openMapPage(controller.get());

        assertNotSame(first, map.googleApiClient);
        // The old client was replaced and is now disconnected, so only one client stays connected.
        assertFalse(first.isConnected());
        controller.pause().stop().destroy();
    }

    /** Location is permitted and the device stands at Rondo Kaponiera. */
    private void placeDevice() {
        // Grants the runtime permission before the location is simulated and before the activity
        // launches.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(52.40395);
        device.setLongitude(16.91280);
        // simulateLocation makes this fix the shadow LocationManager's last known position and
        // reports it to its registered listeners.
        shadowOf(locations).simulateLocation(device);
    }

    /** Taps the Mapa tab from the start page. */
    private static BollardMapFragment openMapPage(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_main_viewpager);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) activity.findViewById(R.id.activity_main_sliding_tab_strip);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        StandInServer.await(() -> true);
        // The fragment is taken from the adapter's cache at position 2, not looked up through the
        // view tree.
        return (BollardMapFragment) ((MainPagerAdapter) pager.getAdapter()).getCachedFragment(2);
    }

    /** Waits for the bollards and the location service's next position report. */
    private static void awaitNearbyMarkers(final BollardMapFragment map) {
        // clusterManager stays null until the map is ready, and markers() treats null as no
        // markers.
        StandInServer.await(() -> map.clusterManager != null);
        // Advances the main looper by 10 seconds of fake time, so delayed tasks such as the next
        // location report run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Nine is the number of bollard markers the test expects around the device.
        StandInServer.await(() -> markers(map).size() == 9);
    }

    private static List<Marker> markers(BollardMapFragment map) {
        // Copies the markers into a new list, so callers iterate a snapshot and not the live
        // collection.
        return map.clusterManager == null ? new ArrayList<Marker>() : new ArrayList<>(map.clusterManager.getMarkerCollection().getMarkers());
    }

    private static List<String> symbols(List<Marker> markers) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static Marker markerAt(List<Marker> markers, LatLng position) {
        for (Marker marker : markers) {
            if (marker.getPosition().equals(position)) {
                return marker;
            }
        }
        // A missing marker fails the test, and the message names the position that was looked for.
        throw new AssertionError("no marker at " + position);
    }
}
