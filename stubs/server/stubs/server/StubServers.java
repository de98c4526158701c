/*
 * Stand-in for the app's servers on the loopback address: its JSON services (*.service.example,
 * HTTP port 80) in the shapes its parsers read, and SignInServices (HTTPS port 443). Answers come
 * from the JSON files in the data folder: property stubs.data, else env STUBS_DATA, else stubs/data.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts, once per JVM, two loopback servers: plain HTTP on port 80 handled by this class and
 * HTTPS on port 443 handled by SignInServices, with the key from stubs/stubs.p12. If a port is
 * already bound, that server is skipped rather than failing. Each request goes through a wrapper
 * that turns any thrown exception into a 500 carrying the exception text. On port 80, the path,
 * minus trailing slashes, picks a JSON file, which is read fresh on each request, and the result
 * is paged by offset or start and count or limit. Paths with no case fall to other(), which
 * answers 200 with the fixed PNG or a page naming the path.
 */
public class StubServers implements HttpHandler {

    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAHgAAABaCAIAAAD8YgW4AAAAkElEQVR42u3QQQ0AAAgEoOvfwApWsJwtnA82EpDq4UAUiBaNaNGiLYgWjWjRoi2IFo1o0aIRLRrRokUjWjSiRYtGtGhEixaNaNGIFi0a0aIRLVo0okUjWrRoRItGtGjRiBaNaNGiES0a0aJFI1o0okWLRrRoRIsWjWjRiBYtGtGiES1aNKJFI1q0aESLRvQXCyXBEI1c+g+MAAAAAElFTkSuQmCC");

