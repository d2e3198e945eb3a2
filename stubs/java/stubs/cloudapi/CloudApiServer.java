package stubs.cloudapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import stubs.LocalServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud sync server (api.example), serving on this machine. It keeps, per user
 * and scene, what the app uploads: each record with its id, local id, data version, operate type
 * and time, its JSON body, and the operate version of its last change (the scene's version
 * counts the uploads). The count, download and file-id calls answer from what it keeps. Files go
 * to scene 401: a file source call opens an upload per file, the bytes are posted to its upload
 * url, and the upload status call turns them into a record whose blocks download from this
 * server. The user is the one the Authorization token names ("user:appId", as the system cloud
 * app's stand-in hands it out); JSON bodies come AES-GCM encrypted under the user's key, as the
 * app's sign interceptor sends them. The system property debug.notes.cloud_url (read by
 * RetrofitBuildHelper) points the app at it.
 */
public final class CloudApiServer extends LocalServer {
    public static final String FILE_SCENE = "401";

    /** A file opened by a file source call, waiting for its bytes and its status. */
    private static final class Pending {
        final String user;
        final String name;
        byte[] bytes;

        Pending(String user, String name) {
            this.user = user;
            this.name = name;
        }
    }

    private static final class Space {
        long version;
        final List<JsonObject> records = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Map<String, Space> spaces = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private CloudApiServer(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
    }

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public static CloudApiServer start(int port) throws IOException {
        CloudApiServer api = new CloudApiServer(port);
        api.server.start();
        return api;
    }

