package stubs.noteapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import stubs.LocalServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the AI note background server (note-api.example), serving on this machine. It
 * answers BgApi's three calls from the catalog below: the support status, the first PAGE
 * backgrounds of the type whose keywords the note's text hits most, and more backgrounds of a
 * type: the rest of it, less those the note has used. Each background's picture is a small PNG in
 * its colour, at domain + url.
 */
public final class NoteApiServer extends LocalServer {

    /** A background type: its id, the words that pick it, and the colours of its pictures. */
    private static final class BgType {
        final int id;
        final List<String> keywords;
        final List<String> colors;

        BgType(int id, String keywords, String... colors) {
            this.id = id;
            this.keywords = Arrays.asList(keywords.split(" "));
            this.colors = Arrays.asList(colors);
        }

        int hits(Set<String> words) {
            int hits = 0;
            for (String keyword : keywords) {
                if (words.contains(keyword)) hits++;
            }
            return hits;
        }
    }

    /** The first type is the one given when no keyword is hit. */
    private static final List<BgType> CATALOG = Arrays.asList(
            new BgType(1, "today note plan list", "FFFFFF", "F5F0E6", "E8F0F8", "FDF6E3"),
            new BgType(2, "tree flower garden forest leaf mountain sea beach", "E3F2E1", "CDE8C4", "FFFFFF", "2E5E3A"),
            new BgType(3, "cook recipe milk eggs dinner lunch breakfast cake", "FFF3E0", "FFE0B2", "FFFFFF", "5D3A1A"),
            new BgType(4, "meeting project report deadline task office", "ECEFF1", "FFFFFF", "CFD8DC", "263238"),
            new BgType(5, "trip flight hotel travel visit holiday", "E1F5FE", "B3E5FC", "FFFFFF", "01579B"));

    /** How many backgrounds of its type an answer by content holds. */
    private static final int PAGE = 2;

    private final Gson gson = new Gson();

    private NoteApiServer(int port) throws IOException {
        super(port);
        server.createContext("/note/get/status", this::status);
        server.createContext("/note/bg/getByContent", this::byContent);
        server.createContext("/note/bg/getByType", this::byType);
        server.createContext("/bg/", this::picture);
    }

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public static NoteApiServer start(int port) throws IOException {
        NoteApiServer api = new NoteApiServer(port);
        api.server.start();
        return api;
    }

    private void status(HttpExchange exchange) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", "1");
        answer(exchange, data);
    }

    private void byContent(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        Set<String> words = new HashSet<>(Arrays.asList(
                body.get("content").getAsString().toLowerCase(Locale.ROOT).split("[^\\p{L}]+")));
        BgType best = CATALOG.get(0);
        for (BgType type : CATALOG) {
            if (type.hits(words) > best.hits(words)) best = type;
        }
        answer(exchange, backgrounds(best, 0, PAGE, new HashSet<>()));
    }

    private void byType(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        int typeId = body.get("typeId").getAsInt();
        Set<String> used = new HashSet<>(Arrays.asList(body.get("usedBgIds").getAsString().split(",")));
        for (BgType type : CATALOG) {
            if (type.id == typeId) {
                answer(exchange, backgrounds(type, PAGE, type.colors.size(), used));
                return;
            }
        }
        send(exchange, 404, "application/json", "{\"code\":\"404\",\"message\":\"no such type\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** The type's backgrounds from index from up to (not with) to, less those used. */
    private Map<String, Object> backgrounds(BgType type, int from, int to, Set<String> used) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            int id = type.id * 100 + i;
            if (used.contains(String.valueOf(id))) continue;
            Map<String, Object> bg = new LinkedHashMap<>();
            bg.put("typeId", type.id);
            bg.put("id", id);
            bg.put("url", "/bg/" + id + ".png");
            bg.put("color", type.colors.get(i));
            list.add(bg);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("typeId", type.id);
        data.put("language", "en");
        data.put("domain", baseUrl());
        data.put("bgInfoList", list);
        return data;
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/bg/".length());
        try {
            int id = Integer.parseInt(name.replace(".png", ""));
            BgType type = CATALOG.get(id / 100 - 1);
            send(exchange, 200, "image/png", solidPng(type.colors.get(id % 100)));
        } catch (RuntimeException e) {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void answer(HttpExchange exchange, Object data) throws IOException {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", "200");
        response.put("data", data);
        response.put("message", "ok");
        send(exchange, 200, "application/json", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    /** An 8 x 8 RGB PNG of one colour, given as RRGGBB. */
    static byte[] solidPng(String rgb) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(rgb, 16)));
        graphics.fillRect(0, 0, 8, 8);
        graphics.dispose();
        return png(image);
    }
}
