// Stand-in for Play services location: the fused provider reports the platform LocationManager's
// last known GPS position at once and then at the request's interval, while the client is
// connected.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Rather than fusing sources, this polls the platform's last known GPS fix on the main thread,
 * once on request and then every interval. It asks for no new fix, so a fix may repeat, and it
 * stops at the first tick after disconnect.
 */
public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new PlatformLocationApi();

    private LocationServices() {
    }

    private static final class PlatformLocationApi implements FusedLocationProviderApi {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<LocationListener, Runnable> registered = new HashMap<>();

        @Override
        public void requestLocationUpdates(final GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            final LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Runnable report = new Runnable() {
                @Override
                public void run() {
                    if (!client.isConnected()) {
                        registered.remove(listener);
                        return;
                    }
                    Location known = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (known != null) {
                        listener.onLocationChanged(known);
                    }
                    handler.postDelayed(this, request.getInterval());
                }
            };
            registered.put(listener, report);
            report.run();
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            Runnable report = registered.remove(listener);
            if (report != null) {
                handler.removeCallbacks(report);
            }
        }
    }
}
