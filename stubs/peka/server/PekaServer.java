// Stand-in for the city's servers, which can't be had here: the PEKA "method.vm" service that the
// app POSTs its requests to, and the map service's GeoJSON list of bollards. It answers from the
// network in peka-data.json beside it; getTimes computes each line's next departures at a bollard
// from the line's first and last course, its headway and the bollard's place on the route
// (2 minutes a stop), counting the minutes left from the current time.
package peka.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps no state between requests beyond the network read once in the constructor and the injected
 * clock, so each reply is worked out afresh from the same data. Any method name it does not know
 * gets a JSON object with a "failure" text, still sent with status 200.
 */
public final class PekaServer {
    private static final int MINUTES_BETWEEN_STOPS = 2;
    private static final int DEPARTURE_WINDOW_MINUTES = 60;
    private static final int REAL_TIME_MINUTES = 20;

    private final HttpServer server;
    private final Clock clock;
    private final JsonObject data;
    private final ZoneId zone;

    private PekaServer(int port, Clock clock) throws IOException {
        this.clock = clock;
        try (InputStream in = PekaServer.class.getResourceAsStream("peka-data.json")) {
            this.data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        this.zone = ZoneId.of(data.get("zone").getAsString());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/vm/method.vm", this::handleMethod);
        server.createContext("/mim/plan/map_service.html", this::handleMapService);
        server.start();
    }

    /** Starts the server on the given port (0 for any free one), on the system clock. */
    public static PekaServer start(int port) throws IOException {
        return new PekaServer(port, Clock.systemUTC());
    }

    /** Starts the server with the clock that "now" is read from. */
    public static PekaServer start(int port, Clock clock) throws IOException {
        return new PekaServer(port, clock);
    }

    /** The base address the app's settings peka.api.url and peka.map.url take. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleMethod(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String method = form.get("method");
        JsonObject p0 = form.containsKey("p0") ? JsonParser.parseString(form.get("p0")).getAsJsonObject() : new JsonObject();
        JsonElement success;
        if ("getTimes".equals(method)) {
            success = times(text(p0, "symbol"));
        } else if ("findMessagesForBollard".equals(method)) {
            success = messages(text(p0, "symbol"));
        } else if ("getStopPoints".equals(method)) {
            success = stopPoints(text(p0, "pattern"));
        } else if ("getStreets".equals(method)) {
            success = streets(text(p0, "pattern"));
        } else if ("getLines".equals(method)) {
            success = lines(text(p0, "pattern"));
        } else if ("getBollardsByStopPoint".equals(method)) {
            success = bollardsWhere("stopName", text(p0, "name"));
        } else if ("getBollardsByStreet".equals(method)) {
            success = bollardsWhere("street", text(p0, "name"));
        } else if ("getBollardsByLine".equals(method)) {
            success = lineDirections(text(p0, "name"));
        } else {
            JsonObject failure = new JsonObject();
            failure.addProperty("failure", "Unknown method: " + method);
            respond(exchange, failure);
            return;
        }
        JsonObject reply = new JsonObject();
        reply.add("success", success);
        respond(exchange, reply);
    }

    private void handleMapService(HttpExchange exchange) throws IOException {
        JsonArray features = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("bollards")) {
            JsonObject bollard = element.getAsJsonObject();
            String symbol = bollard.get("symbol").getAsString();
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            JsonArray coordinates = new JsonArray();
            coordinates.add(bollard.get("lon").getAsDouble());
            coordinates.add(bollard.get("lat").getAsDouble());
            geometry.add("coordinates", coordinates);
            JsonObject properties = new JsonObject();
            List<String> lines = new ArrayList<>();
            // A bollard that no line passes keeps route type 3. A bollard on several lines takes
            // the type of the last new line found.
            String routeType = "3";
            for (JsonObject line : objects(data, "lines")) {
                for (JsonObject direction : objects(line, "directions")) {
                    if (contains(direction.getAsJsonArray("bollards"), symbol) && !lines.contains(line.get("name").getAsString())) {
                        lines.add(line.get("name").getAsString());
                        routeType = line.get("routeType").getAsString();
                    }
                }
            }
            properties.addProperty("route_type", routeType);
            properties.addProperty("stop_name", stopName(bollard));
            properties.addProperty("headsigns", String.join(", ", lines));
            properties.addProperty("zone", bollard.get("zone").getAsString());
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.addProperty("id", symbol);
            feature.add("geometry", geometry);
            feature.add("properties", properties);
            features.add(feature);
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        respond(exchange, collection);
    }

    private JsonObject times(String symbol) {
        ZonedDateTime now = ZonedDateTime.now(clock.withZone(zone));
        JsonObject bollard = findBollard(symbol);
        JsonObject description = bollard != null ? bollardDescription(bollard) : new JsonObject();
        description.addProperty("symbol", symbol);
        List<JsonObject> departures = new ArrayList<>();
        for (JsonObject line : objects(data, "lines")) {
            LocalTime first = LocalTime.parse(line.get("first").getAsString());
            LocalTime last = LocalTime.parse(line.get("last").getAsString());
            int every = line.get("every").getAsInt();
            long serviceMinutes = Duration.between(first, last).toMinutes();
            // A service that ends past midnight gives a negative span; a day is added. For
            // example, 05:00 to 00:30 gives -270, which becomes 1170 minutes.
            if (serviceMinutes < 0) {
                serviceMinutes += 24 * 60;
            }
            for (JsonObject direction : objects(line, "directions")) {
                JsonArray route = direction.getAsJsonArray("bollards");
                // The loop stops before the last bollard of a route, so a terminus lists no
                // departures for that direction.
                for (int stop = 0; stop < route.size() - 1; stop++) {
                    if (!route.get(stop).getAsString().equals(symbol)) {
                        continue;
                    }
                    // Yesterday's, today's and tomorrow's timetables are all tried. That way
                    // courses that started before midnight, and courses early tomorrow that fall
                    // inside the 60-minute window, are still found.
                    for (int dayOffset = -1; dayOffset <= 1; dayOffset++) {
                        ZonedDateTime start = LocalDate.now(clock.withZone(zone)).plusDays(dayOffset).atTime(first).atZone(zone);
                        for (long course = 0; course <= serviceMinutes; course += every) {
                            ZonedDateTime at = start.plusMinutes(course + (long) stop * MINUTES_BETWEEN_STOPS);
                            long left = Duration.between(now, at).getSeconds();
                            if (left >= 0 && left <= DEPARTURE_WINDOW_MINUTES * 60L) {
                                JsonObject departure = new JsonObject();
                                // Seconds are rounded up to whole minutes. For example, 61 s left
                                // gives 2 and 60 s gives 1; only exactly 0 s gives 0, which also
                                // sets onStopPoint.
                                int minutes = (int) ((left + 59) / 60);
                                // Here realTime only says the departure is at most 20 minutes
                                // away; no vehicle is followed.
                                departure.addProperty("realTime", minutes <= REAL_TIME_MINUTES);
                                departure.addProperty("minutes", minutes);
                                departure.addProperty("direction", direction.get("direction").getAsString());
                                departure.addProperty("onStopPoint", minutes == 0);
                                departure.addProperty("departure", at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                                departure.addProperty("line", line.get("name").getAsString());
                                departures.add(departure);
                            }
                        }
                    }
                }
            }
        }
        departures.sort(Comparator.comparing(departure -> OffsetDateTime.parse(departure.get("departure").getAsString())));
        JsonArray timesArray = new JsonArray();
        for (JsonObject departure : departures) {
            timesArray.add(departure);
        }
        JsonObject result = new JsonObject();
        result.add("bollard", description);
        result.add("times", timesArray);
        return result;
    }

    private JsonArray messages(String symbol) {
        JsonArray result = new JsonArray();
        for (JsonObject message : objects(data, "messages")) {
            if (message.get("bollard").getAsString().equals(symbol)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("content", message.get("content").getAsString());
                result.add(reply);
            }
        }
        return result;
    }

    private JsonArray stopPoints(String pattern) {
        JsonArray result = new JsonArray();
        for (JsonObject stop : objects(data, "stops")) {
            if (matches(stop.get("name").getAsString(), pattern)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("symbol", stop.get("symbol").getAsString());
                reply.addProperty("name", stop.get("name").getAsString());
                result.add(reply);
            }
        }
        return result;
    }

    private JsonArray streets(String pattern) {
        List<String> names = new ArrayList<>();
        for (JsonObject bollard : objects(data, "bollards")) {
            String street = bollard.get("street").getAsString();
            if (matches(street, pattern) && !names.contains(street)) {
                names.add(street);
            }
        }
        return named(names);
    }

    private JsonArray lines(String pattern) {
        List<String> names = new ArrayList<>();
        for (JsonObject line : objects(data, "lines")) {
            if (matches(line.get("name").getAsString(), pattern)) {
                names.add(line.get("name").getAsString());
            }
        }
        return named(names);
    }

    /** The bollards whose stop name or street equals the name, each with its line directions. */
    private JsonObject bollardsWhere(String field, String name) {
        JsonArray bollards = new JsonArray();
        for (JsonObject bollard : objects(data, "bollards")) {
            String value = "stopName".equals(field) ? stopName(bollard) : bollard.get(field).getAsString();
            if (name != null && value.equalsIgnoreCase(name.trim())) {
                JsonArray directions = new JsonArray();
                for (JsonObject line : objects(data, "lines")) {
                    for (JsonObject direction : objects(line, "directions")) {
                        if (contains(direction.getAsJsonArray("bollards"), bollard.get("symbol").getAsString())) {
                            directions.add(direction(line, direction));
                        }
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("bollard", bollardDescription(bollard));
                reply.add("directions", directions);
                bollards.add(reply);
            }
        }
        JsonObject result = new JsonObject();
        result.add("bollards", bollards);
        return result;
    }

    private JsonObject lineDirections(String name) {
        JsonArray directions = new JsonArray();
        for (JsonObject line : objects(data, "lines")) {
            if (line.get("name").getAsString().equalsIgnoreCase(name)) {
                for (JsonObject direction : objects(line, "directions")) {
                    JsonArray bollards = new JsonArray();
                    int orderNo = 0;
                    for (JsonElement symbol : direction.getAsJsonArray("bollards")) {
                        JsonObject description = bollardDescription(findBollard(symbol.getAsString()));
                        description.addProperty("orderNo", ++orderNo);
                        bollards.add(description);
                    }
                    JsonObject reply = new JsonObject();
                    reply.add("direction", direction(line, direction));
                    reply.add("bollards", bollards);
                    directions.add(reply);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("directions", directions);
        return result;
    }

    private JsonObject direction(JsonObject line, JsonObject direction) {
        JsonObject reply = new JsonObject();
        // Always false here, for every direction.
        reply.addProperty("returnVariant", false);
        reply.addProperty("direction", direction.get("direction").getAsString());
        reply.addProperty("lineName", line.get("name").getAsString());
        return reply;
    }

    private JsonObject bollardDescription(JsonObject bollard) {
        JsonObject description = new JsonObject();
        description.addProperty("symbol", bollard.get("symbol").getAsString());
        // The tag is the symbol itself here, and mainBollard below is always false.
        description.addProperty("tag", bollard.get("symbol").getAsString());
        description.addProperty("name", stopName(bollard));
        description.addProperty("mainBollard", false);
        return description;
    }

    private String stopName(JsonObject bollard) {
        for (JsonObject stop : objects(data, "stops")) {
            if (stop.get("symbol").getAsString().equals(bollard.get("stop").getAsString())) {
                return stop.get("name").getAsString();
            }
        }
        return null;
    }

    private JsonObject findBollard(String symbol) {
        for (JsonObject bollard : objects(data, "bollards")) {
            if (bollard.get("symbol").getAsString().equals(symbol)) {
                return bollard;
            }
        }
        return null;
    }

    private static JsonArray named(List<String> names) {
        JsonArray result = new JsonArray();
        for (String name : names) {
            JsonObject reply = new JsonObject();
            reply.addProperty("name", name);
            result.add(reply);
        }
        return result;
    }

    private static boolean matches(String value, String pattern) {
        // An empty or missing pattern matches nothing, so such a search returns an empty list
        // rather than everything.
        return pattern != null && !pattern.isEmpty()
                && value.toLowerCase(Locale.ROOT).contains(pattern.toLowerCase(Locale.ROOT));
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> objects(JsonObject parent, String member) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : parent.getAsJsonArray(member)) {
            result.add(element.getAsJsonObject());
        }
        return result;
    }

    private static String text(JsonObject object, String member) {
        return object.has(member) && !object.get(member).isJsonNull() ? object.get(member).getAsString() : null;
    }

    private static void respond(HttpExchange exchange, JsonElement reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
