/*
 * Stand-in for the app's back-end server, in process. The network SDK's stand-in
 * (com.dianping.nvnetwork.NVNetworkService) sends every request here instead of to a host.
 *
 * The answer to a request for the URL path P (without the leading slash) is the JSON file
 * P.json under the data folder (stubs/backend by default; the system property "backend.data"
 * names another), or the JSON a test or run gave with put(P, json). Where the data holds a string
 * "${name}", it is filled from the request: its query parameters, its form fields and the
 * top-level fields of a JSON body (a missing value gives null; inside a longer string, the text).
 * A path without data answers HTTP 404; a path told to fail with fail(P) throws IOException,
 * as a broken connection does.
 */
package standin.backend;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackEnd {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");
    private static final Map<String, String> GIVEN = new ConcurrentHashMap<>();
    private static final Set<String> FAILING = ConcurrentHashMap.newKeySet();

    private BackEnd() {
    }

    /** Answers path with json from now on, instead of its data file. */
    public static void put(String path, String json) {
        GIVEN.put(trim(path), json);
    }

    /** Requests for path fail from now on, as on a broken connection. */
    public static void fail(String path) {
        FAILING.add(trim(path));
    }

    /** Forgets what put and fail set. */
    public static void reset() {
        GIVEN.clear();
        FAILING.clear();
    }

    /** Answers one request: HTTP status and body. */
    public static Reply handle(String method, String url, String contentType, String body) throws IOException {
        Uri uri = Uri.parse(url);
        String path = trim(uri.getPath());
        if (FAILING.contains(path)) {
            throw new IOException("stand-in back end: " + method + " " + path + " failed");
        }
        String data = GIVEN.get(path);
        if (data == null) {
            File file = new File(dataDir(), path + ".json");
            if (!file.isFile()) {
                return new Reply(404, "");
            }
            data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        Map<String, JsonElement> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, new JsonPrimitive(uri.getQueryParameter(name)));
        }
        if (body != null && contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            Uri form = Uri.parse("?" + body);
            for (String name : form.getQueryParameterNames()) {
                params.put(name, new JsonPrimitive(form.getQueryParameter(name)));
            }
        } else if (body != null && contentType != null && contentType.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Reply(200, fill(JsonParser.parseString(data), params).toString());
    }

    private static JsonElement fill(JsonElement element, Map<String, JsonElement> params) {
        if (element.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                filled.add(entry.getKey(), fill(entry.getValue(), params));
            }
            return filled;
        }
        if (element.isJsonArray()) {
            JsonArray filled = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                filled.add(fill(item, params));
            }
            return filled;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            Matcher whole = PLACEHOLDER.matcher(text);
            if (whole.matches()) {
                JsonElement value = params.get(whole.group(1));
                return value == null ? JsonNull.INSTANCE : value;
            }
            Matcher part = PLACEHOLDER.matcher(text);
            StringBuffer out = new StringBuffer();
            while (part.find()) {
                JsonElement value = params.get(part.group(1));
                String replacement = value == null || value.isJsonNull() ? ""
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString();
                part.appendReplacement(out, Matcher.quoteReplacement(replacement));
            }
            part.appendTail(out);
            return new JsonPrimitive(out.toString());
        }
        return element;
    }

    private static File dataDir() {
        return new File(System.getProperty("backend.data", "stubs/backend"));
    }

    private static String trim(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        return trimmed;
    }

    /** The HTTP status and body of an answer. */
    public static final class Reply {
        public final int code;
        public final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
