package stubs.aiapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import stubs.LocalServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the AI server (ai-api.example), serving on this machine. It answers the two calls
 * of AiSketchApi: the style list, and a drawing, which redraws the uploaded sketch in the chosen
 * style (its strokes in the style's ink on the style's paper; a sketch sent before may be named
 * by its img_id alone) and serves the picture at the url it answers with; each device may draw
 * DAILY_LIMIT pictures. It also answers the AI writing call (/v2/llm) by working on the sent text
 * itself: a summary keeps the sentences richest in the text's frequent words, a correction mends
 * spacing, repeated words and capitals line by line, typesetting puts each sentence on its own
 * line, and a continuation makes new sentences along the text's own word pairs. The answer is
 * streamed one JSON line per sentence, and a last line with finish_reason "stop".
 */
public final class AiApiServer extends LocalServer {

    /** A style: its code, name and the two colours its pictures are drawn in. */
    private static final class SketchStyle {
        final String code;
        final String name;
        final int paper;
        final int ink;

        SketchStyle(String code, String name, int paper, int ink) {
            this.code = code;
            this.name = name;
            this.paper = paper;
            this.ink = ink;
        }
    }

    private static final List<SketchStyle> STYLES = Arrays.asList(
            new SketchStyle("1", "Ink", 0xFFFFFF, 0x202020),
            new SketchStyle("2", "Watercolor", 0xE3F2FD, 0x1565C0),
            new SketchStyle("3", "Crayon", 0xFFF8E1, 0xE65100),
            new SketchStyle("4", "Neon", 0x101010, 0x39FF14));

    static final int DAILY_LIMIT = 10;
    private static final long STREAM_PAUSE_MS = 150;

    private final Gson gson = new Gson();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, byte[]> sketches = new ConcurrentHashMap<>();
    private final Map<String, Integer> usedByDevice = new ConcurrentHashMap<>();

    private AiApiServer(int port) throws IOException {
        super(port);
        server.createContext("/v1/sketch2img/config", this::config);
        server.createContext("/v1/sketch2img/draw", this::draw);
        server.createContext("/v1/sketch2img/image/", this::picture);
        server.createContext("/v2/llm", this::write);
    }

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public static AiApiServer start(int port) throws IOException {
        AiApiServer api = new AiApiServer(port);
        api.server.start();
        return api;
    }

