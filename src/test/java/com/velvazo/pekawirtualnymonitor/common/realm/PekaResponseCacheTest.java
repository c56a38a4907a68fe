/*
 * Checks that PekaResponseCache.saveResponse keeps one Realm row per query and search type, so
 * saving again for the same pair replaces the earlier JSON, while a different type is stored
 * separately. The stored reply is read back by parsing the row's JSON string with Gson.
 */
package com.velvazo.pekawirtualnymonitor.common.realm;

import static org.junit.Assert.assertEquals;

import com.velvazo.pekawirtualnymonitor.common.realm.cache.PekaResponseCache;
import com.velvazo.pekawirtualnymonitor.common.realm.model.PekaResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.StreetResponse;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class PekaResponseCacheTest {

    @Test
    public void keepsOnlyTheLatestReplyForAQueryAndType() {
        // Sets the default Realm configuration on the test application before the cache is used
        // and before the rows are read back through Realm.getDefaultInstance().
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).name("peka.realm").build());
        Gson gson = new Gson();

        PekaResponseCache.saveResponse(gson.fromJson("{\"success\":[{\"name\":\"Roosevelta\"}]}", StreetResponse.class), "roos", SearchType.STREET);
        PekaResponseCache.saveResponse(gson.fromJson("{\"success\":[{\"name\":\"Fredry\"}]}", StreetResponse.class), "roos", SearchType.STREET);
        // Same query "roos" with type STOP; it must neither count toward nor overwrite the STREET
        // row queried below.
        PekaResponseCache.saveResponse(gson.fromJson("{\"success\":[]}", StreetResponse.class), "roos", SearchType.STOP);

        List<PekaResponse> kept = Realm.getDefaultInstance().where(PekaResponse.class)
                .equalTo("query", "roos").equalTo("type", SearchType.STREET.toString()).findAll();
        // Only one row remains after two STREET saves, and it holds the second reply, Fredry,
        // rather than Roosevelta.
        assertEquals(1, kept.size());
        assertEquals("Fredry", gson.fromJson(kept.get(0).getResponse(), StreetResponse.class).getStreetList().get(0).getName());
    }
}
