package server;

import android.location.Location;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the weather and places web services, on a loopback port: GET /weather answers the
 * observation of weather.json at the coordinates asked for, GET /nearbysearch/json the places of
 * places.json of the type asked for within radius of location.
 */
public class StubServer implements HttpHandler {

    /** Starts on a free port; both services' base URL is http://127.0.0.1:port. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new StubServer());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        // Parameters not read below are ignored, so no API key is checked, whereas both real
        // services answer requests without one with an error.
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
        }
        try {
            JSONObject answer;
            if (exchange.getRequestURI().getPath().endsWith("/weather")) {
                answer = new JSONObject(read("weather.json")).put("coord", new JSONObject()
                        .put("lat", Double.parseDouble(query.get("lat"))).put("lon", Double.parseDouble(query.get("lon"))));
            } else {
                String[] location = query.get("location").split(",");
                JSONArray places = new JSONArray(read("places.json")), results = new JSONArray();
                for (int i = 0; i < places.length(); i++) {
                    JSONObject place = places.getJSONObject(i);
                    float[] distance = new float[1];
                    Location.distanceBetween(Double.parseDouble(location[0]), Double.parseDouble(location[1]),
                            place.getDouble("lat"), place.getDouble("lng"), distance);
                    if (place.getJSONArray("types").toString().contains('"' + query.get("type") + '"')
                            && distance[0] <= Double.parseDouble(query.get("radius"))) {
                        results.put(place.put("place_id", "place" + i).put("geometry", new JSONObject().put("location",
                                new JSONObject().put("lat", place.get("lat")).put("lng", place.get("lng")))));
                    }
                }
                // Every match comes in one answer without next_page_token, whereas the Places
                // service returns at most twenty per page.
                answer = new JSONObject().put("results", results).put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "server", name)), StandardCharsets.UTF_8);
    }
}