    private void config(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        List<Map<String, Object>> styles = new ArrayList<>();
        for (SketchStyle style : STYLES) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", style.name);
            entry.put("order", styles.size());
            entry.put("url", baseUrl() + "/v1/sketch2img/image/style-" + style.code + ".png");
            entry.put("language_code", "en");
            entry.put("code", style.code);
            entry.put("show_name", style.name);
            styles.add(entry);
            pictures.computeIfAbsent("style-" + style.code, key -> png(solid(64, 64, style.paper, style.ink)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("styles", styles);
        answer(exchange, "200", data);
    }

    private void draw(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = multipart(exchange);
        String device = text(parts.get("device_id"));
        SketchStyle style = null;
        for (SketchStyle candidate : STYLES) {
            if (candidate.code.equals(text(parts.get("style")))) style = candidate;
        }
        // A sketch is kept under its img_id, so that a later drawing of it in another style can
        // send the id alone.
        byte[] img = parts.get("img");
        if (img != null) {
            sketches.put(text(parts.get("img_id")), img);
        } else {
            img = sketches.get(text(parts.get("img_id")));
        }
        if (style == null || img == null) {
            answer(exchange, "501206", null);
            return;
        }
        int used = usedByDevice.getOrDefault(device, 0);
        Map<String, Object> usage = new LinkedHashMap<>();
        usage.put("total_count", DAILY_LIMIT);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("usage", usage);
        if (used >= DAILY_LIMIT) {
            usage.put("is_limit", true);
            usage.put("used_count", used);
            answer(exchange, "200", data);
            return;
        }
        BufferedImage sketch = ImageIO.read(new ByteArrayInputStream(img));
        if (sketch == null) {
            answer(exchange, "501207", null);
            return;
        }
        usedByDevice.put(device, used + 1);
        usage.put("is_limit", false);
        usage.put("used_count", used + 1);
        String id = text(parts.get("task_id")) + "-" + style.code;
        pictures.put(id, png(restyle(sketch, style)));
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("url", baseUrl() + "/v1/sketch2img/image/" + id + ".png");
        image.put("format", "png");
        image.put("width", sketch.getWidth());
        image.put("height", sketch.getHeight());
        image.put("id", id);
        data.put("images", new ArrayList<>(List.of(image)));
        answer(exchange, "200", data);
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/v1/sketch2img/image/".length());
        byte[] picture = pictures.get(name.replace(".png", ""));
        if (picture == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/png", picture);
        }
    }

    private void write(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String text = body.get("text").getAsString();
        List<String> sentences;
        switch (body.get("func_type").getAsInt()) {
            case 2:
                sentences = summary(sentences(text));
                break;
            case 9:
                sentences = continuation(text);
                break;
            case 10:
                sentences = new ArrayList<>();
                for (String sentence : sentences(text)) sentences.add(sentence + "\n");
                break;
            case 11:
                // Each paragraph is mended on its own; the line breaks between them stay.
                sentences = new ArrayList<>();
                for (String paragraph : text.trim().split("\n")) {
                    if (!sentences.isEmpty()) sentences.add("\n");
                    List<String> mended = sentences(correct(paragraph));
                    for (int i = 0; i < mended.size(); i++) sentences.add((i > 0 ? " " : "") + mended.get(i));
                }
                break;
            default:
                sentences = null;
        }
        List<String> lines = new ArrayList<>();
        if (sentences == null) {
            lines.add(chunk("", "stop", 400));
        } else {
            for (String sentence : sentences) lines.add(chunk(sentence, "", 0));
            lines.add(chunk(String.join("", sentences).trim(), "stop", 0));
        }
        // Streamed as it is written: one line at a time, a short while apart.
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (String line : lines) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(STREAM_PAUSE_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private String chunk(String answer, String finishReason, int errorCode) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("answer", answer);
        line.put("format_answer_list", "");
        line.put("finish_reason", finishReason);
        line.put("toxic_label", false);
        line.put("err_code", errorCode);
        return gson.toJson(line);
    }

    private static List<String> sentences(String text) {
        List<String> sentences = new ArrayList<>();
        for (String sentence : text.trim().split("(?<=[.!?])\\s+|\\n+")) {
            if (!sentence.isBlank()) sentences.add(sentence.trim());
        }
        return sentences;
    }

    /** The words of four letters or more, most frequent first. */
    private static List<String> keyWords(String text, int count) {
        Map<String, Integer> frequency = new LinkedHashMap<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            if (word.length() >= 4) frequency.merge(word, 1, Integer::sum);
        }
        List<String> words = new ArrayList<>(frequency.keySet());
        words.sort((a, b) -> frequency.get(b) - frequency.get(a));
        return words.subList(0, Math.min(count, words.size()));
    }

    /** A third of the sentences (one at least), those holding the most key words, in text order. */
    private static List<String> summary(List<String> sentences) {
        if (sentences.isEmpty()) return sentences;
        List<String> keys = keyWords(String.join(" ", sentences), 5);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < sentences.size(); i++) order.add(i);
        order.sort((a, b) -> hits(sentences.get(b), keys) - hits(sentences.get(a), keys));
        List<Integer> kept = new ArrayList<>(order.subList(0, Math.max(1, sentences.size() / 3)));
        kept.sort(null);
        List<String> summary = new ArrayList<>();
        for (int i : kept) summary.add(sentences.get(i) + " ");
        return summary;
    }

    private static int hits(String sentence, List<String> keys) {
        int hits = 0;
        for (String word : sentence.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            if (keys.contains(word)) hits++;
        }
        return hits;
    }

    /**
     * New sentences that go on from the text: each starts as one of its sentences starts and goes
     * from word to word as the text's word pairs do (at a word the text has twice it may turn into
     * the other sentence), to where a sentence of the text ends. Those the text holds already are
     * left out; the three shortest of the others are the answer.
     */
    private static List<String> continuation(String text) {
        Map<String, List<String>> next = new HashMap<>();
        List<String> starts = new ArrayList<>();
        List<String> known = new ArrayList<>();
        for (String sentence : sentences(text)) {
            List<String> words = new ArrayList<>();
            for (String word : sentence.split("[^\\p{L}\\p{N}'-]+")) {
                if (!word.isEmpty()) words.add(word);
            }
            if (words.isEmpty()) continue;
            starts.add(words.get(0));
            known.add(" " + String.join(" ", words).toLowerCase(Locale.ROOT) + " ");
            for (int i = 0; i < words.size(); i++) {
                next.computeIfAbsent(words.get(i).toLowerCase(Locale.ROOT), key -> new ArrayList<>())
                        .add(i + 1 < words.size() ? words.get(i + 1) : "");
            }
        }
        List<String> found = new ArrayList<>();
        int[] budget = {20000};
        for (String start : starts) walk(new ArrayList<>(List.of(start)), new HashSet<>(), next, known, found, budget);
        found.sort(Comparator.comparingInt(String::length));
        List<String> answer = new ArrayList<>();
        for (String sentence : found.subList(0, Math.min(3, found.size()))) {
            answer.add(Character.toUpperCase(sentence.charAt(0)) + sentence.substring(1) + ". ");
        }
        return answer;
    }

    /** Goes on from the path's last word by each word pair of the text not yet taken. */
    private static void walk(List<String> path, Set<String> taken, Map<String, List<String>> next,
                             List<String> known, List<String> found, int[] budget) {
        if (budget[0]-- <= 0 || path.size() > 15) return;
        String last = path.get(path.size() - 1).toLowerCase(Locale.ROOT);
        List<String> followers = next.get(last);
        for (int i = 0; i < followers.size(); i++) {
            if (!taken.add(last + "#" + i)) continue;
            if (!followers.get(i).isEmpty()) {
                path.add(followers.get(i));
                walk(path, taken, next, known, found, budget);
                path.remove(path.size() - 1);
            } else if (path.size() >= 3) {
                String sentence = String.join(" ", path);
                String words = " " + sentence.toLowerCase(Locale.ROOT) + " ";
                if (!found.contains(sentence) && known.stream().noneMatch(k -> k.contains(words))) found.add(sentence);
            }
            taken.remove(last + "#" + i);
        }
    }

    /** Single spaces, no word twice in a row, "i" as "I", and a capital at each sentence start. */
    private static String correct(String text) {
        String mended = text.trim().replaceAll("[ \\t]+", " ")
                .replaceAll("(?i)\\b(\\p{L}+) \\1\\b", "$1")
                .replaceAll("\\bi\\b", "I")
                .replaceAll("\\s+([,.!?])", "$1");
        StringBuilder out = new StringBuilder();
        boolean start = true;
        for (char c : mended.toCharArray()) {
            out.append(start && Character.isLetter(c) ? Character.toUpperCase(c) : c);
            if (Character.isLetter(c)) start = false;
            if (c == '.' || c == '!' || c == '?') start = true;
        }
        return out.toString();
    }

    /**
     * The sketch's paper is the colour most of its border has (the board it was drawn on, of any
     * colour); pixels far from it are strokes. The strokes become the style's ink, the rest its paper.
     */
    private static BufferedImage restyle(BufferedImage sketch, SketchStyle style) {
        int width = sketch.getWidth();
        int height = sketch.getHeight();
        Map<Integer, Integer> border = new HashMap<>();
        for (int x = 0; x < width; x++) {
            border.merge(sketch.getRGB(x, 0), 1, Integer::sum);
            border.merge(sketch.getRGB(x, height - 1), 1, Integer::sum);
        }
        for (int y = 0; y < height; y++) {
            border.merge(sketch.getRGB(0, y), 1, Integer::sum);
            border.merge(sketch.getRGB(width - 1, y), 1, Integer::sum);
        }
        int paper = Collections.max(border.entrySet(), Map.Entry.comparingByValue()).getKey();
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = sketch.getRGB(x, y);
                int distance = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    distance += Math.abs((argb >>> shift & 0xFF) - (paper >>> shift & 0xFF));
                }
                out.setRGB(x, y, distance > 96 ? style.ink : style.paper);
            }
        }
        return out;
    }

    private static BufferedImage solid(int width, int height, int paper, int ink) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, y > height / 2 ? ink : paper);
            }
        }
        return image;
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, byte[]> parts = new HashMap<>();
        if (type == null || !type.contains("boundary=")) return parts;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headerStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void answer(HttpExchange exchange, String code, Object data) throws IOException {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", code);
        response.put("data", data);
        response.put("message", "200".equals(code) ? "ok" : "request refused");
        send(exchange, 200, "application/json", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }
}
