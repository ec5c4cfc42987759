/*
 * Stand-in for the locate server (the network locator's endpoint), run on this machine: an HTTP
 * server on 127.0.0.1 that computes a position from the Wi-Fi and cell readings of a request
 * against a data file of known stations (stubs/locate/stations.json by default; the system
 * property "locate.data" names another).
 *
 * A request is a JSON body (any path). With "wifi_towers" or "cell_towers" it answers
 * {"code":200,"data":{"location":{"latitude","longitude","accuracy","source"},"id":...}}: the
 * centroid of the known stations heard, each weighted by its signal (10^(rssi/10)); Wi-Fi is used
 * when one of its access points is known ("source":"wifi", accuracy at least 30 m), else the cells
 * ("source":"cell", at least 500 m); the accuracy is the weighted distance of the stations from the
 * centroid. With "request_address" 1, or for a request with a "location" (a reverse geocode), the
 * data carries the place of the nearest known area within 50 km: "city", "district", "detail",
 * "cityid_mt". No known station: {"code":404}. A body that is no JSON object: HTTP 400 with
 * {"error":{"code":400}}.
 *
 * The locate SDK's client sends here when the system property "locate.server" holds this
 * server's address (see address()).
 */
package standin.locate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocateServer {
    static final double MAX_AREA_DISTANCE = 50_000;

    private final JsonObject stations;
    private final HttpServer server;
    private final List<JsonObject> requests = new CopyOnWriteArrayList<>();

    private LocateServer(JsonObject stations, HttpServer server) {
        this.stations = stations;
        this.server = server;
    }

    /**
     * Starts a server on 127.0.0.1 at the port (0: a free one) with the stations of the data file.
     */
    public static LocateServer start(int port) throws IOException {
        File file = new File(System.getProperty("locate.data", "stubs/locate/stations.json"));
        JsonObject stations = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocateServer locateServer = new LocateServer(stations, http);
        http.createContext("/", locateServer::handle);
        http.start();
        return locateServer;
    }

    /**
     * "http://127.0.0.1:PORT", the value of the "locate.server" setting.
     */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The requests received, oldest first; each with its "query" (the URL's query string).
     */
    public List<JsonObject> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            JsonObject request = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            JsonObject recorded = request.deepCopy();
            recorded.addProperty("query", exchange.getRequestURI().getRawQuery());
            requests.add(recorded);
            answer = answer(request);
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", String.valueOf(e.getMessage()));
            answer.add("error", error);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(JsonObject request) {
        JsonObject data = new JsonObject();
        double[] position = null;
        if (request.has("wifi_towers") || request.has("cell_towers")) {
            position = locate(request, data);
            if (position == null) {
                return result(404, "no known station", null);
            }
        } else if (request.has("location")) {
            JsonObject location = request.getAsJsonObject("location");
            position = new double[]{location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble()};
        } else {
            return result(400, "no wifi_towers, cell_towers or location", null);
        }
        if (request.has("location") || (request.has("request_address") && request.get("request_address").getAsInt() == 1)) {
            putArea(position, data);
        }
        data.addProperty("id", System.currentTimeMillis());
        return result(200, "", data);
    }

    private double[] locate(JsonObject request, JsonObject data) {
        List<double[]> heard = new ArrayList<>();
        String source = "wifi";
        if (request.has("wifi_towers")) {
            for (JsonElement element : request.getAsJsonArray("wifi_towers")) {
                JsonObject ap = element.getAsJsonObject();
                JsonObject station = find("wifi", "bssid", ap.get("bssid").getAsString());
                if (station != null) {
                    heard.add(weighted(station, ap.has("rssi") ? ap.get("rssi").getAsInt() : null));
                }
            }
        }
        if (heard.isEmpty() && request.has("cell_towers")) {
            source = "cell";
            for (JsonElement element : request.getAsJsonArray("cell_towers")) {
                JsonObject cell = element.getAsJsonObject();
                String id = cell.get("mcc").getAsInt() + "-" + cell.get("mnc").getAsInt() + "-" + cell.get("lac").getAsInt() + "-" + cell.get("cid").getAsLong();
                JsonObject station = find("cells", "id", id);
                if (station != null) {
                    heard.add(weighted(station, cell.has("rssi") ? cell.get("rssi").getAsInt() : null));
                }
            }
        }
        if (heard.isEmpty()) {
            return null;
        }
        double sum = 0;
        double lat = 0;
        double lng = 0;
        for (double[] station : heard) {
            sum += station[2];
            lat += station[0] * station[2];
            lng += station[1] * station[2];
        }
        lat /= sum;
        lng /= sum;
        double spread = 0;
        for (double[] station : heard) {
            spread += distance(lat, lng, station[0], station[1]) * station[2] / sum;
        }
        JsonObject location = new JsonObject();
        location.addProperty("latitude", lat);
        location.addProperty("longitude", lng);
        location.addProperty("accuracy", (int) Math.round(Math.max("wifi".equals(source) ? 30 : 500, spread)));
        location.addProperty("source", source);
        data.add("location", location);
        return new double[]{lat, lng};
    }

    private void putArea(double[] position, JsonObject data) {
        JsonObject nearest = null;
        double best = MAX_AREA_DISTANCE;
        for (JsonElement element : stations.getAsJsonArray("areas")) {
            JsonObject area = element.getAsJsonObject();
            double d = distance(position[0], position[1], area.get("lat").getAsDouble(), area.get("lng").getAsDouble());
            if (d <= best) {
                best = d;
                nearest = area;
            }
        }
        if (nearest != null) {
            for (String key : new String[]{"city", "district", "detail", "cityid_mt"}) {
                data.add(key, nearest.get(key));
            }
        }
    }

    private JsonObject find(String list, String key, String value) {
        JsonArray array = stations.getAsJsonArray(list);
        for (JsonElement element : array) {
            JsonObject station = element.getAsJsonObject();
            if (station.get(key).getAsString().equalsIgnoreCase(value)) {
                return station;
            }
        }
        return null;
    }

    private static double[] weighted(JsonObject station, Integer rssi) {
        double weight = rssi == null ? 1e-9 : Math.pow(10, rssi / 10.0);
        return new double[]{station.get("lat").getAsDouble(), station.get("lng").getAsDouble(), weight};
    }

    private static JsonObject result(int code, String msg, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    /**
     * Metres between two WGS-84 points (haversine).
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
