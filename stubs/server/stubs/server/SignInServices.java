/*
 * Stand-in for the TrueID sign-in service over HTTPS (login page on www.trueid.net, token and
 * revoke on auth.trueid.net, profile on data.trueid.net) and for the Facebook Graph page lookup
 * (graph.facebook.com). Users come from the data folder's users.json, pages from pages.json; codes
 * and tokens are random and kept in memory.
 */
package stubs.server;

import static stubs.server.StubServers.json;
import static stubs.server.StubServers.object;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class SignInServices implements HttpHandler {

    /** A user's sign-in: root (made by the login page) or client (made by a code), with its live tokens. */
    static class Session {
        JsonObject profile;
        String client, access, refresh;
    }

    private final Map<String, Session> codes = new ConcurrentHashMap<String, Session>();
    private final Map<String, Session> tokens = new ConcurrentHashMap<String, Session>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = StubServers.params(ex.getRequestURI().getRawQuery());
        boolean post = ex.getRequestMethod().equals("POST");
        if (post) {
            q.putAll(StubServers.params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String path = ex.getRequestURI().getPath();
        if (String.valueOf(ex.getRequestHeaders().getFirst("Host")).startsWith("graph.")) {
            JsonElement page = StubServers.data("pages.json").getAsJsonObject().get(path.substring(1));
            json(ex, page != null ? 200 : 404, page != null ? page : object("error", object("message", new JsonPrimitive("unknown page"))));
        } else if (path.equals("/member/login") && !post) {
            // a plain form posting to its own URL, so the page's parameters come along
            StubServers.send(ex, 200, "text/html", ("<html><body><form method='post'>User <input name='username'><br>"
                    + "Password <input type='password' name='password'><br><input type='submit'></form></body></html>").getBytes());
        } else if (path.equals("/member/login")) {
            login(ex, q);
        } else if (path.equals("/rest/oauth2app/token")) {
            token(ex, q);
        } else if (path.equals("/profile/me")) {
            Session s = tokens.get(q.getOrDefault("access_token", ""));
            boolean live = s != null && s.client != null && s.access.equals(q.get("access_token"));
            json(ex, live ? 200 : 401, live ? s.profile : error("invalid access token", "โทเค็นไม่ถูกต้อง"));
        } else if (path.equals("/rest/oauth2app/revoke")) {
            for (String token : q.values()) {
                Session s = tokens.remove(token);
                if (s != null) {
                    tokens.remove(s.access);
                    tokens.remove(s.refresh);
                }
            }
            json(ex, 200, object("status", new JsonPrimitive("true")));
        } else {
            StubServers.other(ex);
        }
    }

    /**
     * Redirects to redirect_uri + "TrueIDProtocol?data=" + the result JSON: the root tokens and a
     * one-time code for the page's client (client_id and secret), or the error.
     */
    private void login(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject result = error("wrong username or password", "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง");
        for (JsonElement e : StubServers.data("users.json").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("username").getAsString().equals(q.get("username")) && user.get("password").getAsString().equals(q.get("password"))) {
                Session root = new Session();
                root.profile = user.getAsJsonObject("profile");
                issue(root);
                Session client = new Session();
                client.profile = root.profile;
                client.client = q.get("client_id") + " " + q.get("secret");
                String code = UUID.randomUUID().toString();
                codes.put(code, client);
                result = answer(root);
                result.addProperty("code", code);
            }
        }
        ex.getResponseHeaders().set("Location", q.getOrDefault("redirect_uri", "trueid://") + "TrueIDProtocol?data="
                + URLEncoder.encode(result.toString(), StandardCharsets.UTF_8));
        StubServers.send(ex, 302, "text/html", new byte[0]);
    }

    /** authorization_code: the code's client tokens; refresh_token: a new access token for a live refresh token. */
    private void token(HttpExchange ex, Map<String, String> q) throws IOException {
        Session s = null;
        if ("authorization_code".equals(q.get("grant_type"))) {
            s = codes.remove(q.getOrDefault("code", ""));
            if (s != null && !s.client.equals(q.get("client_id") + " " + q.get("client_secret"))) {
                s = null;
            }
        } else if ("refresh_token".equals(q.get("grant_type"))) {
            s = tokens.get(q.getOrDefault("refresh_token", ""));
            if (s != null && !s.refresh.equals(q.get("refresh_token"))) {
                s = null;
            }
        }
        if (s == null) {
            json(ex, 400, error("invalid grant", "คำขอไม่ถูกต้อง"));
        } else {
            issue(s);
            json(ex, 200, answer(s));
        }
    }

    /** A new access token (the old one dies), and a refresh token if there is none yet. */
    private void issue(Session s) {
        if (s.refresh == null) {
            s.refresh = UUID.randomUUID().toString();
            tokens.put(s.refresh, s);
        }
        if (s.access != null) {
            tokens.remove(s.access);
        }
        s.access = UUID.randomUUID().toString();
        tokens.put(s.access, s);
    }

    private static JsonObject answer(Session s) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", s.access);
        answer.addProperty("refresh_token", s.refresh);
        return answer;
    }

    /** The error shape LoginService reads: {"error":{"message":..,"messages":{"th":..}}}. */
    private static JsonObject error(String message, String th) {
        JsonObject error = object("messages", object("th", new JsonPrimitive(th)));
        error.addProperty("message", message);
        return object("error", error);
    }
}