    /** Once per JVM: Robolectric loads this class in each sandbox, so a system property marks the start. */
    public static synchronized void startOnce() {
        if (System.getProperty("stubs.started") != null) {
            return;
        }
        System.setProperty("stubs.started", "true");
        try {
            start(HttpServer.create(), 80, new StubServers());
            char[] password = "stubpass".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
            keyStore.load(new FileInputStream("stubs/stubs.p12"), password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
            keys.init(keyStore, password);
            // the first provider's TLS: the JDK's own fails to start under Robolectric's Conscrypt
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            start(https, 443, new SignInServices());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("stubs: serving ports 80 and 443 of the loopback address from " + dataDir());
    }

    private static void start(HttpServer server, int port, HttpHandler handler) throws IOException {
        try {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            System.out.println("stubs: port " + port + " taken: the stand-in servers run already");
            return;
        }
        server.createContext("/", ex -> {
            try {
                handler.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes());
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        JsonElement answer = answer(ex.getRequestURI().getPath().replaceAll("/+$", ""), q);
        if (answer != null) {
            json(ex, 200, answer);
        } else {
            other(ex);
        }
    }

    private JsonElement answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/portal/services/rest":
                return list(data("springboard.json"), q);
            case "/af12/api/af/home":
                // "live": true shows live.json's streams on the home screen, false the highlights
                JsonObject home = data("home.json").getAsJsonObject();
                home.add("live", home.get("live").getAsBoolean() ? data("live.json") : new JsonArray());
                return object("response", object("items", home));
            case "/af12/api/af/live":
                return list(data("live.json"), q);
            case "/af12/api/af/news":
                return list(data("news.json"), q);
            case "/af12/api/af/photo":
                return list(data("photo.json").getAsJsonObject().get("tabs"), q);
            case "/af12/api/af/photo/album":
                JsonElement albums = data("photo.json").getAsJsonObject().getAsJsonObject("albums").get(q.get("cat"));
                return list(albums == null ? new JsonArray() : albums, q);
            case "/af12/api/af/photo/list":
                return list(data("photo.json").getAsJsonObject().get("photos"), q);
            case "/af12/api/af/clip":
                return list(data("clip.json").getAsJsonObject().get("sections"), q);
            case "/af12/api/af/clip/list":
                return object("data", page(clips(q), q));
            case "/af12/api/af/week":
                return list(data("songquiz.json").getAsJsonObject().get("weeks"), q);
            case "/af12/api/af/songquiz":
                return list(songs(q.get("weekid")), q);
            case "/af12/api/af/profiles":
                return profiles(q.get("id"));
            case "/th/api/socialstream/all":
                return object("data", page(data("social.json").getAsJsonArray(), q));
        }
        return null;
    }

    /** A page of the list as {"response":{"items":{"data":[...]},"count_total":n}}. */
    private JsonObject list(JsonElement all, Map<String, String> q) {
        JsonObject response = object("items", object("data", page(all.getAsJsonArray(), q)));
        response.addProperty("count_total", all.getAsJsonArray().size());
        return object("response", response);
    }

    /** One page: offset or start, count or limit (all items when not given). */
    private JsonArray page(JsonArray all, Map<String, String> q) {
        int from = number(q, "offset", number(q, "start", 0));
        int count = number(q, "count", number(q, "limit", all.size()));
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private int number(Map<String, String> q, String key, int otherwise) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The clips of a section (cat), a week and a date range, the filters VideoApi sends. */
    private JsonArray clips(Map<String, String> q) throws IOException {
        JsonArray clips = new JsonArray();
        for (JsonElement e : data("clip.json").getAsJsonObject().getAsJsonArray("clips")) {
            JsonObject clip = e.getAsJsonObject();
            String date = clip.get("date").getAsString(), to = q.getOrDefault("end-date", "");
            if (wanted(q.get("cat"), clip, "cat") && wanted(q.get("week"), clip, "week")
                    && date.compareTo(q.getOrDefault("start-date", "")) >= 0 && (to.isEmpty() || date.compareTo(to) <= 0)) {
                clips.add(clip);
            }
        }
        return clips;
    }

    private boolean wanted(String filter, JsonObject item, String key) {
        return filter == null || filter.isEmpty() || filter.equals(item.get(key).getAsString());
    }

    /** A week's songs, each with the profile of its singer. */
    private JsonArray songs(String week) throws IOException {
        JsonElement songs = data("songquiz.json").getAsJsonObject().getAsJsonObject("songs").get(week);
        JsonArray answer = new JsonArray();
        for (JsonElement song : songs == null ? new JsonArray() : songs.getAsJsonArray()) {
            JsonObject entry = object("profiles", profiles(song.getAsJsonObject().get("profile").getAsString())
                    .getAsJsonObject("response").getAsJsonObject("items").getAsJsonArray("data").get(0));
            entry.add("song_quiz", song);
            answer.add(entry);
        }
        return answer;
    }

    /** All profiles, or the one with the id, each with the vote buttons; "score" carries the last update. */
    private JsonObject profiles(String id) throws IOException {
        JsonObject file = data("profiles.json").getAsJsonObject();
        JsonArray profiles = new JsonArray();
        for (JsonElement e : file.getAsJsonArray("profiles")) {
            e.getAsJsonObject().add("button", file.get("button"));
            if (id == null || id.equals(e.getAsJsonObject().get("id").getAsString())) {
                profiles.add(e);
            }
        }
        JsonObject items = object("data", profiles);
        JsonArray score = new JsonArray();
        score.add(object("lastupdate", file.get("lastupdate")));
        items.add("score", score);
        return object("response", object("items", items));
    }

    static String dataDir() {
        String env = System.getenv("STUBS_DATA");
        return System.getProperty("stubs.data", env != null ? env : "stubs/data");
    }

    /** Read on every request, so a changed file or data folder shows at once. */
    static JsonElement data(String name) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataDir(), name))) {
            return JsonParser.parseReader(in);
        }
    }

    /** Query or form parameters. */
    static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An image path: the placeholder PNG; any other path: a plain page naming it (the web pages the app shows). */
    static void other(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.matches(".*\\.(png|jpe?g|gif)")) {
            send(ex, 200, "image/png", PNG);
        } else {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        System.out.println("stubs: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
