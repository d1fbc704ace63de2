/*
 * Answers the app's portal requests from one local HttpServer. It dispatches first by path and,
 * for /dh3g/default/index, by the name= parameter, and builds every reply from the JSON that
 * start() loaded, not from a live catalog. Lists, rankings, the must-have token, news ids and file
 * bytes are all derived from those objects and the request. So the same data gives the same
 * replies, and any change a test makes to the static JSON shows in later replies.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app's portal server (the real one can't be had here). It serves every host
 * the app calls (stubs/hosts points them at 127.0.0.1) on one port, 80 by default, and computes
 * each reply from the request and from the data files in stubs/data: apps with their catalogs,
 * navigation sites, news categories and the newest build of the app. Replies are gzipped only
 * when the request asks for gzip; gzipped request bodies are read. Statistics posts are kept in
 * memory ({@link #received}) and answered with success.
 *
 * Start in-process with {@link #start()} (once per JVM), or by hand with {@link #main}.
 */
public class PortalServer {
    /** Request bodies of the statistics posts, by the name= of their address. */
    public static final Map<String, List<String>> received = Collections.synchronizedMap(new HashMap<>());

    private static final String MARK = "stubs.portal.started";
    private static JSONObject apps, sites, news, version;

    public static synchronized void start() {
        try {
            // Each class loader (Robolectric gives test classes their own) reads the data; the
            // server itself runs once per JVM.
            File dir = new File(System.getProperty("stubs.dir", "stubs"), "data");
            apps = read(new File(dir, "apps.json"));
            sites = read(new File(dir, "sites.json"));
            news = read(new File(dir, "news.json"));
            version = read(new File(dir, "version.json"));
            // The server answers through the handler of the last class loader that started it, so
            // that a test's changes to this data reach the replies.
            System.getProperties().put(MARK + ".handler", (HttpHandler) PortalServer::handle);
            if (System.getProperty(MARK) != null) return;
            int port = Integer.getInteger("stubs.port", 80);
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            } catch (java.net.BindException e) {
                // Another JVM on this machine (a parallel build) already serves the stand-in there.
                System.setProperty(MARK, "127.0.0.1:" + port + " (another process)");
                return;
            }
            server.createContext("/", ex -> ((HttpHandler) System.getProperties().get(MARK + ".handler")).handle(ex));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "portal-stand-in");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the server's own thread is a daemon too.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(MARK, "127.0.0.1:" + port);
        } catch (IOException | JSONException | InterruptedException e) {
            throw new IllegalStateException("portal stand-in failed to start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("portal stand-in listening on " + System.getProperty(MARK));
        Thread.currentThread().join();
    }

    private static JSONObject read(File f) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")) && raw.length > 0) {
                raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
            }
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            JSONObject in = body.startsWith("{") ? new JSONObject(body) : new JSONObject();

            if (path.endsWith(".apk") || path.startsWith("/dh3g/app/diskappdown/") || path.startsWith("/dh3g/app/diskfixapp/")) {
                byte[] file = apk(path);
                if (file == null) send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8), false);
                else send(ex, 200, "application/vnd.android.package-archive", file, false);
            } else if (path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path), false);
            } else if (path.startsWith("/dh3g/default/index") && String.valueOf(q.get("name")).matches("train|hotel|express|flight")) {
                // The travel and parcel sites' pages (HttpUtil, TrainUrlBuilder): a plain page of the request's parameters.
                StringBuilder html = new StringBuilder("<html><head><title>" + q.get("name") + "</title></head><body><h1>" + q.get("name") + "</h1><dl>");
                for (Map.Entry<String, String> p : new java.util.TreeMap<>(q).entrySet()) html.append("<dt>").append(p.getKey()).append("</dt><dd>").append(p.getValue()).append("</dd>");
                send(ex, 200, "text/html; charset=utf-8", html.append("</dl></body></html>").toString().getBytes(StandardCharsets.UTF_8), false);
            } else if (path.startsWith("/dh3g/default/index")) {
                send(ex, 200, "application/json", index(q.get("name"), q, in).toString().getBytes(StandardCharsets.UTF_8), gzip(ex));
            } else if (path.startsWith("/navigate/app/index")) {
                send(ex, 200, "application/json", categoryPage(in).toString().getBytes(StandardCharsets.UTF_8), gzip(ex));
            } else if (path.startsWith("/dh3g/app/categorypackage")) {
                send(ex, 200, "application/json", classify(in).toString().getBytes(StandardCharsets.UTF_8), gzip(ex));
            } else if (path.startsWith("/dh3g/other/adverlist")) {
                JSONObject r = new JSONObject().put("code", 0).put("list", sites.getJSONArray("ads"));
                send(ex, 200, "application/json", r.toString().getBytes(StandardCharsets.UTF_8), gzip(ex));
            } else if ("api.search.example".equals(host) && path.startsWith("/app/searchall")) {
                send(ex, 200, "application/json", search(q).toString().getBytes(StandardCharsets.UTF_8), false);
            } else {
                // Pages the app only shows in a web view (sites, portal pages, click-through links).
                String html = "<html><head><title>" + host + path + "</title></head><body><h1>" + host + path
                        + "</h1><p>Page of the portal stand-in.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            ex.close();
        }
    }

    /** The numbered requests that share /dh3g/default/index and differ by name=. */
    private static Object index(String name, Map<String, String> q, JSONObject in) throws JSONException {
        if (name == null) name = "";
        switch (name) {
            case "mustlist": return mustList(in);
            case "newlist": case "bestlist": case "risinglist": case "toplist": case "uplist": case "hotlist":
                return rankedList(name, in);
            case "appcatalog": {
                JSONArray data = new JSONArray();
                JSONArray cats = apps.getJSONArray("catalogs");
                for (int i = 0; i < cats.length(); i++) {
                    JSONObject c = cats.getJSONObject(i);
                    data.put(new JSONObject().put("catalog_id", c.getString("catalog_id")).put("name", c.getString("name"))
                            .put("ico_url", "http://d2.cdn.example/icon/catalog" + c.getString("catalog_id") + ".png"));
                }
                return new JSONObject().put("code", "0").put("data", data);
            }
            case "newhomelinks": return sites.getJSONObject("nav");
            case "iconlinks": return sites.getJSONArray("topSites");
            case "update": return update(in);
            case "bdnewsdata": return news(in, true);
            case "bdnewsmore": return news(in, false);
            case "appupdatelist": return appUpdates(in);
            case "dynamic": {
                JSONArray list = new JSONArray();
                for (JSONObject a : allApps()) {
                    if (a.getInt("star") >= 4) {
                        list.put(new JSONObject().put("packageName", a.getString("packageName")).put("type", String.valueOf(a.getInt("catalogId")))
                                .put("download_id", a.getString("resourceId")).put("size", Integer.parseInt(a.getString("fileSize"))));
                    }
                }
                return new JSONObject().put("list", list);
            }
            case "getdetail": {
                JSONObject a = byId(q.get("download_id"));
                JSONObject d = a == null ? new JSONObject() : new JSONObject().put("name", a.getString("name")).put("iconUrl", icon(a))
                        .put("fileSize", a.getString("fileSize")).put("downloadUrl", download(a)).put("info", a.getString("info"));
                return new JSONObject().put("list", d);
            }
            default:
                // Statistics and pings (app clicks, downloads, active users, counters): kept, and success returned.
                received.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(in.toString());
                return new JSONObject().put("success", "1");
        }
    }

    private static List<JSONObject> allApps() throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = apps.getJSONArray("apps");
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static JSONObject byId(String id) throws JSONException {
        for (JSONObject a : allApps()) if (a.getString("resourceId").equals(id)) return a;
        return null;
    }

    private static String icon(JSONObject a) throws JSONException {
        return "http://d2.cdn.example/icon/" + a.getString("packageName") + ".png";
    }

    private static String download(JSONObject a) throws JSONException {
        return "http://d2.cdn.example/apk/" + a.getString("packageName") + ".apk";
    }

    /** One app in the shape of the store lists (types 201–213). */
    private static JSONObject listItem(JSONObject a) throws JSONException {
        return new JSONObject().put("resourceId", a.getString("resourceId")).put("name", a.getString("name"))
                .put("catalogId", String.valueOf(a.getInt("catalogId"))).put("className", a.getString("className"))
                .put("star", a.getInt("star")).put("iconUrl", icon(a))
                .put("detailUrl", "http://portal.example/app/detail/" + a.getString("resourceId"))
                .put("downloadUrl", download(a)).put("packageName", a.getString("packageName"))
                .put("fileSize", a.getString("fileSize")).put("downCount", a.getString("downCount"));
    }

    private static int num(JSONObject in, String key, int def) {
        try {
            return Integer.parseInt(in.optString(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Type 1: one page of a catalog's apps. */
    private static JSONObject categoryPage(JSONObject in) throws JSONException {
        int classId = num(in, "classId", 0), page = Math.max(1, num(in, "curPage", 1)), count = Math.max(1, num(in, "offsetCount", 20));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : allApps()) if (a.getInt("catalogId") == classId) all.add(a);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) {
            JSONObject a = all.get(i);
            list.put(new JSONObject().put("resourceId", a.getString("resourceId")).put("resourceName", a.getString("name"))
                    .put("iconUrl", icon(a)).put("packageName", a.getString("packageName")).put("downloadUrl", download(a))
                    .put("fileSize", a.getString("fileSize")).put("info", a.getString("info")));
        }
        return new JSONObject().put("total", String.valueOf(all.size())).put("list", list);
    }

    /**
     * Type 201: the must-have apps, the best four of each catalog that has four (the page shows four
     * a catalog), or DATA_NO_CHANGE when the posted md5 is current.
     */
    private static JSONObject mustList(JSONObject in) throws JSONException {
        // The token is "must-" plus the hex String.hashCode of the whole apps JSON, not a digest
        // of the list. It changes whenever any app or catalog in the data changes, even one that
        // is not on the must-have list.
        String md5 = "must-" + Integer.toHexString(apps.toString().hashCode());
        if (md5.equals(in.optString("md5"))) return new JSONObject().put("code", "DATA_NO_CHANGE").put("md5", md5);
        Map<Integer, JSONArray> byCat = new LinkedHashMap<>();
        List<JSONObject> best = allApps();
        best.sort(Comparator.comparingInt(a -> -a.optInt("star")));
        for (JSONObject a : best) {
            JSONArray l = byCat.computeIfAbsent(a.getInt("catalogId"), k -> new JSONArray());
            if (l.length() < 4) l.put(listItem(a));
        }
        JSONArray data = new JSONArray();
        JSONArray cats = apps.getJSONArray("catalogs");
        for (int i = 0; i < cats.length(); i++) {
            JSONArray l = byCat.get(Integer.parseInt(cats.getJSONObject(i).getString("catalog_id")));
            if (l != null && l.length() == 4) data.put(new JSONObject().put("catalogName", cats.getJSONObject(i).getString("name")).put("appList", l));
        }
        return new JSONObject().put("code", "0").put("md5", md5).put("data", data);
    }

    /** Types 202–213: a ranked list, filtered by catalogId when it names a catalog (else the whole list), one page of it. */
    private static JSONObject rankedList(String name, JSONObject in) throws JSONException {
        int catalog = num(in, "catalogId", 0), page = Math.max(1, num(in, "page", 1)), count = Math.max(1, num(in, "count", 20));
        boolean named = catalog(catalog) != null;
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : allApps()) if (!named || a.getInt("catalogId") == catalog) all.add(a);
        Comparator<JSONObject> order;
        switch (name) {
            case "bestlist": order = Comparator.comparingInt(a -> -a.optInt("star")); break;
            case "newlist": case "uplist": order = Comparator.comparing(a -> a.optString("createdAt"), Comparator.reverseOrder()); break;
            case "risinglist": order = Comparator.comparingInt(a -> -(a.optInt("star") * 1000 + Integer.parseInt(a.optString("downCount")) % 1000)); break;
            default: order = Comparator.comparingInt(a -> -Integer.parseInt(a.optString("downCount")));
        }
        all.sort(order);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) data.put(listItem(all.get(i)));
        return new JSONObject().put("code", "0").put("data", data);
    }

    /** Type 11: the newest build when it is newer than the posted code, else the posted code back. */
    private static JSONObject update(JSONObject in) throws JSONException {
        int posted = num(in, "code", 0);
        int newest = Integer.parseInt(version.getString("code"));
        if (newest > posted) {
            return new JSONObject().put("code", String.valueOf(newest)).put("version", version.getString("version"))
                    .put("dateTime", version.getString("dateTime")).put("description", version.getString("description"))
                    .put("downloadUrl", "http://d2.cdn.example/apk/navigate-" + newest + ".apk").put("isForce", version.getString("isForce"));
        }
        return new JSONObject().put("code", String.valueOf(posted)).put("version", "").put("dateTime", "")
                .put("description", "").put("downloadUrl", "").put("isForce", "0");
    }

    /** Types 20 and the app update check: the posted packages that have a newer version here. */
    private static JSONObject appUpdates(JSONObject in) throws JSONException {
        JSONArray asked = in.optJSONArray("updateget");
        JSONArray out = new JSONArray();
        for (int i = 0; asked != null && i < asked.length(); i++) {
            JSONObject p = asked.getJSONObject(i);
            for (JSONObject a : allApps()) {
                if (a.getString("packageName").equals(p.optString("packageName")) && a.getInt("versionCode") > num(p, "packageVersion", 0)) {
                    out.put(new JSONObject().put("packageName", a.getString("packageName")).put("packageVersion", String.valueOf(a.getInt("versionCode")))
                            .put("downloadUrl", download(a)).put("version", a.getString("version")).put("createdAt", a.getString("createdAt"))
                            .put("updateDescription", a.getString("updateDescription")).put("size", a.getString("fileSize")));
                }
            }
        }
        return new JSONObject().put("updatesend", out);
    }

    /** Types 214/215: each posted package that the stand-in knows, with the app's class (1 to 12) of its catalog. */
    private static JSONObject classify(JSONObject in) throws JSONException {
        JSONArray asked = in.optJSONArray("data");
        JSONArray out = new JSONArray();
        for (int i = 0; asked != null && i < asked.length(); i++) {
            String p = asked.getJSONObject(i).optString("p");
            for (JSONObject a : allApps()) {
                if (a.getString("packageName").equals(p)) out.put(new JSONObject().put("p", p).put("c", classOf(a)));
            }
        }
        return new JSONObject().put("data", out);
    }

    private static String classOf(JSONObject a) throws JSONException {
        JSONObject catalog = catalog(a.getInt("catalogId"));
        return catalog == null ? "12" : catalog.getString("classId");
    }

    /** The catalog of apps.json with this id, or null when none has it. */
    private static JSONObject catalog(int id) throws JSONException {
        JSONArray cats = apps.getJSONArray("catalogs");
        for (int i = 0; i < cats.length(); i++) {
            if (cats.getJSONObject(i).getString("catalog_id").equals(String.valueOf(id))) return cats.getJSONObject(i);
        }
        return null;
    }

    /**
     * Types 20001 (newest) and 20002 (older): items of the posted category newer, or older, than
     * the posted ts, newest first, at most rows of them. An item's nid and ts are the same number.
     */
    private static JSONObject news(JSONObject in, boolean newer) throws JSONException {
        int category = num(in, "category", 0), rows = Math.max(1, num(in, "rows", 15));
        long ts;
        try {
            ts = Long.parseLong(in.optString("ts", "0"));
        } catch (NumberFormatException e) {
            ts = 0;
        }
        JSONArray cats = news.getJSONArray("categories");
        JSONArray lists = new JSONArray();
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            if (c.getInt("id") != category) continue;
            for (int k = c.getInt("count"); k >= 1 && lists.length() < rows; k--) {
                // News items are generated, not stored. Ids count down from the category's count,
                // so they come out newest first. For example, category 2 with count 3 gives
                // 1765002003, 1765002002 and 1765002001, and titles like "name story 3".
                long id = 1765000000L + category * 1000L + k;
                // A ts of 0 means no filtering. Otherwise the item equal to ts is kept in both
                // directions: with ts 1765002002, newer keeps ...003 and ...002, and older keeps
                // ...002 and ...001.
                if (newer ? (ts > 0 && id < ts) : (ts > 0 && id > ts)) continue;
                lists.put(newsItem(c, k, id));
            }
        }
        JSONObject r = new JSONObject().put("lists", lists.length() == 0 ? (Object) "false" : lists);
        if (newer) r.put("focus", category == 0 && lists.length() > 0 ? new JSONArray().put(lists.getJSONObject(0)) : (Object) "false");
        return r;
    }

    private static JSONObject newsItem(JSONObject c, int k, long id) throws JSONException {
        String title = c.getString("name") + " story " + k;
        return new JSONObject().put("nid", String.valueOf(id)).put("ts", String.valueOf(id)).put("title", title)
                .put("site", c.getString("site")).put("sourcets", String.valueOf(id)).put("url", "http://portal.example/news/" + id)
                .put("images", new JSONArray().put(new JSONObject().put("url", "http://d2.cdn.example/icon/news" + id + ".png")
                        .put("height", "48").put("width", "48")))
                .put("contents", "<p>" + title + " from " + c.getString("site") + ".</p>");
    }

    /** App search: key and page, ten apps a page, matched on name, catalog or package. */
    private static JSONObject search(Map<String, String> q) throws JSONException {
        String key = q.getOrDefault("key", "").toLowerCase();
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject a : allApps()) {
            if (!key.isEmpty() && (a.getString("name") + " " + a.getString("className") + " " + a.getString("packageName")).toLowerCase().contains(key)) hits.add(a);
        }
        int per = 10, pages = (hits.size() + per - 1) / per;
        JSONArray info = new JSONArray();
        for (int i = (page - 1) * per; i < Math.min(hits.size(), page * per); i++) {
            JSONObject a = hits.get(i);
            info.put(new JSONObject().put("id", a.getString("resourceId")).put("ico_url", icon(a)).put("class_name", a.getString("className"))
                    .put("name", a.getString("name")).put("star", a.getInt("star")).put("file_size", a.getString("fileSize"))
                    .put("package_name", a.getString("packageName")).put("downloadUrl", download(a)));
        }
        return new JSONObject().put("page", new JSONObject().put("page_count", pages).put("current", page).put("record_count", hits.size()))
                .put("info", info);
    }

    /**
     * An .apk-ish file: a zip header and filler, fileSize KB long, for a listed app, download file
     * (partner apps, app stores) or build of the app; null for any other.
     */
    static byte[] apk(String path) throws JSONException {
        int kb = 0;
        for (JSONObject a : allApps()) {
            if (path.endsWith("/" + a.getString("packageName") + ".apk") || path.endsWith("/id/" + a.getString("resourceId"))) {
                kb = Integer.parseInt(a.getString("fileSize"));
            }
        }
        JSONArray files = apps.getJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            if (path.endsWith("/" + files.getJSONObject(i).getString("path"))) kb = Integer.parseInt(files.getJSONObject(i).getString("fileSize"));
        }
        if (path.matches(".*/navigate-\\d+\\.apk")) kb = Integer.parseInt(version.getString("fileSize"));
        if (kb == 0) return null;
        // Only the first four bytes form a zip local-header signature, and the rest is
        // path-derived filler. The download has the listed size (fileSize 2 gives 2048 bytes) but
        // is not an archive that opens or installs.
        byte[] b = new byte[kb * 1024];
        b[0] = 'P';
        b[1] = 'K';
        b[2] = 3;
        b[3] = 4;
        for (int i = 4; i < b.length; i++) b[i] = (byte) (path.hashCode() + i);
        return b;
    }

    /** A 48x48 icon of one plain colour, taken from the path. */
    static byte[] png(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Each colour channel is 0x40 OR'd with seven bits of the path's hash, so every channel
        // falls between 0x40 and 0x7F, and a given path always gets the same colour.
        int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    private static boolean gzip(HttpExchange ex) {
        String ae = ex.getRequestHeaders().getFirst("Accept-Encoding");
        return ae != null && ae.toLowerCase().contains("gzip");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (GZIPOutputStream g = new GZIPOutputStream(bo)) {
                g.write(body);
            }
            body = bo.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** Query parameters; a repeated name keeps its last value (the store lists add a second name=). */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("[&?]")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            m.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
