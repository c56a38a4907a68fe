package com.velvazo.pekawirtualnymonitor.common.realm.modules;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmMigration;

public class RealmIdSequence implements RealmMigration{

    private static Context context;

    public static void setContext(Context context) {
        RealmIdSequence.context = context;
    }

    /**
     * Keeps any non-zero id as given and maps 0 to 1, so the result is never 0.
     */
    @Override
    public long execute(Realm realm, long realmId) {
        if (realmId != 0) {
            return realmId;
        }
        return realmId + 1;
    }

}
