/*
 * Stand-in for the Makani Libya directory server, which cannot be had here.
 *
 * It answers the pages the app asks for (categories, banner, city, area, posts, offer and job .aspx) as
 * ../shared/API.md describes, from the plain data file stubs/server/data.json (system property
 * server.data overrides the path), plus a Google-Directions-shaped route under /directions/json.
 * start() also makes it the JVM's HTTP proxy (127.0.0.1 stays direct), so the picture hosts that the
 * app names keep their names: each picture is a small PNG of one solid colour derived from its path.
 * JDK HTTP server and org.json only. Tests call start(); by hand: java directoryserver.DirectoryServer [port].
 */
package directoryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Loads the data file once into maps keyed by Id and answers each request from them. Categories,
 * cities and posts come from these maps, while areas, banners, offers, jobs and their categories
 * are read from data again on each request through list().
 */
public final class DirectoryServer {

    /** JVM-wide record of the running server, so that start() stays idempotent across class loaders. */
    private static final String RUNNING = "directoryserver.url";
    private static final double EARTH_RADIUS_KM = 6371.0;
    /**
     * Each route step is cut into this many equal pieces, so a step carries 5 points: both ends
     * and 3 in between.
     */
    private static final int ROUTE_SEGMENTS = 4;
    /**
     * Text fields copied unchanged into a posts.aspx object answer; missing ones become empty
     * strings through optString.
     */
    private static final String[] TEXT_KEYS = {"TradeTitle", "LatinTradeTitle", "Description", "LatinDescription",
            "Address", "LatinAddress", "Phone", "Mobile", "Fax", "POBox", "Website", "Email", "LogoURL",
            "LinkedInLink", "FacebookLink", "InstagramLink"};

    /**
     * LinkedHashMap keeps the data file's order, which is the order categories.aspx and city.aspx
     * answer in. A later entry with the same Id replaces the earlier one.
     */
    private final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> cities = new LinkedHashMap<>();
    /**
     * Holds the listed posts followed by the generated ones; a generated Id that equals a listed
     * Id replaces that post.
     */
    private final Map<Integer, JSONObject> posts = new LinkedHashMap<>();
    private final JSONObject data;

