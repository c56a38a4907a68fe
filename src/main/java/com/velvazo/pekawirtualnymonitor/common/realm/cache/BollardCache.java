/*
 * Keeps a local Realm copy of stop bollard positions and records when it was last refreshed.
 * fetchBollards starts the download from an AsyncTask on the UI thread. Its listener turns each
 * downloaded BollardFeature into a BollardFeatureLight, and saveBollards then replaces every
 * stored row in one transaction and writes the refresh time to AppPreferences. isCacheValid reads
 * that time together with the stored rows to decide whether a new download is needed.
 * getCachedBollards returns plain copies of the rows.
 */
package com.velvazo.pekawirtualnymonitor.common.realm.cache;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.velvazo.pekawirtualnymonitor.common.api.CloudMapServiceClient;
import com.velvazo.pekawirtualnymonitor.common.api.MapServiceClient;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.realm.model.BollardFeatureLightRealm;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeature;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardInfoResponse;
import com.google.common.collect.Lists;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.joda.time.DateTime;

public class BollardCache {
    final static String tag = BollardCache.class.getName();
    /**
     * Shared by every fetch; failures are only logged, so a failed download leaves the existing
     * cache unchanged.
     */
    static ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(tag, "error : " + error.toString());
        }
    };

    public static void fetchBollards(final Activity activity) {
        final Listener<BollardInfoResponse> listener = new Listener<BollardInfoResponse>() {
            @Override
            public void onResponse(BollardInfoResponse response) {
                try {
                    Log.i(tag, "[REST] - bollard GPS data downloaded.");
                    List<BollardFeature> bollardFeatureList = response.getBollardFeatureList();
                    List<BollardFeatureLight> bollardFeatureLightList = Lists.newArrayList();
                    for (BollardFeature bollardFeature : bollardFeatureList) {
                        bollardFeatureLightList.add(new BollardFeatureLight(bollardFeature));
                    }
                    saveBollards(bollardFeatureLightList, new AppPreferences(activity));
                } catch (Exception e) {
                    Log.e(tag, "error : " + e.toString());
                }
            }
        };
        final AsyncTask board = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                MapServiceClient mapServiceClient = CloudMapServiceClient.create(activity);
                Log.i(tag, "[REST] - bollard GPS data download started...");
                mapServiceClient.getBollardInfo(listener, BollardCache.errorListener);
                return null;
            }

            @Override
            protected void onPostExecute(Object aVoid) {
            }

        };
        // AsyncTask.execute must be called on the UI thread, so it is posted there even when
        // fetchBollards is called from elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.execute();
            }
        });
    }

    public static void saveBollards(List<BollardFeatureLight> bollards, AppPreferences appPreferences) {
        // A null list changes nothing, not even the refresh time.
        if (bollards != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            try {
                // If clearing fails, the error is logged and the new rows are still added inside
                // the same transaction.
                realm.where(BollardFeatureLightRealm.class).findAll().clear();
            } catch (Exception e) {
                Log.e(tag, "Error in removing previous bollard infos " + e.toString());
            }

            for (BollardFeatureLight feature : bollards) {
                // Rows are created through Realm inside the open transaction and then filled field
                // by field.
                BollardFeatureLightRealm bollardFeatureLightRealm = realm.createObject(BollardFeatureLightRealm.class);
                bollardFeatureLightRealm.setId(feature.getId());
                bollardFeatureLightRealm.setStop_name(feature.getStop_name());
                bollardFeatureLightRealm.setHeadsigns(feature.getHeadsigns());
                bollardFeatureLightRealm.setLatCoordinate(feature.getLatCoordinate());
                bollardFeatureLightRealm.setLonCoordinate(feature.getLonCoordinate());
                bollardFeatureLightRealm.setZone(feature.getZone());
            }
            realm.commitTransaction();
            realm.close();
            // The time is stored as DateTime's ISO string, which isCacheValid parses back with
            // DateTime.parse.
            appPreferences.getLastBollardInfoDbRefresh().put(DateTime.now().toString());
        }
    }

    // The cache is valid when it holds data refreshed within the last 5 days
    public static boolean isCacheValid(AppPreferences appPreferences) {
        Realm realm = Realm.getDefaultInstance();
        // Only whether at least one row exists matters here.
        BollardFeatureLightRealm bollard = realm.where(BollardFeatureLightRealm.class).findFirst();
        realm.close();
        boolean isAvailable = bollard != null;
        String lastBollardInfoDbUpdate = appPreferences.getLastBollardInfoDbRefresh().exists() ? appPreferences.getLastBollardInfoDbRefresh().get() : null;
        boolean isRecentlyUpdated = false;
        if (lastBollardInfoDbUpdate != null && !lastBollardInfoDbUpdate.isEmpty()) {
            try {
                // For example, a refresh four days ago is not before now minus five days, so it
                // counts as recent; one six days ago does not.
                isRecentlyUpdated = !DateTime.parse(lastBollardInfoDbUpdate).isBefore(DateTime.now().minusDays(5));
            } catch (Exception e) {
                // A stored time that cannot be parsed is treated as stale.
                isRecentlyUpdated = false;
            }
        }
        return isAvailable && isRecentlyUpdated;
    }

    public static List<BollardFeatureLight> getCachedBollards() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<BollardFeatureLightRealm> cachedBollards = realm.where(BollardFeatureLightRealm.class).findAll();
        List<BollardFeatureLight> bollardFeatureLightList = Lists.newArrayList();
        // Each row is copied into a plain BollardFeatureLight before the Realm is closed, because
        // Realm objects cannot be read after their instance closes.
        for (BollardFeatureLightRealm bollardFeatureLightRealm : Lists.newArrayList(cachedBollards)) {
            bollardFeatureLightList.add(new BollardFeatureLight(bollardFeatureLightRealm));
        }
        realm.close();
        return bollardFeatureLightList;
    }
}
