/*
 * Stand-in for the risk-verify SDK's verification server, in process. Its verification requests
 * are read from stubs/yoda/requests.json (the system property "yoda.data" names another folder):
 * {"requests": {requestCode: {"type", "prompt", "answer": {name: value}, "responseCode"}},
 * "errors": {"unknownRequest", "wrongAnswer": {"code", "message"}}} (a face check's answer is the
 * enrolled face's "feature"); the country list from
 * stubs/yoda/countries.json ([{"letter", "items": [{"name", "code"}]}]).
 * info answers a request's page type and prompt; verify checks the posted values against the
 * request's answer and gives its response code, or the error. Answers are the SDK's result JSON:
 * {"status": 1, "data": ...} or {"status": 0, "error": {"code", "message"}}. A test or run may
 * give another request with put(requestCode, json) and undo it with reset().
 */
package standin.yoda;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class YodaServer {

    private static final Map<String, String> GIVEN = new ConcurrentHashMap<>();

    private YodaServer() {
    }

    /** Answers requestCode with json ({"type", "prompt", "answer", "responseCode"}) from now on. */
    public static void put(String requestCode, String json) {
        GIVEN.put(requestCode, json);
    }

    /** Forgets what put set. */
    public static void reset() {
        GIVEN.clear();
    }

    /** The page type and prompt of a verification request. */
    public static String info(String requestCode) {
        JsonObject request = request(requestCode);
        if (request == null) {
            return error("unknownRequest");
        }
        JsonObject data = new JsonObject();
        data.add("type", request.get("type"));
        if (request.has("prompt")) {
            data.add("prompt", request.get("prompt"));
        }
        return success(data);
    }

    /** Checks the posted values of a verification request against its answer. */
    public static String verify(String requestCode, Map<String, String> params) {
        JsonObject request = request(requestCode);
        if (request == null) {
            return error("unknownRequest");
        }
        if (request.has("answer")) {
            for (Map.Entry<String, JsonElement> entry : request.getAsJsonObject("answer").entrySet()) {
                String posted = params == null ? null : params.get(entry.getKey());
                if (posted == null || !posted.equals(entry.getValue().getAsString())) {
                    return error("wrongAnswer");
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("response_code", request.get("responseCode"));
        return success(data);
    }

    /** The country codes, grouped by letter. */
    public static String countries() {
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.add("data", JsonParser.parseString(read("countries.json")));
        return result.toString();
    }

    private static JsonObject request(String requestCode) {
        String given = requestCode == null ? null : GIVEN.get(requestCode);
        if (given != null) {
            return JsonParser.parseString(given).getAsJsonObject();
        }
        JsonObject requests = data().getAsJsonObject("requests");
        return requestCode == null || !requests.has(requestCode) ? null : requests.getAsJsonObject(requestCode);
    }

    private static String success(JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.add("data", data);
        return result.toString();
    }

    private static String error(String name) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.add("error", data().getAsJsonObject("errors").get(name));
        return result.toString();
    }

    private static JsonObject data() {
        return JsonParser.parseString(read("requests.json")).getAsJsonObject();
    }

    private static String read(String name) {
        File file = new File(System.getProperty("yoda.data", "stubs/yoda"), name);
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("verification server data missing: " + file, e);
        }
    }
}
