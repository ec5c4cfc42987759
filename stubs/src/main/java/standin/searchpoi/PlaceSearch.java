/*
 * Stand-in for the map vendor's place search service (a host): it finds the places of a data file
 * (stubs/searchpoi/places.json by default; the system property "searchpoi.data" names another),
 * [{"name", "address", "lat", "lng"}], whose name or address holds the typed text, whatever its
 * case, in the file's order.
 */
package standin.searchpoi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlaceSearch {

    private PlaceSearch() {
    }

    /** The places that match the text; none for an empty text. */
    public static List<Place> search(String text) {
        List<Place> found = new ArrayList<>();
        String key = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return found;
        }
        File file = new File(System.getProperty("searchpoi.data", "stubs/searchpoi/places.json"));
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject place = item.getAsJsonObject();
                String name = place.get("name").getAsString();
                String address = place.get("address").getAsString();
                if (name.toLowerCase(Locale.ROOT).contains(key) || address.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(new Place(name, address, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in place search: no data at " + file, e);
        }
        return found;
    }

    /** A place found: its name, address and position in degrees. */
    public static final class Place {
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
