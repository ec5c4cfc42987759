/*
 * Stand-in for the app's back-end server, in process. The network SDK's stand-in
 * (com.dianping.nvnetwork.NVNetworkService) sends every request here instead of to a host.
 *
 * Each URL path P (without the leading slash) has its data: the JSON file P.json under the data
 * folder (stubs/backend by default; the system property "backend.data" names another), or the
 * JSON a test or run gave with put(P, json), as requests left it. The answer is the data's
 * "code", "msg" and "data", filled from the request: a string "${name}" takes the request's value
 * of name (its query parameters, its form fields and the top-level fields of a JSON body), else
 * the data's own top-level field of that name, so a data file may hold the records it answers
 * from; "${a.b}" is the field b of a, "${a[p]}" the field of a that the request's value of p
 * names, "${a(lat,lng)}" the entry of the list a (each with its "lat" and "lng") nearest to the
 * request's lat and lng, "${a+0.5}" the number a plus 0.5. A missing value gives null (inside a
 * longer string, no text); a record found is filled in turn, and so are the names of fields.
 * Where "${a[p]}" names a field that a lacks, a's field "default" stands for it.
 * The data's "save" holds, for each path it names (its own too), what the request changes there:
 * it is filled the same way and merged into that path's data, which later requests read; a record
 * saved under a name that its object lacks starts as a copy of the object's "default". The
 * paths' data is the back end's one state; reset forgets what requests and put changed.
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
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackEnd {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");
    /** A placeholder's name: a field, then ".field", "[parameter]" and "(lat,lng)" steps, then "+n" or "-n". */
    private static final Pattern NAME = Pattern.compile("([^.\\[(+-]+)((?:\\.[^.\\[(+-]+|\\[[^\\]]+]|\\([^,)]+,[^)]+\\))*)([+-][0-9.]+)?");
    private static final Pattern STEP = Pattern.compile("\\.([^.\\[(+-]+)|\\[([^\\]]+)]|\\(([^,)]+),([^)]+)\\)");
    /** The field that stands for the records an object lacks. */
    private static final String DEFAULT = "default";
    /** The data of the paths that put gave or requests changed; the others are their files. */
    private static final Map<String, JsonObject> STATE = new HashMap<>();
    private static final Set<String> FAILING = new HashSet<>();

    private BackEnd() {
    }

    /** Answers path from json from now on, instead of its data file. */
    public static synchronized void put(String path, String json) {
        STATE.put(trim(path), JsonParser.parseString(json).getAsJsonObject());
    }

    /** Requests for path fail from now on, as on a broken connection. */
    public static synchronized void fail(String path) {
        FAILING.add(trim(path));
    }

    /** Forgets what put, fail and the requests changed. */
    public static synchronized void reset() {
        STATE.clear();
        FAILING.clear();
    }

    /** Answers one request: HTTP status and body. */
    public static synchronized Reply handle(String method, String url, String contentType, String body) throws IOException {
        Uri uri = Uri.parse(url);
        String path = trim(uri.getPath());
        if (FAILING.contains(path)) {
            throw new IOException("stand-in back end: " + method + " " + path + " failed");
        }
        JsonObject data = data(path);
        if (data == null) {
            return new Reply(404, "");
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
        if (data.has("save")) {
            for (Map.Entry<String, JsonElement> entry : fill(data.get("save"), params, data).getAsJsonObject().entrySet()) {
                String target = trim(entry.getKey());
                JsonObject changed = data(target);
                changed = changed == null ? new JsonObject() : changed;
                merge(changed, entry.getValue().getAsJsonObject());
                STATE.put(target, changed);
            }
            data = data(path);
        }
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"code", "msg", "data"}) {
            if (data.has(field)) {
                answer.add(field, fill(data.get(field), params, data));
            }
        }
        return new Reply(200, answer.toString());
    }

    /** The path's data: as put or the requests left it, else its file; null without either. */
    private static JsonObject data(String path) throws IOException {
        JsonObject data = STATE.get(path);
        if (data != null) {
            return data;
        }
        File file = new File(dataDir(), path + ".json");
        if (!file.isFile()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old == null && entry.getValue().isJsonObject() && into.has(DEFAULT) && into.get(DEFAULT).isJsonObject()) {
                old = into.get(DEFAULT).deepCopy();
                into.add(entry.getKey(), old);
            }
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static JsonElement fill(JsonElement element, Map<String, JsonElement> params, JsonObject own) {
        if (element.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                filled.add(text(fill(new JsonPrimitive(entry.getKey()), params, own)), fill(entry.getValue(), params, own));
            }
            return filled;
        }
        if (element.isJsonArray()) {
            JsonArray filled = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                filled.add(fill(item, params, own));
            }
            return filled;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            Matcher whole = PLACEHOLDER.matcher(text);
            if (whole.matches()) {
                return value(whole.group(1), params, own);
            }
            Matcher part = PLACEHOLDER.matcher(text);
            StringBuffer out = new StringBuffer();
            while (part.find()) {
                part.appendReplacement(out, Matcher.quoteReplacement(text(value(part.group(1), params, own))));
            }
            part.appendTail(out);
            return new JsonPrimitive(out.toString());
        }
        return element;
    }

    /** The value that a placeholder names, or JsonNull. */
    private static JsonElement value(String name, Map<String, JsonElement> params, JsonObject own) {
        Matcher parts = NAME.matcher(name);
        if (!parts.matches()) {
            return JsonNull.INSTANCE;
        }
        boolean asked = params.containsKey(parts.group(1));
        JsonElement value = asked ? params.get(parts.group(1)) : own.get(parts.group(1));
        Matcher step = STEP.matcher(parts.group(2));
        while (step.find()) {
            if (step.group(3) != null) {
                value = nearest(value, params.get(step.group(3)), params.get(step.group(4)));
                continue;
            }
            if (value == null || !value.isJsonObject()) {
                return JsonNull.INSTANCE;
            }
            JsonObject record = value.getAsJsonObject();
            String field = step.group(1) != null ? step.group(1) : text(params.get(step.group(2)));
            value = record.has(field) || step.group(1) != null ? record.get(field) : record.get(DEFAULT);
        }
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (parts.group(3) != null) {
            try {
                return new JsonPrimitive(new BigDecimal(value.getAsString()).add(new BigDecimal(parts.group(3))));
            } catch (RuntimeException e) {
                return JsonNull.INSTANCE;
            }
        }
        return asked ? value : fill(value, params, own);
    }

    /** The entry of list nearest to lat, lng (by its own "lat" and "lng"); null without one. */
    private static JsonElement nearest(JsonElement list, JsonElement lat, JsonElement lng) {
        if (list == null || !list.isJsonArray() || lat == null || lng == null) {
            return null;
        }
        JsonElement found = null;
        double best = Double.MAX_VALUE;
        for (JsonElement item : list.getAsJsonArray()) {
            double dLat = item.getAsJsonObject().get("lat").getAsDouble() - lat.getAsDouble();
            double dLng = item.getAsJsonObject().get("lng").getAsDouble() - lng.getAsDouble();
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                found = item;
            }
        }
        return found;
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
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
