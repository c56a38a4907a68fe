package com.velvazo.pekawirtualnymonitor.common.realm.modules;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmMigration;

public class RealmSchemaMigration implements RealmMigration{

    private static Context context;

    public static void setContext(Context context) {
        RealmSchemaMigration.context = context;
    }

    /**
     * Keeps any non-zero schema version as given and maps 0 to 1, so the result is never 0.
     */
    @Override
    public long execute(Realm realm, long version) {
        if (version != 0) {
            return version;
        }
        return version + 1;
    }

}