    /** The records kept for a user's scene, as a download gives them. */
    public synchronized List<JsonObject> records(String user, String scene) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject record : space(user, scene).records) {
            copies.add(record.deepCopy());
        }
        return copies;
    }

    /** The operate version of a user's scene: how many uploads it has had. */
    public synchronized long version(String user, String scene) {
        return space(user, scene).version;
    }

    /** The bytes of a kept file record. */
    public synchronized byte[] file(String id) {
        return files.get(id);
    }

    /**
     * Applies one uploaded item ({localId, operateType, operateTime, jsonBody, id}) as an upload
     * call does, in one upload of its own; another device's upload comes in this way.
     */
    public synchronized JsonObject upload(String user, String scene, JsonObject item) {
        Space space = space(user, scene);
        space.version++;
        return apply(space, item);
    }

    private Space space(String user, String scene) {
        return spaces.computeIfAbsent(user + "/" + scene, key -> new Space());
    }

    private JsonObject find(Space space, String key, String value) {
        for (JsonObject record : space.records) {
            if (record.has(key) && record.get(key).getAsString().equals(value)) return record;
        }
        return null;
    }

    /**
     * An item changes the record of the id it names; one without a known id makes a new record. A
     * delete of one of two copies of a local id removes that copy, and the other one stands.
     */
    private JsonObject apply(Space space, JsonObject item) {
        int operateType = item.get("operateType").getAsInt();
        String id = item.has("id") ? item.get("id").getAsString() : "";
        JsonObject record = id.isEmpty() ? null : find(space, "id", id);
        if (record != null && operateType == 3) {
            for (JsonObject other : space.records) {
                if (other != record && other.get("localId").equals(record.get("localId"))
                        && other.get("operateType").getAsInt() != 3) {
                    space.records.remove(record);
                    JsonObject done = item.deepCopy();
                    done.add("dataVersion", record.get("dataVersion"));
                    return done;
                }
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", UUID.randomUUID().toString());
            record.addProperty("dataVersion", 0L);
            space.records.add(record);
        }
        record.addProperty("localId", item.get("localId").getAsString());
        record.addProperty("dataVersion", record.get("dataVersion").getAsLong() + 1);
        record.addProperty("operateType", operateType);
        record.addProperty("operateTime", item.get("operateTime").getAsLong());
        record.addProperty("conflict", false);
        record.add("jsonBody", item.get("jsonBody"));
        record.addProperty("lastOperateVersion", space.version);
        JsonObject done = item.deepCopy();
        done.addProperty("id", record.get("id").getAsString());
        done.addProperty("dataVersion", record.get("dataVersion").getAsString());
        return done;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/os-cloud-file-manager/file/download/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.substring(path.lastIndexOf('/') + 1));
            }
            if (bytes == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/octet-stream", bytes);
            }
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon <= 0) {
            answer(exchange, 403, "need login", null);
            return;
        }
        String user = token.substring(0, colon);
        try {
            synchronized (this) {
                if (path.equals("/os-cloud-file-manager/file/upload")) {
                    Pending file = pending.get(exchange.getRequestURI().getQuery().substring("fileKey=".length()));
                    file.bytes = body;
                    answer(exchange, 0, "ok", gson.toJsonTree(true));
                    return;
                }
                JsonObject request = json(body, user);
                answer(exchange, 0, "ok", route(path, user, request, exchange));
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            answer(exchange, 500, String.valueOf(e), null);
        }
    }

    private JsonElement route(String path, String user, JsonObject request, HttpExchange exchange) {
        switch (path) {
            case "/os-cloud-account/account/login-by-biz-token":
                return gson.toJsonTree(true);
            case "/os-cloud-meta/no-sync-count": {
                Space space = space(user, request.get("scene").getAsString());
                long since = request.get("operateVersion").getAsLong();
                JsonObject data = new JsonObject();
                data.addProperty("count", changedSince(space, since).size());
                data.addProperty("operateVersion", space.version);
                return data;
            }
            case "/os-cloud-meta/upload": {
                String scene = request.get("scene").getAsString();
                Space space = space(user, scene);
                space.version++;
                JsonArray done = new JsonArray();
                for (JsonElement item : request.getAsJsonArray("dataList")) {
                    done.add(apply(space, item.getAsJsonObject()));
                }
                return uploadAnswer(scene, space, done);
            }
            case "/os-cloud-meta/download":
                return download(user, request);
            case "/os-cloud-meta/get-file-ids": {
                JsonArray ids = new JsonArray();
                for (JsonObject record : space(user, request.get("scene").getAsString()).records) {
                    if (record.get("operateType").getAsInt() == 3) continue;
                    JsonObject info = new JsonObject();
                    info.add("id", record.get("id"));
                    info.add("name", record.get("localId"));
                    info.add("dataVersion", record.get("dataVersion"));
                    info.add("lastOperateVersion", record.get("lastOperateVersion"));
                    ids.add(info);
                }
                return ids;
            }
            case "/os-cloud-meta/backups/get-file-source": {
                JsonArray sources = new JsonArray();
                for (JsonElement file : request.getAsJsonArray("fileBody")) {
                    String key = UUID.randomUUID().toString();
                    pending.put(key, new Pending(user, file.getAsJsonObject().get("name").getAsString()));
                    JsonObject source = new JsonObject();
                    source.addProperty("fileKey", key);
                    source.addProperty("uploadUrl", baseUrl() + "/os-cloud-file-manager/file/upload?fileKey=" + key);
                    source.addProperty("url", baseUrl() + "/os-cloud-file-manager/file/download/" + key);
                    sources.add(source);
                }
                return sources;
            }
            case "/os-cloud-meta/upload-file-status":
                return fileStatus(user, request);
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    private List<JsonObject> changedSince(Space space, long version) {
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : space.records) {
            if (record.get("lastOperateVersion").getAsLong() > version) changed.add(record);
        }
        changed.sort((a, b) -> Long.compare(a.get("lastOperateVersion").getAsLong(),
                b.get("lastOperateVersion").getAsLong()));
        return changed;
    }

    /** The records named by ids, or else those changed after the version, a page at a time. */
    private JsonObject download(String user, JsonObject request) {
        String scene = request.get("scene").getAsString();
        Space space = space(user, scene);
        List<JsonObject> selected;
        if (request.has("ids") && request.get("ids").isJsonArray()) {
            selected = new ArrayList<>();
            for (JsonElement id : request.getAsJsonArray("ids")) {
                JsonObject record = find(space, "id", id.getAsString());
                if (record != null && !selected.contains(record)) selected.add(record);
            }
        } else {
            selected = changedSince(space, request.get("operateVersion").getAsLong());
        }
        long current = request.get("current").getAsLong();
        long size = request.get("size").getAsLong();
        long from = Math.min(selected.size(), (current - 1) * size);
        JsonArray records = new JsonArray();
        for (JsonObject record : selected.subList((int) from, (int) Math.min(selected.size(), from + size))) {
            JsonObject copy = record.deepCopy();
            if (scene.equals(FILE_SCENE)) {
                copy.remove("jsonBody");
                copy.add("fileBody", fileBody(copy));
            }
            records.add(copy);
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.addProperty("total", selected.size());
        page.addProperty("pages", (selected.size() + size - 1) / size);
        page.add("records", records);
        JsonObject data = new JsonObject();
        data.addProperty("scene", scene);
        data.addProperty("operateVersion", space.version);
        data.add("data", page);
        return data;
    }

    private JsonObject fileBody(JsonObject record) {
        String id = record.get("id").getAsString();
        byte[] bytes = files.get(id);
        JsonObject block = new JsonObject();
        block.addProperty("url", baseUrl() + "/os-cloud-file-manager/file/download/" + id);
        block.addProperty("idx", 0);
        block.addProperty("size", bytes == null ? 0 : bytes.length);
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.add("name", record.get("localId"));
        body.addProperty("size", bytes == null ? 0 : bytes.length);
        body.add("dataVersion", record.get("dataVersion"));
        body.add("blockInfos", blocks);
        return body;
    }

    /** A file whose bytes came becomes the newest version of the user's file of that name. */
    private JsonObject fileStatus(String user, JsonObject request) {
        Pending file = pending.remove(request.get("preUploadId").getAsString());
        if (file == null || !file.user.equals(user) || file.bytes == null || !request.get("upload").getAsBoolean()) {
            throw new IllegalStateException("no uploaded file for " + request.get("preUploadId"));
        }
        Space space = space(user, FILE_SCENE);
        space.version++;
        JsonObject item = new JsonObject();
        JsonObject same = find(space, "localId", file.name);
        item.addProperty("localId", file.name);
        item.addProperty("operateType", same == null ? 1 : 2);
        item.addProperty("operateTime", System.currentTimeMillis());
        item.add("jsonBody", new JsonObject());
        if (same != null) item.add("id", same.get("id"));
        JsonObject done = apply(space, item);
        files.put(done.get("id").getAsString(), file.bytes);
        JsonArray list = new JsonArray();
        list.add(done);
        return uploadAnswer(FILE_SCENE, space, list);
    }

    private static JsonObject uploadAnswer(String scene, Space space, JsonArray done) {
        JsonObject data = new JsonObject();
        data.addProperty("scene", scene);
        data.addProperty("operateVersion", space.version);
        data.add("operateDataList", done);
        data.add("noSyncDataList", new JsonArray());
        return data;
    }

    /** A JSON body, decrypted with the user's key when the app sent it encrypted. */
    private static JsonObject json(byte[] body, String user) throws GeneralSecurityException {
        if (body.length == 0) return new JsonObject();
        JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!json.has("encryptContent")) return json;
        byte[] sealed = Base64.getDecoder().decode(json.get("encryptContent").getAsString());
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(user.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        byte[] plain = cipher.doFinal(sealed, 12, sealed.length - 12);
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void answer(HttpExchange exchange, int code, String message, JsonElement data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("requestId", UUID.randomUUID().toString());
        result.put("timestamp", System.currentTimeMillis());
        result.put("isEncrypt", false);
        result.put("data", data);
        send(exchange, 200, "application/json", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }
}
