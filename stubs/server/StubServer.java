/*
 * StubServer: the local stand-in of the app's outside services, for tests and local runs only.
 *
 * It plays, on 127.0.0.1 only:
 *  - the app's own backend (net/StickersApiService.kt): JSON POST endpoints packsList, PacksOfCat,
 *    PagingPacksOfCat, Search, Emotions, EmotionStickers, PackInfo, plus the sticker/tray images
 *    and pack zips the JSON links to;
 *  - Tenor v2 (GET /v2/featured, /v2/search, /v2/categories) and the GIFs it links to;
 *  - Firestore (GET /firestore/<collection> with whereArrayContainsAny and orderBy) and
 *    Firebase Storage (GET/PUT/DELETE /storage/<path>; GET /storage/<path>/ lists the names under it);
 *  - the editor's sticker-collection and brush zips.
 * Data comes from stubs/server/data (catalog.json, firestore.json; "{base}" in them becomes
 * http://127.0.0.1:<port>/). All images, GIFs and zips are generated on the fly.
 *
 * Run: java stubs/server/StubServer.java <port> <dataDir>   (port 0 = any free port)
 * Prints one line "STUB_SERVER_PORT=<port>" once listening, then serves until killed.
 * JDK 17 only, no libraries.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    static final int PAGE_SIZE = 10, TENOR_PAGE = 8;
    static final Set<String> API = Set.of("packsList", "PacksOfCat", "PagingPacksOfCat", "Search",
            "Emotions", "EmotionStickers", "PackInfo");
    static String base;
    static Map<String, Object> catalog;
    static final Map<String, List<Map<String, Object>>> firestore = new ConcurrentHashMap<>();
    static final Map<String, byte[]> storage = new ConcurrentHashMap<>();
    static final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        load(dataDir);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("STUB_SERVER_PORT=" + server.getAddress().getPort());
        System.out.flush();
    }

    // ---------------------------------------------------------------- data

    @SuppressWarnings("unchecked")
    static void load(Path dir) throws IOException {
        catalog = (Map<String, Object>) Json.parse(Files.readString(dir.resolve("catalog.json")).replace("{base}", base));
        Path fsFile = dir.resolve("firestore.json");
        if (Files.exists(fsFile)) {
            Map<String, Object> fs = (Map<String, Object>) Json.parse(Files.readString(fsFile).replace("{base}", base));
            for (var e : fs.entrySet()) firestore.put(e.getKey(), new CopyOnWriteArrayList<>((List<Map<String, Object>>) e.getValue()));
        }
    }

    static List<Map<String, Object>> packs() { return maps(catalog, "packs"); }

    static List<Map<String, Object>> stickers(Map<String, Object> p) { return maps(p, "stickers"); }

    static Map<String, Object> findPack(String id) {
        for (Map<String, Object> p : packs()) if (str(p, "id").equals(id)) return p;
        return null;
    }

    static String fileUrl(Map<String, Object> p, String file) { return base + "files/" + str(p, "id") + "/" + file; }
    static String packUrl(Map<String, Object> p) { return base + "packs/" + str(p, "id") + "/pack.zip"; }
    static String shareUrl(Map<String, Object> p) { return base + "share/" + str(p, "id"); }
    static String telegram(Map<String, Object> p) { return p.containsKey("telegramScheme") ? str(p, "telegramScheme") : "0"; }
    static String categoryIcon(Map<String, Object> c) { return c.containsKey("image") ? str(c, "image") : base + "icons/cat_" + str(c, "id") + ".png"; }

    /** Five sticker URLs, padded with the last one when the pack has fewer. */
    static List<String> previews(Map<String, Object> p) {
        List<String> out = new ArrayList<>();
        List<Map<String, Object>> st = stickers(p);
        for (int i = 0; i < 5 && !st.isEmpty(); i++)
            out.add(fileUrl(p, str(st.get(Math.min(i, st.size() - 1)), "file")));
        return out;
    }

    /** RemoteStickerPack as the app's callers read it; id/name also upper-case (PacksPagingFragment). */
    static Map<String, Object> remotePack(Map<String, Object> p) {
        Map<String, Object> r = obj("id", str(p, "id"), "ID", str(p, "id"), "name", str(p, "name"), "NAME", str(p, "name"),
                "publisherName", str(p, "publisher"), "androidPlayStoreLink", "stickers.lol",
                "isNew", bool(p, "isNew", false), "animated", bool(p, "animated", false), "category", str(p, "category"),
                "downloads", num(p, "downloads", 0).longValue(), "stickersCount", (long) stickers(p).size(),
                "downloadSize", (long) packZip(p).length, "tags", Json.write(p.getOrDefault("tags", List.of())));
        List<String> pv = previews(p);
        for (int i = 0; i < 5; i++) r.put("preview" + (i + 1), i < pv.size() ? pv.get(i) : "");
        r.put("packUrl", packUrl(p));
        r.put("dynamicLink", shareUrl(p));
        r.put("telegramScheme", telegram(p));
        r.put("trayImageFile", fileUrl(p, "tray.webp"));
        r.put("resourceUrlPrefix", base + "files/" + str(p, "id") + "/");
        return r;
    }

    static Map<String, Object> packInfo(Map<String, Object> p) {
        Map<String, Object> r = obj("packId", str(p, "id"), "name", str(p, "name"), "owner", str(p, "publisher"));
        List<String> pv = previews(p);
        for (int i = 0; i < 5; i++) r.put("preview" + (i + 1), i < pv.size() ? pv.get(i) : "");
        r.putAll(obj("resourceUrlPrefix", base + "files/" + str(p, "id") + "/", "packUrl", packUrl(p),
                "trayImageFile", fileUrl(p, "tray.webp"), "animated", bool(p, "animated", false),
                "downloadSize", (long) packZip(p).length, "downloads", num(p, "downloads", 0).longValue(),
                "dynamicLink", shareUrl(p), "androidPlayStoreLink", "stickers.lol"));
        List<Object> st = new ArrayList<>();
        for (Map<String, Object> s : stickers(p))
            st.add(obj("sid", str(p, "id") + "/" + str(s, "file"), "fileName", str(s, "file"),
                    "resourceUrl", fileUrl(p, str(s, "file")), "viewCount", num(s, "views", 0).intValue(),
                    "animated", bool(p, "animated", false)));
        r.put("stickers", st);
        return r;
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String[] seg = path.substring(1).split("/", -1);
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            if (seg.length == 1 && API.contains(seg[0])) {
                if (!method.equals("POST")) { json(ex, 405, status(405, "use POST")); return; }
                Object body;
                try { body = Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)); }
                catch (RuntimeException e) { body = null; }
                if (!(body instanceof Map)) { json(ex, 400, status(400, "body is not a JSON object")); return; }
                @SuppressWarnings("unchecked") Map<String, Object> req = (Map<String, Object>) body;
                json(ex, 200, api(seg[0], req));
                return;
            }
            if (method.equals("GET") && get(ex, seg, q)) return;
            if (seg[0].equals("storage") && seg.length > 1) { storage(ex, path.substring("/storage/".length())); return; }
            json(ex, 404, status(404, "not found: " + path));
        } catch (Exception e) {
            e.printStackTrace();
            try { json(ex, 500, status(500, String.valueOf(e))); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    /** Returns false when nothing matched, so the caller answers 404. */
    static boolean get(HttpExchange ex, String[] seg, Map<String, List<String>> q) throws IOException {
        String head = seg[0];
        if (head.equals("files") && seg.length == 3) {
            Map<String, Object> p = findPack(seg[1]);
            if (p == null) return false;
            if (seg[2].startsWith("tray")) { send(ex, 200, "image/png", png(96, seg[1] + "/tray")); return true; }
            for (Map<String, Object> s : stickers(p))
                if (str(s, "file").equals(seg[2])) { send(ex, 200, "image/png", png(512, seg[1] + "/" + seg[2])); return true; }
            return false;
        }
        if (head.equals("icons") && seg.length == 2 && isImage(seg[1])) { send(ex, 200, "image/png", png(96, "icon/" + seg[1])); return true; }
        if (head.equals("packs") && seg.length == 3 && seg[2].equals("pack.zip")) {
            Map<String, Object> p = findPack(seg[1]);
            if (p == null) return false;
            send(ex, 200, "application/zip", packZip(p));
            return true;
        }
        if ((head.equals("collections") || head.equals("brush2")) && seg.length == 3 && !seg[1].isEmpty()) {
            if (seg[2].equals("package.zip")) { send(ex, 200, "application/zip", head.equals("brush2") ? brushZip(seg[1]) : collectionZip(seg[1])); return true; }
            if (isImage(seg[2])) { send(ex, 200, "image/png", png(seg[2].startsWith("icon") ? 96 : 256, head + "/" + seg[1] + "/" + seg[2])); return true; }
            return false;
        }
        if (head.equals("gifs") && seg.length == 2 && seg[1].endsWith(".gif")) {
            String id = seg[1].substring(0, seg[1].length() - 4);
            if (findGif(id) == null) return false;
            send(ex, 200, "image/gif", gif(id));
            return true;
        }
        if (head.equals("v2") && seg.length == 2) return tenor(ex, seg[1], q);
        if (head.equals("firestore") && seg.length == 2) { firestoreGet(ex, seg[1], q); return true; }
        return false;
    }

    static boolean isImage(String n) { return n.endsWith(".png") || n.endsWith(".webp") || n.endsWith(".jpg"); }

    // ---------------------------------------------------------------- own API

    static Map<String, Object> api(String name, Map<String, Object> req) {
        switch (name) {
            case "packsList": {
                String lang = str(req, "lang");
                List<Map<String, Object>> cats = new ArrayList<>();
                for (Map<String, Object> c : maps(catalog, "categories"))
                    if (str(c, "lang").isEmpty() || str(c, "lang").equalsIgnoreCase(lang)) cats.add(c);
                cats.sort(Comparator.comparingInt(c -> num(c, "showOrder", 0).intValue()));
                List<Object> out = new ArrayList<>(), newPacks = new ArrayList<>();
                for (Map<String, Object> c : cats)
                    out.add(obj("showOrder", num(c, "showOrder", 0).intValue(), "id", str(c, "id"), "image", categoryIcon(c),
                            "showList", bool(c, "showList", true), "title", str(c, "title"), "lang", str(c, "lang"),
                            "animated", bool(c, "animated", false)));
                for (Map<String, Object> p : packs()) if (bool(p, "isNew", false)) newPacks.add(remotePack(p));
                return ok(obj("packsList", out, "packs", newPacks, "tenorApiKey", str(catalog, "tenorApiKey"),
                        "clientKey", str(catalog, "clientKey")), out.size() + " categories");
            }
            case "PacksOfCat":
            case "PagingPacksOfCat": {
                String cat = str(req, "Cat").isEmpty() ? str(req, "Token") : str(req, "Cat");
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> p : packs()) if (str(p, "category").equals(cat)) all.add(remotePack(p));
                List<Object> page = all;
                if (name.equals("PagingPacksOfCat")) {
                    int from = Math.max(0, num(req, "Next", 0).intValue()) * PAGE_SIZE;
                    page = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
                }
                return ok(obj("packs", page, "update", List.of()), page.size() + " packs");
            }
            case "Search": {
                String query = str(req, "Query").trim().toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                if (!query.isEmpty())
                    for (Map<String, Object> p : packs()) {
                        boolean hit = str(p, "name").toLowerCase(Locale.ROOT).contains(query);
                        for (Object t : list(p, "tags")) hit |= String.valueOf(t).toLowerCase(Locale.ROOT).contains(query);
                        if (hit) found.add(remotePack(p));
                    }
                return ok(obj("packs", found, "update", List.of()), found.size() + " packs");
            }
            case "Emotions": {
                List<Map<String, Object>> em = new ArrayList<>(maps(catalog, "emotions"));
                em.sort(Comparator.comparingInt(e -> num(e, "showOrder", 0).intValue()));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> e : em) {
                    int id = num(e, "id", 0).intValue(), order = num(e, "showOrder", 0).intValue();
                    String img = base + "icons/emotion_" + id + ".png";
                    out.add(obj("Id", id, "Title", str(e, "title"), "Image", img, "ShowOrder", order,
                            "id", id, "title", str(e, "title"), "image", img, "showOrder", order));
                }
                return ok(obj("emotions", out, "tenorApiKey", str(catalog, "tenorApiKey"), "clientKey", str(catalog, "clientKey")),
                        out.size() + " emotions");
            }
            case "EmotionStickers": {
                String token = str(req, "Token"), emotion = null;
                int id = num(req, "id", -1).intValue();
                for (Map<String, Object> e : maps(catalog, "emotions"))
                    if (str(e, "title").equalsIgnoreCase(token)) emotion = str(e, "title");
                for (Map<String, Object> e : maps(catalog, "emotions")) // Token not an emotion name: fall back to the id
                    if (emotion == null && num(e, "id", -2).intValue() == id) emotion = str(e, "title");
                List<Object> out = new ArrayList<>();
                int n = 0;
                for (Map<String, Object> p : packs())
                    for (Map<String, Object> s : stickers(p)) {
                        n++;
                        boolean hit = false;
                        for (Object t : list(s, "emotions")) hit |= String.valueOf(t).equalsIgnoreCase(emotion == null ? token : emotion);
                        if (hit) out.add(obj("sticker", serverSticker(n, p, s)));
                    }
                return ok(obj("stickers", out), emotion != null ? out.size() + " stickers" : "unknown emotion");
            }
            case "PackInfo": {
                String id = str(req, "ID");
                Map<String, Object> p = findPack(id);
                if (p == null) return status(404, "pack not found: " + id);
                return ok(obj("result", packInfo(p)), "OK");
            }
        }
        return status(404, "unknown");
    }

    /** Fields of the app's Sticker entity (missing.md 3.2); lastUpdateDate as ISO 8601, which Gson's Date adapter reads. */
    static Map<String, Object> serverSticker(int n, Map<String, Object> p, Map<String, Object> s) {
        boolean anim = bool(p, "animated", false);
        return obj("id", n, "fileName", str(s, "file"), "packName", str(p, "name"), "packId", str(p, "id"),
                "fileUri", fileUrl(p, str(s, "file")), "size", (long) png(512, str(p, "id") + "/" + str(s, "file")).length,
                "downloads", num(s, "views", 0).longValue(), "animated", anim, "isAnimated", anim,
                "lastUpdateDate", Instant.ofEpochMilli(num(p, "createDate", 1717200000000L).longValue()).toString(),
                "isFavorite", false, "emojis", s.getOrDefault("emojis", List.of()));
    }

    static Map<String, Object> ok(Map<String, Object> m, String message) {
        m.put("status", 200);
        m.put("message", message);
        return m;
    }

    static Map<String, Object> status(int code, String message) { return obj("status", code, "message", message); }

    // ---------------------------------------------------------------- Tenor v2

    static Map<String, Object> findGif(String id) {
        for (Map<String, Object> g : maps(catalog, "gifs")) if (str(g, "id").equals(id)) return g;
        return null;
    }

    static boolean tenor(HttpExchange ex, String call, Map<String, List<String>> q) throws IOException {
        if (!Set.of("featured", "search", "categories").contains(call)) return false;
        if (!str(catalog, "tenorApiKey").equals(param(q, "key", null))) {
            json(ex, 403, obj("error", obj("code", 403, "message", "API key not valid.", "status", "PERMISSION_DENIED")));
            return true;
        }
        List<Map<String, Object>> gifs = maps(catalog, "gifs");
        if (call.equals("categories")) {
            // Categories are built from the GIFs' tags and carry only a name, while Tenor's
            // categories also give a search term, a path and an image for each.
            Map<String, Object> tags = new LinkedHashMap<>();
            for (Map<String, Object> g : gifs)
                for (Object t : list(g, "tags"))
                    tags.putIfAbsent(String.valueOf(t), obj("name", "#" + t));
            json(ex, 200, obj("locale", param(q, "locale", "en"), "tags", new ArrayList<>(tags.values())));
            return true;
        }
        List<Map<String, Object>> hits = gifs;
        if (call.equals("search")) {
            String term = param(q, "q", "").trim().toLowerCase(Locale.ROOT);
            hits = new ArrayList<>();
            for (Map<String, Object> g : gifs) {
                // A plain substring match on title and tags, in catalogue order; Tenor ranks its
                // search results by relevance.
                boolean hit = !term.isEmpty() && str(g, "title").toLowerCase(Locale.ROOT).contains(term);
                for (Object t : list(g, "tags")) hit |= !term.isEmpty() && String.valueOf(t).toLowerCase(Locale.ROOT).contains(term);
                if (hit) hits.add(g);
            }
        }
        // With no limit given a page holds TENOR_PAGE results, where Tenor's own default is 20;
        // the cap of 50 matches Tenor's.
        int pos = parseInt(param(q, "pos", ""), 0), limit = Math.max(1, Math.min(50, parseInt(param(q, "limit", ""), TENOR_PAGE)));
        List<Object> results = new ArrayList<>();
        for (int i = Math.max(0, pos); i < Math.min(hits.size(), pos + limit); i++) {
            Map<String, Object> g = hits.get(i);
            // Each result carries only media_formats.gif.url, while Tenor results also carry an
            // id, a title and other media formats.
            results.add(obj("media_formats", obj("gif", obj("url", base + "gifs/" + str(g, "id") + ".gif"))));
        }
        // Past the last result: no results and next "". The last non-empty page still points past the
        // end, because the app's PagingSource only stops on an empty page (a "" next would restart at pos "").
        String next = results.isEmpty() ? "" : String.valueOf(Math.max(0, pos) + results.size());
        json(ex, 200, obj("results", results, "next", next));
        return true;
    }

    // ---------------------------------------------------------------- Firestore and Storage

    static void firestoreGet(HttpExchange ex, String coll, Map<String, List<String>> q) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> orders = q.getOrDefault("orderBy", List.of());
        for (Map<String, Object> d : firestore.getOrDefault(coll, List.of())) {
            @SuppressWarnings("unchecked") Map<String, Object> f = (Map<String, Object>) d.get("fields");
            boolean keep = true;
            for (String w : q.getOrDefault("whereArrayContainsAny", List.of())) {
                List<String> have = asStrings(f.get(field(w)));
                // Values match by their text, so 1 and "1" count as equal, unlike Firestore, which
                // compares both type and value.
                keep &= Arrays.stream(value(w).split(",")).anyMatch(have::contains);
            }
            for (String o : orders) keep &= f.get(o) != null; // Firestore drops documents lacking an orderBy field
            if (keep) out.add(d);
        }
        // With no orderBy, or on ties, the documents keep their order in firestore.json, because
        // List.sort is stable; Firestore orders them by document id.
        out.sort((a, b) -> {
            for (String o : orders) {
                int c = compare(((Map<?, ?>) a.get("fields")).get(o), ((Map<?, ?>) b.get("fields")).get(o));
                if (c != 0) return c;
            }
            return 0;
        });
        json(ex, 200, obj("documents", out));
    }

    static void storage(HttpExchange ex, String path) throws IOException {
        switch (ex.getRequestMethod()) {
            case "PUT": case "POST": {
                byte[] data = ex.getRequestBody().readAllBytes();
                storage.put(path, data);
                json(ex, 200, obj("name", path, "size", data.length));
                return;
            }
            case "DELETE": {
                int code = storage.remove(path) != null ? 200 : 404;
                json(ex, code, status(code, path));
                return;
            }
            case "GET": {
                if (path.endsWith("/")) { // a listing (the client's listAll): every object name under path
                    List<String> names = new ArrayList<>();
                    for (String k : storage.keySet()) if (k.startsWith(path)) names.add(k);
                    json(ex, 200, obj("names", names));
                    return;
                }
                byte[] data = storage.get(path);
                String[] s = path.split("/");
                if (data == null && s.length == 3 && s[0].equals("zip") && s[2].equals("pack.zip") && findPack(s[1]) != null)
                    data = packZip(findPack(s[1]));
                if (data != null) { send(ex, 200, path.endsWith(".zip") ? "application/zip" : "application/octet-stream", data); return; }
            }
        }
        json(ex, 404, status(404, "no object " + path));
    }

    static String field(String w) { int i = w.indexOf(':'); return i < 0 ? w : w.substring(0, i); }
    static String value(String w) { int i = w.indexOf(':'); return i < 0 ? "" : w.substring(i + 1); }

    static List<String> asStrings(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) out.add(String.valueOf(x));
        return out;
    }

    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        // Mixed types and strings are ordered by their text here, while Firestore orders by type
        // first, for example null before booleans before numbers before strings, and then by
        // value.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    // ---------------------------------------------------------------- generated files

    static byte[] cached(String key, Supplier<byte[]> make) {
        byte[] b = cache.get(key);
        if (b == null) { b = make.get(); cache.putIfAbsent(key, b); }
        return b;
    }

    static Color colour(String key, int shift) {
        int h = key.hashCode() * 31 + shift * 97;
        return Color.getHSBColor(((h & 0xffff) / 65536f), 0.55f + ((h >>> 16) & 0x3f) / 200f, 0.9f);
    }

    /** A size x size PNG of one colour picked from the key (the app's decoders sniff PNG under .webp names). */
    static byte[] png(int size, String key) {
        return cached("png:" + size + ":" + key, () -> {
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(colour(key, 0));
            g.fillRect(0, 0, size, size);
            g.dispose();
            return encode(img, "png");
        });
    }

    static byte[] encode(BufferedImage img, String fmt) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, fmt, out);
            return out.toByteArray();
        } catch (IOException e) { throw new RuntimeException(e); }
    }

    /** A 96x96 looping GIF of three solid frames. */
    static byte[] gif(String id) {
        return cached("gif:" + id, () -> {
            try {
                ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
                    w.setOutput(ios);
                    w.prepareWriteSequence(null);
                    for (int f = 0; f < 3; f++) {
                        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                        Graphics2D g = img.createGraphics();
                        g.setColor(colour(id, f));
                        g.fillRect(0, 0, 96, 96);
                        g.dispose();
                        IIOMetadata md = w.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), null);
                        String fmt = md.getNativeMetadataFormatName();
                        IIOMetadataNode root = (IIOMetadataNode) md.getAsTree(fmt);
                        IIOMetadataNode gce = child(root, "GraphicControlExtension");
                        gce.setAttribute("disposalMethod", "none");
                        gce.setAttribute("userInputFlag", "FALSE");
                        gce.setAttribute("transparentColorFlag", "FALSE");
                        gce.setAttribute("transparentColorIndex", "0");
                        gce.setAttribute("delayTime", "30");
                        if (f == 0) {
                            IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
                            app.setAttribute("applicationID", "NETSCAPE");
                            app.setAttribute("authenticationCode", "2.0");
                            app.setUserObject(new byte[]{1, 0, 0});
                            child(root, "ApplicationExtensions").appendChild(app);
                        }
                        md.setFromTree(fmt, root);
                        w.writeToSequence(new IIOImage(img, null, md), null);
                    }
                    w.endWriteSequence();
                }
                w.dispose();
                return out.toByteArray();
            } catch (IOException e) { throw new RuntimeException(e); }
        });
    }

    static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++)
            if (root.item(i).getNodeName().equals(name)) return (IIOMetadataNode) root.item(i);
        IIOMetadataNode n = new IIOMetadataNode(name);
        root.appendChild(n);
        return n;
    }

    /** The pack's sticker files, tray.webp and a WhatsApp-format contents.json, at the zip's root. */
    static byte[] packZip(Map<String, Object> p) {
        String id = str(p, "id");
        return cached("zip:" + id, () -> {
            List<Object> icons = new ArrayList<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            for (Map<String, Object> s : stickers(p)) {
                files.put(str(s, "file"), png(512, id + "/" + str(s, "file")));
                icons.add(obj("image_file", str(s, "file"), "emojis", s.getOrDefault("emojis", List.of())));
            }
            files.put("tray.webp", png(96, id + "/tray"));
            Map<String, Object> pack = obj("identifier", id, "name", str(p, "name"), "publisher", str(p, "publisher"),
                    "tray_image_file", "tray.webp", "image_data_version", "1", "avoid_cache", false,
                    "publisher_owner", str(p, "publisher"), "publisher_email", "", "publisher_website", "", "privacy_policy_website", "", "license_agreement_website", "",
                    "animated_sticker_pack", bool(p, "animated", false), "stickers", icons);
            files.put("contents.json", Json.write(obj("android_play_store_link", "", "ios_app_store_link", "",
                    "sticker_packs", List.of(pack))).getBytes(StandardCharsets.UTF_8));
            return zip(files);
        });
    }

    /** Editor sticker collection: images only, at the zip's root. */
    static byte[] collectionZip(String id) {
        return cached("coll:" + id, () -> {
            Map<String, byte[]> files = new LinkedHashMap<>();
            for (int i = 1; i <= 6; i++) files.put(i + ".png", png(256, "collections/" + id + "/" + i));
            return zip(files);
        });
    }

    /** Brush pack: icon.png and items/<n>.png (the app looks in files/brush/<id>/items). */
    static byte[] brushZip(String id) {
        return cached("brush:" + id, () -> {
            Map<String, byte[]> files = new LinkedHashMap<>();
            files.put("icon.png", png(96, "brush2/" + id + "/icon.png"));
            for (int i = 1; i <= 4; i++) files.put("items/" + i + ".png", png(128, "brush2/" + id + "/" + i));
            return zip(files);
        });
    }

    static byte[] zip(Map<String, byte[]> files) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                for (var e : files.entrySet()) {
                    ZipEntry entry = new ZipEntry(e.getKey());
                    entry.setTime(1717200000000L); // fixed, so a pack's zip (and downloadSize) is the same on every run
                    z.putNextEntry(entry);
                    z.write(e.getValue());
                    z.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) { throw new RuntimeException(e); }
    }

    // ---------------------------------------------------------------- small helpers

    static void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String param(Map<String, List<String>> q, String k, String def) { return q.containsKey(k) ? q.get(k).get(0) : def; }

    static int parseInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Map<String, Object> m, String k) { Object v = m.get(k); return v == null ? "" : String.valueOf(v); }

    static Number num(Map<String, Object> m, String k, Number def) {
        Object v = m.get(k);
        if (v instanceof Number) return (Number) v;
        try { return v == null ? def : Double.parseDouble(String.valueOf(v)); } catch (NumberFormatException e) { return def; }
    }

    static boolean bool(Map<String, Object> m, String k, boolean def) { Object v = m.get(k); return v instanceof Boolean ? (Boolean) v : def; }

    static List<Map<String, Object>> maps(Map<String, Object> m, String k) { return list(m, k); }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Map<String, Object> m, String k) { Object v = m.get(k); return v instanceof List ? (List<T>) v : List.of(); }

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw j.err("trailing characters");
            return v;
        }

        RuntimeException err(String what) { return new IllegalArgumentException("JSON: " + what + " at " + i); }

        void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }

        char peek() { ws(); if (i >= s.length()) throw err("unexpected end"); return s.charAt(i); }

        void expect(char c) { if (peek() != c) throw err("expected " + c); i++; }

        Object value() {
            char c = peek();
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (peek() == '}') { i++; return m; }
                while (true) {
                    if (peek() != '"') throw err("expected key");
                    String k = string();
                    expect(':');
                    m.put(k, value());
                    if (peek() == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (peek() == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    if (peek() == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            for (String lit : new String[]{"true", "false", "null"})
                if (s.startsWith(lit, i)) { i += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw err("unexpected character");
            try {
                if (n.matches("-?\\d{1,18}")) return Long.parseLong(n);
                if (!n.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) throw err("bad number");
                return Double.parseDouble(n);
            } catch (NumberFormatException e) { throw err("bad number"); }
        }

        String string() {
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw err("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c < 0x20) throw err("control character in string");
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw err("bad escape");
                char e = s.charAt(i++);
                switch (e) {
                    case '"': case '\\': case '/': b.append(e); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw err("bad escape");
                        try { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); } catch (NumberFormatException x) { throw err("bad escape"); }
                        i += 4;
                        break;
                    default: throw err("bad escape");
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        static void write(StringBuilder b, Object o) {
            if (o == null) b.append("null");
            else if (o instanceof String) quote(b, (String) o);
            else if (o instanceof Number || o instanceof Boolean) b.append(o);
            else if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (var e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                boolean first = true;
                for (Object x : (Collection<?>) o) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, x);
                }
                b.append(']');
            } else quote(b, String.valueOf(o));
        }

        static void quote(StringBuilder b, String s) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
