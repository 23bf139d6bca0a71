/*
 * Stand-in for the app's backend (the trading site's PHP API, its MWP gateway, the new gateway and
 * the statistics host), which can't be had here. It is not part of the app: a one-file program,
 *
 *   java -cp <fastjson2 jar> stubs/backend/Backend.java <data folder> <keystore.p12> <password>
 *
 * listening on 443 (TLS, with a certificate for the app's host names) and 80, at the address that
 * the hosts file beside it gives them. The app reaches it by
 * JVM settings only (jdk.net.hosts.file maps the names to 127.0.0.1, javax.net.ssl.trustStore
 * trusts the certificate): see README. It answers from the JSON files of data/ beside it (their
 * top-level keys merged), computes what depends
 * on the request (the logged-in user, ids, pages, the code it sent) and keeps what the app posts.
 * SMS codes it "sends" are printed on its standard output.
 */

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Base64;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** One request as the handlers see it: its parameters, and the user its token belongs to. */
    static final class Req {
        String host, path;
        JSONObject params = new JSONObject();
        Map<String, String> headers = new HashMap<>();
        JSONObject user;

        String str(String key) {
            Object v = params.get(key);
            return v == null ? "" : v.toString();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A handler's answer: a business status, a message and the data. */
    static final class Res {
        final int status;
        final String message;
        final Object data;

        Res(int status, String message, Object data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }
    }

    static Res ok(Object data) {
        return new Res(0, "success", data);
    }

    static Res fail(int status, String message) {
        return new Res(status, message, new JSONObject());
    }

    static JSONObject data;
    /** Tokens are JWTs (the app reads their sub and exp), signed with a key made at start. */
    static final byte[] jwtKey = new byte[32];
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    /** MWP calls by API name; the PHP API and the new gateway by path. */
    static final Map<String, Function<Req, Res>> mwp = new HashMap<>();
    static final Map<String, Function<Req, Res>> php = new HashMap<>();

    public static void main(String[] args) throws Exception {
        data = new JSONObject();
        try (var files = Files.list(Path.of(args[0]))) {
            for (Path file : files.sorted().toList()) {
                if (file.toString().endsWith(".json")) data.putAll(JSON.parseObject(Files.readString(file)));
            }
        }
        String ip = Files.readAllLines(Path.of(args[0]).resolveSibling("hosts")).stream()
                .filter(l -> !l.startsWith("#") && !l.isBlank()).findFirst().orElseThrow().split("\\s+")[0];
        random.nextBytes(jwtKey);
        routes();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, args[2].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", ex -> {
                try {
                    handle(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ex.sendResponseHeaders(500, -1);
                }
            });
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        System.out.println("backend ready");
    }

    static void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        r.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        readForm(ex.getRequestURI().getRawQuery(), r.params);
        if (body.startsWith("{")) {
            r.params.putAll(JSON.parseObject(body));
        } else {
            readForm(body, r.params);
        }
        String auth = r.headers.getOrDefault("authorization", "");
        if (auth.startsWith("Bearer ")) {
            r.user = user("id", tokenUser(auth.substring(7)));
        }
        Object answer;
        int http = 200;
        if (r.path.startsWith("/h5/")) {
            // MWP: /h5/<api>/<version>, the parameters as one JSON string under "data"
            String api = r.path.split("/")[2];
            JSONObject inner = JSON.parseObject(r.str("data"));
            r.params = inner == null ? new JSONObject() : inner;
            Res res = call(mwp.get(api), r);
            JSONObject wrapped = new JSONObject();
            wrapped.put("ret", res == null ? "FAIL_SYS_API_NOT_FOUNDED" : res.status == 401 ? "FAIL_BIZ_SESSION_INVALID" : "SUCCESS");
            wrapped.put("data", res == null ? null : body(res));
            answer = wrapped;
        } else if (r.path.endsWith("/api/log/report")) {
            answer = JSONObject.of("code", 0);
        } else {
            String key = r.path.startsWith("/napi/") ? r.path.substring(5) : r.path.substring(1);
            Res res = call(php.get(key), r);
            if (res == null) {
                http = 404;
                answer = body(fail(404, "not found: " + r.path));
            } else if (res.status == 401) {
                http = 401;
                answer = body(res);
            } else {
                answer = body(res);
            }
        }
        System.out.println(ex.getRequestMethod() + " " + r.host + r.path + " -> " + http);
        byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Res call(Function<Req, Res> handler, Req r) {
        return handler == null ? null : handler.apply(r);
    }

    static JSONObject body(Res res) {
        JSONObject o = new JSONObject();
        o.put("status", res.status);
        o.put("success", res.status == 0);
        o.put("message", res.message);
        o.put("data", res.data);
        return o;
    }

    static void readForm(String raw, JSONObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    static JSONObject user(String key, String value) {
        if (value == null) return null;
        for (int i = 0; i < list("users").size(); i++) {
            JSONObject u = list("users").getJSONObject(i);
            if (value.equals(u.getString(key))) return u;
        }
        return null;
    }

    static JSONObject find(String listName, String key, String value) {
        for (int i = 0; i < list(listName).size(); i++) {
            JSONObject o = list(listName).getJSONObject(i);
            if (value.equals(o.getString(key))) return o;
        }
        return null;
    }

    /** The routes: each reads the request and the data. One method an area of the app. */
    static void routes() {
        routesStart();
        routesGoods();
        routesBuy();
        routesEstimate();
        routesMy();
        routesWeb();
    }

    /** Goods lists, search, filters and the game picker. */
    static void routesGoods() {
    }

    /** Goods detail, buying and paying. */
    static void routesBuy() {
    }

    /** Estimates and selling. */
    static void routesEstimate() {
    }

    /** Messages and chat, the my tab, wallet, login screens and settings. */
    static void routesMy() {
    }

    /** Web pages, push and share. */
    static void routesWeb() {
    }

    /** The start path: launch, login, user info and the home tab. */
    static void routesStart() {
        // the launch: splash banner and the home banners, system info, version check
        php.put("api_v2/misc/home/banner", r -> {
            JSONArray out = new JSONArray();
            for (Object o : list("banners")) {
                JSONObject b = (JSONObject) o;
                if (r.str("type").equals(b.getString("type")) && r.str("show").equals(b.getString("show"))) out.add(b);
            }
            return ok(out);
        });
        php.put("api_v1/system/core/info", r -> ok(data.getJSONObject("system")));
        mwp.put("mwp.kjs_support.site.version.latest", r -> {
            JSONObject latest = data.getJSONObject("version");
            return newer(latest.getString("version"), r.str("version")) ? ok(latest) : fail(1, "已是最新版本");
        });
        // login: an SMS code (printed here instead of sent), then the code or the password
        mwp.put("mwp.kjs_auth.captcha.send", r -> {
            String mobile = r.str("passport");
            if (!mobile.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return new Res(0, "验证码已发送", new JSONObject());
        });
        mwp.put("mwp.kjs_auth.auth.login", r -> {
            String mobile = r.str("passport");
            JSONObject u = user("mobile", mobile);
            boolean register = false;
            if (!r.str("captcha").isEmpty()) {
                if (!r.str("captcha").equals(codes.remove(mobile))) return fail(1, "验证码错误");
                if (u == null) {
                    // an unknown number that proves it is reachable gets a new account
                    u = new JSONObject();
                    u.put("id", String.valueOf(10001 + list("users").size()));
                    u.put("accountId", u.getString("id"));
                    u.put("mobile", mobile);
                    u.put("nickname", "用户" + mobile.substring(7));
                    u.put("money", "0.00");
                    list("users").add(u);
                    register = true;
                }
            } else if (u == null || !r.str("password").equals(u.getString("password"))) {
                return fail(1, "手机号或密码错误");
            }
            JSONObject out = new JSONObject();
            out.put("token", token(u.getString("id")));
            out.put("is_register", register ? "Y" : "N");
            return ok(out);
        });
        mwp.put("mwp.kjs_user.user.detail", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject u = r.user.clone();
            u.remove("password");
            return ok(u);
        });
        mwp.put("mwp.kjs_user.notice.push.registerPush", r -> {
            if (r.user == null) return fail(401, "请先登录");
            r.user.put("pushDevice", r.params);
            return ok(new JSONObject());
        });
        // the home tab: game grid, a game's detail, recent sales, the estimate count, recent games
        mwp.put("mwp.kjs_game.home.product.game", r -> ok(list("games")));
        mwp.put("mwp.kjs_game.home.game.detail", r -> {
            JSONObject game = find("games", "id", r.str("gameId"));
            return game == null ? fail(1, "游戏不存在") : ok(game);
        });
        mwp.put("mwp.kjs_product.hotspot.recent_sales", r -> {
            JSONArray sales = new JSONArray();
            for (Object o : list("goods")) {
                JSONObject g = (JSONObject) o;
                if ("sold".equals(g.getString("status"))) {
                    JSONObject game = find("games", "id", g.getString("gameId"));
                    sales.add(JSONObject.of("goodsId", g.getString("id"), "image", g.getString("image"),
                            "desc", "刚刚成交 " + (game == null ? "" : game.getString("title")) + " " + g.getString("title") + " ¥" + g.getString("price")));
                }
            }
            return ok(JSONObject.of("list", sales));
        });
        mwp.put("mwp.kjs_estimate.report.all.nums", r -> ok(JSONObject.of("nums", list("estimates").size())));
        mwp.put("mwp.kjs_user.user.recently.view.list", r -> {
            JSONArray games = new JSONArray();
            if (r.user != null && r.user.getJSONArray("browseGames") != null) games = r.user.getJSONArray("browseGames");
            return ok(JSONObject.of("browseGames", games));
        });
        mwp.put("mwp.kjs_user.user.recently.view.save", r -> {
            JSONObject game = find("games", "id", r.str("gameId"));
            if (r.user == null) return fail(401, "请先登录");
            if (game == null) return fail(1, "游戏不存在");
            JSONArray games = r.user.getJSONArray("browseGames");
            if (games == null) r.user.put("browseGames", games = new JSONArray());
            games.removeIf(g -> r.str("gameId").equals(((JSONObject) g).getString("gameId")));
            games.add(0, JSONObject.of("gameId", game.getString("id"), "gameName", game.getString("title"), "logo", game.getString("logo")));
            return ok(new JSONObject());
        });
    }

    static String token(String userId) {
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String body = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(JSONObject.of("sub", userId, "iat", now, "exp", now + 30 * 86400).toJSONString().getBytes(StandardCharsets.UTF_8));
        return body + "." + b64.encodeToString(sign(body));
    }

    /** The user id of a token this stand-in signed and that has not expired, else null. */
    static String tokenUser(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))) return null;
        JSONObject claims = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        return claims.getLongValue("exp") > System.currentTimeMillis() / 1000 ? claims.getString("sub") : null;
    }

    static byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether version a (dotted numbers) is newer than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