    /** Starts the server once per JVM on 127.0.0.1 (free port), sets server.url and directions.url, returns the base URL. */
    public static synchronized String start() {
        // Only the first call in the JVM starts a server; later calls just set the properties
        // again, which restores server.url after a test has changed it.
        String base = System.getProperty(RUNNING);
        if (base == null) {
            base = serve(0);
            System.setProperty(RUNNING, base);
        }
        System.setProperty("server.url", base);
        System.setProperty("directions.url", base + "directions/");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(base).getPort()));
        return base;
    }

    /** Serves on the given port (default: a free one) until killed. */
    public static void main(String[] args) throws InterruptedException {
        String base = serve(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty(RUNNING, base);
        System.out.println(base);
        // Joining the current thread never returns, so main waits until the process is killed; the
        // server's own threads are daemons and would not keep it alive.
        Thread.currentThread().join();
    }

    private static String serve(int port) {
        try {
            // A relative path is resolved from the working directory unless server.data names
            // another file.
            DirectoryServer directory = new DirectoryServer(System.getProperty("server.data", "stubs/server/data.json"));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", directory::handle);
            // Creates request threads as needed, all daemons, so an open request never keeps the
            // JVM from exiting.
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "directory-server");
                thread.setDaemon(true);
                return thread;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts the server.
            Thread starter = new Thread(server::start);
            // join waits only until start() returns, which happens as soon as the dispatcher is
            // running, so serve() goes on at once.
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException | JSONException | InterruptedException e) {
            // A missing or malformed data file fails here, at start-up, rather than on the first
            // request.
            throw new IllegalStateException("directory server stand-in did not start", e);
        }
    }

    private DirectoryServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (JSONObject category : list("categories")) categories.put(category.getInt("Id"), category);
        for (JSONObject city : list("cities")) cities.put(city.getInt("Id"), city);
        for (JSONObject post : list("posts")) posts.put(post.getInt("Id"), post);
        for (JSONObject block : list("generated")) expand(block);
    }

    /** Adds Count posts made from the block's Template ({n} = 01, 02, ...), taking Types and Places in turn. */
    private void expand(JSONObject block) throws JSONException {
        // Types and Places are used in turn: post n takes entry (n - 1) mod length, so with 3
        // places post 4 gets the first place again.
        JSONArray types = block.getJSONArray("Types"), places = block.getJSONArray("Places");
        double step = block.getDouble("Step");
        for (int n = 1; n <= block.getInt("Count"); n++) {
            // The template is copied through its text, so each post is a separate object with {n}
            // filled in; n = 7 gives 07 and n = 123 gives 123.
            JSONObject post = new JSONObject(block.getJSONObject("Template").toString()
                    .replace("{n}", String.format(Locale.ROOT, "%02d", n)));
            JSONArray place = places.getJSONArray((n - 1) % places.length());
            // Ids continue from FirstId: FirstId 500 with Count 3 gives 500, 501 and 502.
            int id = block.getInt("FirstId") + n - 1;
            // A place is [CityId, AreaId, latitude, longitude]. Each coordinate is shifted by Step
            // times n and rounded to six decimals; for example, 32.8 with Step 0.001 and n 7 gives
            // 32.807.
            post.put("Id", id).put("Type", types.getInt((n - 1) % types.length()))
                    .put("CityId", place.getInt(0)).put("AreaId", place.getInt(1))
                    .put("Latitude", Math.round((place.getDouble(2) + step * n) * 1e6) / 1e6)
                    .put("Longitude", Math.round((place.getDouble(3) + step * n) * 1e6) / 1e6);
            posts.put(id, post);
        }
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        // A proxied request carries an absolute URI that names a host, while a direct request
        // carries only a path, so a host here means a picture request.
        if (exchange.getRequestURI().getHost() != null) {
            picture(exchange);
            return;
        }
        int status = 200;
        String body;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            // Paths are matched in lower case, so /City.aspx is answered as /city.aspx.
            body = answer(exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT), query);
            if (body == null) {
                status = 404;
                // An unknown page still gets a JSON empty list as its body, with status 404.
                body = "[]";
            }
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            status = 500;
            body = "[]";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length sent is counted in UTF-8 bytes, not characters, because each Arabic letter
        // takes two bytes.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A proxied picture request: a 64x48 PNG filled with one colour taken from the requested path. */
    private static void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // Keeps the low 24 bits of the path's hash as RGB; String.hashCode is fixed by its
        // specification, so a given path always gets the same colour.
        int colour = exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, colour);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        // The PNG is built in memory first so its exact length can be sent ahead of the body.
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** Parameters by lower-cased name, values URL-decoded as UTF-8. */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        // A pair without = becomes a name with an empty value, and a repeated name keeps its last
        // value.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            // Names are lowered, so pageSize and pagesize are the same parameter. Values are
            // trimmed after decoding, so a + or %20 at either end is dropped.
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                    URLDecoder.decode(value, StandardCharsets.UTF_8).trim());
        }
        return query;
    }

    /** The body for a path, or null for an unknown page. */
    private String answer(String path, Map<String, String> q) throws JSONException {
        // The directions path is answered before any paging, so a route is always a single object.
        if (path.equals("/directions/json")) return directions(q).toString();
        // lang=2 selects index 0 of each pair, and any other value or none selects index 1.
        int lang = "2".equals(q.get("lang")) ? 0 : 1;
        String method = q.getOrDefault("method", "").toLowerCase(Locale.ROOT);
        List<JSONObject> rows;
        switch (path) {
            case "/categories.aspx": rows = categories(q, lang); break;
            case "/banner.aspx": rows = banners(lang); break;
            case "/city.aspx": rows = cities(lang); break;
            case "/area.aspx": rows = areas(q, lang); break;
            case "/posts.aspx": rows = method.equals("object") ? post(q, lang) : posts(q, lang); break;
            case "/offer.aspx": rows = method.equals("category_offers") ? offers(q) : offerCategories(q, lang); break;
            case "/job.aspx": rows = method.equals("category_jobs") ? jobs(q) : jobCategories(q, lang); break;
            default: return null;
        }
        // offset counts pages of pagesize rows: pagesize 25 with offset 1 skips 25 rows and gives
        // rows 26 to 50, or fewer at the end. A negative skip is raised to 0.
        int size = number(q.get("pagesize")), skip = Math.max(0, size * number(q.get("offset")));
        // A missing, zero or non-numeric pagesize returns every row.
        if (size <= 0) return new JSONArray(rows).toString();
        // Both ends are held to the list size, so a page past the end gives [].
        return new JSONArray(rows.subList(Math.min(skip, rows.size()), Math.min(skip + size, rows.size()))).toString();
    }

    // ---------------------------------------------------------------- pages

    private List<JSONObject> categories(Map<String, String> q, int lang) throws JSONException {
        int parent = number(q.get("filter_parent_id"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : categories.values()) {
            int id = c.getInt("Id"), parentId = c.getInt("ParentId");
            if (parent > 0 && parentId != parent) continue;
            // Roots (ParentId 0) get the parent name Root and always have HasChildren true; any
            // other category has children only if some category names it as parent. HasPosts looks
            // at listed and generated posts alike.
            rows.add(new JSONObject().put("Id", id).put("Name", pick(c, "Name", lang))
                    .put("ParentCategoryId", parentId)
                    .put("ParentCategoryName", parentId == 0 ? "Root" : pick(categories.get(parentId), "Name", lang))
                    .put("HasChildren", parentId == 0 || categories.values().stream().anyMatch(child -> child.optInt("ParentId") == id))
                    .put("HasPosts", posts.values().stream().anyMatch(p -> p.optInt("CategoryId") == id)));
        }
        return rows;
    }

    private List<JSONObject> banners(int lang) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : list("banners")) {
            rows.add(new JSONObject().put("Id", b.getInt("Id")).put("Title", pick(b, "Title", lang))
                    .put("ImageURL", b.getString("ImageURL")).put("PostId", b.getInt("PostId"))
                    .put("NavigateURL", b.getString("NavigateURL")).put("IsSpecial", b.getBoolean("IsSpecial")));
        }
        return rows;
    }

    private List<JSONObject> cities(int lang) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : cities.values()) rows.add(new JSONObject().put("Id", c.getInt("Id")).put("Title", pick(c, "Title", lang)));
        return rows;
    }

    private List<JSONObject> areas(Map<String, String> q, int lang) throws JSONException {
        int city = number(q.get("filter_city_id"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list("areas")) {
            if (city > 0 && a.getInt("CityId") != city) continue;
            rows.add(new JSONObject().put("Id", a.getInt("Id")).put("Title", pick(a, "Title", lang)));
        }
        return rows;
    }

    /** posts.aspx get: filter, measure, sort by distance (then Id). Paging is done by answer(). */
    private List<JSONObject> posts(Map<String, String> q, int lang) throws JSONException {
        // The keyword is lowered here and each field is lowered in matches(), so the search
        // ignores case; an empty keyword matches every post.
        String keyword = q.getOrDefault("filter_keyword", "").toLowerCase(Locale.ROOT);
        // filter_category_id requires an exact CategoryId, while filter_recursive_category also
        // accepts any category below the one given; both may apply at once.
        int category = number(q.get("filter_category_id")), tree = number(q.get("filter_recursive_category"));
        int city = number(q.get("filter_city_id")), area = number(q.get("filter_area_id"));
        // If either coordinate is missing or unreadable, every post measures 0, so the Id alone
        // sets the order.
        Double myLat = decimal(q.get("mylatitude")), myLng = decimal(q.get("mylongitude"));
        Predicate<JSONObject> wanted = p -> (keyword.isEmpty() || matches(p, keyword))
                && (category == 0 || p.optInt("CategoryId") == category)
                && (tree == 0 || within(p.optInt("CategoryId"), tree))
                && (city == 0 || p.optInt("CityId") == city)
                && (area == 0 || p.optInt("AreaId") == area);
        Map<JSONObject, Double> distance = new LinkedHashMap<>();
        for (JSONObject p : posts.values()) {
            if (!wanted.test(p)) continue;
            // Distances are computed once into this map, so the comparator does not repeat the
            // haversine on each comparison.
            distance.put(p, myLat == null || myLng == null ? 0.0
                    : kilometres(myLat, myLng, p.optDouble("Latitude"), p.optDouble("Longitude")));
        }
        Comparator<JSONObject> byDistance = Comparator.comparing(distance::get);
        // desc reverses only the distance order; the Id tie-break below stays ascending.
        if ("desc".equalsIgnoreCase(q.get("sort_order"))) byDistance = byDistance.reversed();
        List<JSONObject> sorted = new ArrayList<>(distance.keySet());
        sorted.sort(byDistance.thenComparing(p -> p.optInt("Id")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : sorted) {
            // distance goes out as text with three decimals (1.23456 km gives "1.235"), or as "0"
            // when no position was given. An unknown category gives an empty CategoryName.
            JSONObject row = new JSONObject().put("Id", p.getString("Id")).put("Type", p.getString("Type"))
                    .put("TradeTitle", p.optString("TradeTitle")).put("LatinTradeTitle", p.optString("LatinTradeTitle"))
                    .put("Description", description(p, lang)).put("LatinDescription", p.optString("LatinDescription"))
                    .put("Address", p.optString("Address")).put("LatinAddress", p.optString("LatinAddress"))
                    .put("CategoryName", pick(categories.get(p.getInt("CategoryId")), "Name", lang))
                    .put("Phone", p.optString("Phone")).put("Mobile", p.optString("Mobile")).put("LogoURL", p.optString("LogoURL"))
                    .put("distance", myLat == null || myLng == null ? "0" : String.format(Locale.ROOT, "%.3f", distance.get(p)));
            rows.add(row);
        }
        return rows;
    }

    /** posts.aspx object: the one post with the given id, or nothing. */
    private List<JSONObject> post(Map<String, String> q, int lang) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        // A missing or non-numeric id looks up Id 0; if no such post exists, the answer is [].
        JSONObject p = posts.get(number(q.get("id")));
        if (p == null) return rows;
        JSONObject row = new JSONObject().put("Id", p.getString("Id")).put("Type", p.getString("Type"));
        for (String key : TEXT_KEYS) row.put(key, p.optString(key));
        // Replaces the Description copied from TEXT_KEYS with the one in the request's language.
        // An unknown city or area gives an empty name.
        row.put("Description", description(p, lang))
                .put("City", pick(cities.get(p.getInt("CityId")), "Title", lang))
                .put("Area", pick(area(p.getInt("AreaId")), "Title", lang))
                .put("Latitude", String.valueOf(p.getDouble("Latitude"))).put("Longitude", String.valueOf(p.getDouble("Longitude")));
        JSONArray images = new JSONArray(), contacts = new JSONArray();
        JSONArray urls = p.optJSONArray("Images");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            String url = urls.getString(i);
            // Thumbnails sit in a thumbs folder beside the image: a/b/c.png gives
            // a/b/thumbs/c.png, and a URL with no slash gives thumbs/ followed by the whole URL.
            int slash = url.lastIndexOf('/') + 1;
            images.put(new JSONObject().put("ImageURL", url)
                    .put("ThumbImageURL", url.substring(0, slash) + "thumbs/" + url.substring(slash)));
        }
        JSONArray given = p.optJSONArray("Contacts");
        for (int i = 0; given != null && i < given.length(); i++) {
            JSONObject c = given.getJSONObject(i);
            // The name is taken from data.contactTypes, keyed by the type number as text and
            // holding one name per language index.
            contacts.put(new JSONObject().put("ContactType", c.getInt("ContactType"))
                    .put("ContactTypeName", data.getJSONObject("contactTypes").getJSONArray(c.getString("ContactType")).getString(lang))
                    .put("ContactValue", c.getString("ContactValue")));
        }
        rows.add(row.put("Images", images).put("Contacts", contacts));
        return rows;
    }

    /** offer.aspx list: the offer categories with offers in the city, each with its count there. */
    private List<JSONObject> offerCategories(Map<String, String> q, int lang) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : list("offerCategories")) {
            // A city of 0 or none counts offers in every city; categories with no matching offer
            // are left out.
            int count = inCity(list("offers"), "OfferCategoryId", c.getInt("Id"), number(q.get("city"))).size();
            if (count == 0) continue;
            // FullName joins the directory category's name and the offer category's name as "A -
            // B"; an unknown CategoryId leaves A empty.
            rows.add(new JSONObject().put("Id", c.getInt("Id")).put("Name", pick(c, "Name", lang)).put("OfferCount", count)
                    .put("FullName", pick(categories.get(c.getInt("CategoryId")), "Name", lang) + " - " + pick(c, "Name", lang)));
        }
        return rows;
    }

    /** offer.aspx category_offers. */
    private List<JSONObject> offers(Map<String, String> q) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : inCity(list("offers"), "OfferCategoryId", number(q.get("category")), number(q.get("city")))) {
            rows.add(new JSONObject().put("Id", o.getInt("Id")).put("ImageUrl", o.getString("ImageUrl"))
                    .put("LargeImageUrl", o.getString("LargeImageUrl")).put("PostId", o.getInt("PostId")));
        }
        return rows;
    }

    /** job.aspx list: the job categories with jobs in the city, each with its count there. */
    private List<JSONObject> jobCategories(Map<String, String> q, int lang) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : list("jobCategories")) {
            int count = inCity(list("jobs"), "JobCategoryId", c.getInt("Id"), number(q.get("city"))).size();
            if (count > 0) rows.add(new JSONObject().put("Id", c.getInt("Id")).put("Name", pick(c, "Name", lang)).put("JobCount", count));
        }
        return rows;
    }

    /** job.aspx category_jobs. */
    private List<JSONObject> jobs(Map<String, String> q) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject j : inCity(list("jobs"), "JobCategoryId", number(q.get("category")), number(q.get("city")))) {
            // Both languages are always sent together, whatever lang says; PostId and CategoryId
            // go out as text.
            rows.add(new JSONObject().put("Id", j.getInt("Id")).put("Title", pick(j, "Title", 0)).put("LatinTitle", pick(j, "Title", 1))
                    .put("Description", pick(j, "Description", 0)).put("LatinDescription", pick(j, "Description", 1))
                    .put("PostId", String.valueOf(j.getInt("PostId"))).put("CategoryId", String.valueOf(j.getInt("JobCategoryId")))
                    .put("Email", j.optString("Email")).put("PhoneNumber", j.optString("PhoneNumber")));
        }
        return rows;
    }

    /** /directions/json: an L-shaped route (along the origin's latitude, then along the destination's longitude). */
    private static JSONObject directions(Map<String, String> q) throws JSONException {
        // origin and destination are "LAT,LNG" texts; if either is missing or unreadable, the
        // answer is ZERO_RESULTS with no routes.
        double[] from = point(q.get("origin")), to = point(q.get("destination"));
        if (from == null || to == null) return new JSONObject().put("status", "ZERO_RESULTS").put("routes", new JSONArray());
        // The route turns at the origin's latitude and the destination's longitude: from (32.9,
        // 13.1) to (32.8, 13.3) it turns at (32.9, 13.3).
        double[] corner = {from[0], to[1]};
        JSONArray steps = new JSONArray().put(step(from, corner)).put(step(corner, to));
        JSONObject leg = new JSONObject().put("steps", steps);
        JSONObject route = new JSONObject().put("legs", new JSONArray().put(leg));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
    }

    /** One step: a straight line from a to b through ROUTE_SEGMENTS - 1 intermediate points, as an encoded polyline. */
    private static JSONObject step(double[] a, double[] b) throws JSONException {
        StringBuilder points = new StringBuilder();
        // Each step is encoded on its own, starting from zero, so its first point is written whole
        // and the later points as differences from the previous one.
        long lastLat = 0, lastLng = 0;
        for (int i = 0; i <= ROUTE_SEGMENTS; i++) {
            // Coordinates are scaled by 100000 and rounded to the format's five decimals: 32.8682
            // becomes 3286820.
            long lat = Math.round((a[0] + (b[0] - a[0]) * i / ROUTE_SEGMENTS) * 1e5);
            long lng = Math.round((a[1] + (b[1] - a[1]) * i / ROUTE_SEGMENTS) * 1e5);
            encode(lat - lastLat, points);
            encode(lng - lastLng, points);
            lastLat = lat;
            lastLng = lng;
        }
        return new JSONObject().put("polyline", new JSONObject().put("points", points.toString()));
    }

    /** Appends one value in the encoded-polyline format. */
    private static void encode(long delta, StringBuilder out) {
        // The delta is doubled and, if negative, inverted, so the sign ends up in the lowest bit:
        // -1 gives 1, 1 gives 2, and -2 gives 3.
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            // Writes five bits at a time from the lowest, sets 0x20 on every chunk except the
            // last, and adds 63 to reach printable ASCII; the value 2 becomes the single character
            // 'A'.
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    // ---------------------------------------------------------------- helpers

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        // A missing key gives an empty list, so a section absent from the data file just answers
        // [].
        JSONArray array = data.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) items.add(array.getJSONObject(i));
        return items;
    }

    /** The items of the group (0 = all) whose post lies in the city (0 = all). */
    private List<JSONObject> inCity(List<JSONObject> items, String groupKey, int group, int city) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items) {
            // An item whose PostId names no post passes only when city is 0.
            JSONObject post = posts.get(item.optInt("PostId"));
            if ((group == 0 || item.optInt(groupKey) == group) && (city == 0 || post != null && post.optInt("CityId") == city)) found.add(item);
        }
        return found;
    }

    private JSONObject area(int id) throws JSONException {
        // Searches areas in file order: the first with a matching Id wins, and no match gives
        // null, which pick() turns into "".
        for (JSONObject a : list("areas")) if (a.getInt("Id") == id) return a;
        return null;
    }

    /** True when the category is the root one or lies below it. */
    private boolean within(int category, int root) {
        // Walks up the ParentId chain: with 12 under 5 under 1 and root 1, it goes 12, 5, 1 and
        // returns true. ParentId 0 or an unknown category ends the walk, and the cap of 10 steps
        // stops it on a cycle.
        for (int id = category, depth = 0; id != 0 && depth < 10; depth++) {
            if (id == root) return true;
            JSONObject c = categories.get(id);
            id = c == null ? 0 : c.optInt("ParentId");
        }
        return false;
    }

    private static boolean matches(JSONObject post, String keyword) {
        for (String key : new String[]{"TradeTitle", "LatinTradeTitle", "Description", "LatinDescription"}) {
            if (post.optString(key).toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    /** Description in the request language (lang index 0 = Arabic, 1 = English). */
    private static String description(JSONObject post, int lang) {
        return post.optString(lang == 0 ? "Description" : "LatinDescription");
    }

    /** One language out of an [Arabic, English] pair; "" when absent. */
    private static String pick(JSONObject item, String key, int lang) {
        JSONArray pair = item == null ? null : item.optJSONArray(key);
        // A pair shorter than the index also gives "".
        return pair == null ? "" : pair.optString(lang, "");
    }

    /** A whole number, or 0 for empty, placeholder or other non-numeric text. */
    private static int number(String value) {
        try {
            // Surrounding spaces are accepted, so "12 " gives 12, while "abc" or "1.5" gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Missing, unreadable, NaN or infinite text gives null; the caught RuntimeException covers
     * both trim() on null and NumberFormatException.
     */
    private static Double decimal(String value) {
        try {
            double d = Double.parseDouble(value.trim());
            return Double.isFinite(d) ? d : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "LAT,LNG" as two numbers, or null. */
    private static double[] point(String value) {
        // Exactly two comma-separated parts are needed: "32.9,13.1" gives {32.9, 13.1}, while
        // "32.9" or "1,2,3" gives null.
        String[] parts = value == null ? new String[0] : value.split(",");
        Double lat = parts.length == 2 ? decimal(parts[0]) : null, lng = parts.length == 2 ? decimal(parts[1]) : null;
        return lat == null || lng == null ? null : new double[]{lat, lng};
    }

    /** Great-circle distance in km (haversine). */
    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // asin of the square root of h turns the haversine back into the central angle, and the
        // radius turns the angle into km; one degree of latitude comes to about 111.2 km.
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }
}
