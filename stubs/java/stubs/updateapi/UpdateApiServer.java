package stubs.updateapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import stubs.LocalServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app update server (update-service.example), serving on this machine. It checks
 * each request's signature (HMAC-SHA256 with the key it was given, production environment, time
 * within five minutes, else 401 with its own time), then answers from the releases it was given:
 * a newer version of the asking package is offered with its notes and reminder interval;
 * otherwise the answer says there is nothing to show.
 */
public final class UpdateApiServer extends LocalServer {
    public static final String PATH = "/common/app-management/v1/consumer-not-login/versioncontent/query/get";
    private static final long MAX_SKEW_MILLIS = 5 * 60_000L;

    private static final class Release {
        final int versionCode;
        final String versionName;
        final String notes;
        final boolean force;
        final List<Float> intervalDays;

        Release(int versionCode, String versionName, String notes, boolean force, List<Float> intervalDays) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.notes = notes;
            this.force = force;
            this.intervalDays = intervalDays;
        }
    }

    private final String signKey;
    private final Gson gson = new Gson();
    private final Map<String, Release> releases = new ConcurrentHashMap<>();
    private final List<JsonObject> requests = Collections.synchronizedList(new ArrayList<>());

    private UpdateApiServer(int port, String signKey) throws IOException {
        super(port);
        this.signKey = signKey;
        server.createContext(PATH, this::query);
    }

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public static UpdateApiServer start(int port, String signKey) throws IOException {
        UpdateApiServer api = new UpdateApiServer(port, signKey);
        api.server.start();
        return api;
    }

    /** Publishes a version of a package; days between reminders may be given (empty: once a day). */
    public void publish(String packageName, int versionCode, String versionName, String notes, boolean force, Float... intervalDays) {
        releases.put(packageName, new Release(versionCode, versionName, notes, force, List.of(intervalDays)));
    }

    /** The bodies of the signed requests received so far. */
    public List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    private void query(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String problem = checkSignature(exchange, body);
        if (problem != null) {
            Map<String, Object> refusal = new LinkedHashMap<>();
            refusal.put("code", "401");
            refusal.put("message", problem);
            if (problem.startsWith("time")) refusal.put("serverTime", System.currentTimeMillis());
            send(exchange, 401, gson.toJson(refusal));
            return;
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        requests.add(request);
        int versionCode = Integer.parseInt(request.get("versionCode").getAsString());
        Release release = releases.get(request.get("packageName").getAsString());
        Map<String, Object> content = new LinkedHashMap<>();
        if (release != null && release.versionCode > versionCode) {
            content.put("showDialog", true);
            content.put("force", release.force);
            content.put("updateVersion", release.versionName);
            content.put("updateUrl", "market://details?id=" + request.get("packageName").getAsString());
            content.put("updateInterval", release.intervalDays);
            content.put("updateContent", release.notes);
            content.put("criteriaResult", "versionCode " + versionCode + " < " + release.versionCode);
        } else {
            content.put("showDialog", false);
            content.put("updateVersion", request.get("versionName").getAsString());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("updateContent", content);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "200");
        answer.put("message", "ok");
        answer.put("data", data);
        send(exchange, 200, gson.toJson(answer));
    }

    /** Null when the request is signed right; else what is wrong. */
    private String checkSignature(HttpExchange exchange, String body) {
        String header = exchange.getRequestHeaders().getFirst("x-tr-signature");
        String[] parts = header == null ? new String[0] : header.split(":", 3);
        if (parts.length != 3 || !"prod".equals(parts[0])) return "unsigned or not for this environment";
        String pathAndQuery = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        String text = String.join("\n", "POST", "", "application/json", pathAndQuery, body, parts[1]);
        long millis;
        try {
            millis = Long.parseLong(parts[1]);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(expected, Base64.getDecoder().decode(parts[2]))) return "bad signature";
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "bad signature";
        }
        if (Math.abs(System.currentTimeMillis() - millis) > MAX_SKEW_MILLIS) return "time out of range";
        return null;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
