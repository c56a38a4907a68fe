/*
 * Exercises ApplicationRestClient.getTimes over real HTTP, once against the server behind the
 * StandInServer rule and once against a local HttpServer that answers 200 with an HTML page. The
 * success and error listeners are method references that append to two lists. Each test waits
 * until either list gains an entry before asserting.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDeparture;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Departure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PekaRestClientTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    @Test
    public void getTimesDeliversTheBollardsNextDepartures() {
        final List<BollardDepartureResponse> replies = new ArrayList<>();
        final List<VolleyError> errors = new ArrayList<>();

        // getTimes returns before the reply arrives, so the result is only seen through the two
        // listeners, and the wait below ends as soon as either list has an entry.
        ApplicationRestClient.create(RuntimeEnvironment.getApplication()).getTimes("RKAP71", replies::add, errors::add);
        StandInServer.await(() -> !replies.isEmpty() || !errors.isEmpty());

        assertTrue(errors.isEmpty());
        BollardDeparture bollard = replies.get(0).getBollardDeparture();
        assertEquals("Rondo Kaponiera", bollard.getBollardDescription().getName());
        Departure next = bollard.getTimes().get(0);
        assertEquals("16", next.getLine());
        assertEquals("Os. Sobieskiego", next.getDirection());
        assertEquals(Integer.valueOf(4), next.getMinutes());
        // Indices 11 to 15 of the departure string hold the hours and minutes; "12:04" is four
        // minutes after the "12:00" passed to the rule, matching the 4 minutes asserted above.
        assertEquals("12:04", next.getDeparture().substring(11, 16));
        assertEquals(11, bollard.getTimes().size());
    }

    @Test
    public void aReplyThatIsNotJsonReachesTheErrorListener() throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back from getAddress()
        // when the URL is built below.
        HttpServer maintenancePage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        maintenancePage.createContext("/", exchange -> {
            byte[] page = "<html>Przerwa techniczna</html>".getBytes(StandardCharsets.UTF_8);
            // A 200 status with a body means the request succeeds at the HTTP level, so the error
            // asserted at the end can come only from reading the body.
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        maintenancePage.start();
        // The test relies on the client taking its API address from the peka.api.url system
        // property, which is set before create() is called.
        System.setProperty("peka.api.url", "http://127.0.0.1:" + maintenancePage.getAddress().getPort());
        final List<Object> replies = new ArrayList<>();
        final List<VolleyError> errors = new ArrayList<>();
        try {
            ApplicationRestClient.create(RuntimeEnvironment.getApplication()).getTimes("RKAP71", replies::add, errors::add);
            StandInServer.await(() -> !replies.isEmpty() || !errors.isEmpty());
        } finally {
            // Stopping in finally frees the port even when the call or the wait throws.
            maintenancePage.stop(0);
        }

        assertTrue(replies.isEmpty());
        // Volley reports the HTML body to the error listener as a ParseError, and the success
        // listener receives nothing.
        assertTrue(errors.get(0) instanceof ParseError);
    }
}
