/*
 * Stand-in for the app's backend (the trading site's PHP API, its MWP gateway, the new gateway and
 * the statistics host), which can't be had here. It is not part of the app: a one-file program,
 *
 *   java -cp <fastjson2, netty-socketio and its jars> stubs/backend/Backend.java <data folder> <keystore.p12> <password>
 *
 * listening on 443 (TLS, with a certificate for the app's host names) and 80, at the address that
 * the hosts file beside it gives them: on each port one netty-socketio server, whose /socket.io/
 * is the app's IM sockets (websocket) and whose other requests go to the routes. The app reaches it by
 * JVM settings only (jdk.net.hosts.file maps the names to 127.0.0.1, javax.net.ssl.trustStore
 * trusts the certificate): see README. It answers from the JSON files of data/ beside it (their
 * top-level keys merged), computes what depends
 * on the request (the logged-in user, ids, pages, the code it sent) and keeps what the app posts.
 * SMS codes it "sends" are printed on its standard output.
 */

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Base64;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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

    /** A file (a picture, the app's package): its bytes as they are, with their type, not wrapped in JSON. */
    static Res file(String type, byte[] bytes) {
        return new Res(0, type, bytes);
    }

    static JSONObject data;
    static Path dataDir;
    /** Tokens are JWTs (the app reads their sub and exp), signed with a key made at start. */
    static final byte[] jwtKey = new byte[32];
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    /** MWP calls by API name; the PHP API and the new gateway by path. */
    static final Map<String, Function<Req, Res>> mwp = new HashMap<>();
    static final Map<String, Function<Req, Res>> php = new HashMap<>();

    public static void main(String[] args) throws Exception {
        data = new JSONObject();
        dataDir = Path.of(args[0]);
        try (var files = Files.list(Path.of(args[0]))) {
            for (Path file : files.sorted().toList()) {
                if (file.toString().endsWith(".json")) data.putAll(JSON.parseObject(Files.readString(file)));
            }
        }
        String ip = Files.readAllLines(Path.of(args[0]).resolveSibling("hosts")).stream()
                .filter(l -> !l.startsWith("#") && !l.isBlank()).findFirst().orElseThrow().split("\\s+")[0];
        random.nextBytes(jwtKey);
        routes();
        // one Netty server a port: socket.io on /socket.io/, every other request to handle()
        for (int port : new int[]{443, 80}) {
            Configuration config = new Configuration();
            config.setHostname(ip);
            config.setPort(port);
            config.setTransports(Transport.WEBSOCKET);
            config.setAllowCustomRequests(true);
            config.setHttpCompression(false);
            config.setMaxHttpContentLength(64 << 20);
            config.getSocketConfig().setReuseAddress(true);
            if (port == 443) {
                config.setKeyStore(new FileInputStream(args[1]));
                config.setKeyStorePassword(args[2]);
                config.setKeyStoreFormat("PKCS12");
                config.setSSLProtocol("TLS");
            }
            SocketIOServer server = new SocketIOServer(config);
            server.setPipelineFactory(new SocketIOChannelInitializer() {
                @Override
                protected void initChannel(Channel ch) throws Exception {
                    super.initChannel(ch);
                    ch.pipeline().addBefore(WRONG_URL_HANDLER, "routes", new SimpleChannelInboundHandler<FullHttpRequest>() {
                        @Override
                        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest ex) {
                            FullHttpResponse res;
                            try {
                                res = handle(ex);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.INTERNAL_SERVER_ERROR);
                            }
                            HttpUtil.setContentLength(res, res.content().readableBytes());
                            var sent = ctx.writeAndFlush(res);
                            if (!HttpUtil.isKeepAlive(ex)) sent.addListener(ChannelFutureListener.CLOSE);
                        }
                    });
                }
            });
            sockets(server);
            server.start();
            servers.add(server);
        }
        System.out.println("backend ready");
    }

    static FullHttpResponse handle(FullHttpRequest ex) {
        Req r = new Req();
        URI uri = URI.create(ex.uri());
        r.host = String.valueOf(ex.headers().get("Host")).replaceAll(":\\d+$", "");
        r.path = uri.getPath();
        ex.headers().forEach(h -> r.headers.putIfAbsent(h.getKey().toLowerCase(), h.getValue()));
        String body = ex.content().toString(StandardCharsets.UTF_8);
        readForm(uri.getRawQuery(), r.params);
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
        String type = "application/json; charset=utf-8";
        if (r.path.startsWith("/h5/")) {
            // MWP: /h5/<api>/<version>, the parameters as one JSON string under "data"
            String api = r.path.split("/")[2];
            JSONObject inner = JSON.parseObject(r.str("data"));
            r.params = inner == null ? new JSONObject() : inner;
            Res res = call(mwp.get(api), r);
            if (res == null) System.out.println("FAIL_SYS_API_NOT_FOUNDED " + api);
            JSONObject wrapped = new JSONObject();
            wrapped.put("ret", res == null ? "FAIL_SYS_API_NOT_FOUNDED" : res.status == 401 ? "FAIL_BIZ_SESSION_INVALID" : "SUCCESS");
            wrapped.put("data", res == null ? null : body(res));
            answer = wrapped;
        } else if (r.path.endsWith("/api/log/report")) {
            answer = JSONObject.of("code", 0);
        } else {
            String key = r.host.equals("file.tradesite.example") || r.host.equals("files.example") ? "file" : r.path.startsWith("/napi/") ? r.path.substring(5) : r.path.substring(1);
            Res res = call(php.get(key), r);
            if (res == null) {
                http = 404;
                answer = body(fail(404, "not found: " + r.path));
            } else if (res.status == 401) {
                http = 401;
                answer = body(res);
            } else if (res.data instanceof byte[]) {
                type = res.message;
                answer = res.data;
            } else {
                answer = body(res);
            }
        }
        System.out.println(ex.method() + " " + r.host + r.path + " -> " + http);
        byte[] out = answer instanceof byte[] bytes ? bytes : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(http), Unpooled.wrappedBuffer(out));
        res.headers().set("Content-Type", type);
        return res;
    }

    // --- socket.io: the IM host's "/" and "/user" namespaces and the www host's "/user", each
    // socket's user from its query's token (the IM login's or the app login's, both signed here) ---
    static final List<SocketIOServer> servers = new ArrayList<>();

    static JSONObject socketUser(SocketIOClient client) {
        return user("id", tokenUser(String.valueOf(client.getHandshakeData().getSingleUrlParam("token"))));
    }

    /** Sends an event to the "/" sockets of a user, on either port. */
    static void emit(String userId, String event, Object payload) {
        for (SocketIOServer server : servers) server.getNamespace("").getRoomOperations(userId).sendEvent(event, payload);
    }

    static void sockets(SocketIOServer server) {
        server.addConnectListener(client -> {
            JSONObject u = socketUser(client);
            System.out.println("SOCKET " + client.getHandshakeData().getHttpHeaders().get("Host") + " / " + (u == null ? "refused" : "user " + u.getString("id")));
            if (u == null) client.disconnect();
            else client.joinRoom(u.getString("id"));
        });
        // "/user": the bargain dot, from the bargains awaiting the user as seller or as buyer (a counter-offer)
        server.addNamespace("/user").addConnectListener(client -> {
            JSONObject u = socketUser(client);
            if (u == null) {
                client.disconnect();
                return;
            }
            int buyer = 0, seller = 0;
            for (Object o : list("bargains")) {
                JSONObject b = (JSONObject) o, goods = find("goods", "id", b.getString("goodsId"));
                if (!"1".equals(b.getString("bargainStatus"))) continue;
                if (u.getString("id").equals(b.getString("accountId")) && "3".equals(b.getString("progressStatus"))) buyer++;
                if (goods != null && u.getString("id").equals(goods.getString("accountId")) && "1".equals(b.getString("progressStatus"))) seller++;
            }
            client.sendEvent("message", JSONObject.of("operation", "notice-alert", "data", JSONObject.of("bargain_buyer", buyer, "bargain_seller", seller)));
        });
        // SocketIoUtils.sendMsg's actions (a JSON text: it emits fastjson objects), answered by their acks:
        // the unread count, a read message, the service's hours
        server.addEventListener("action", String.class, (client, payload, ack) -> {
            JSONObject a = JSON.parseObject(payload), u = socketUser(client), answer = JSONObject.of("status", 0, "message", "success");
            JSONArray sessions = new JSONArray();
            for (Object o : list("imSessions")) if (u.getString("id").equals(((JSONObject) o).getString("userId"))) sessions.add(o);
            switch (a.getString("action")) {
                case "unreadNum" -> answer.put("data", JSONObject.of("unread_num", sessions.stream().mapToInt(s -> ((JSONObject) s).getIntValue("unread_num")).sum()));
                case "messageRead" -> {
                    JSONObject m = find("imMessages", "msg_id", a.getJSONObject("data").getString("msg_id"));
                    for (Object o : sessions) {
                        JSONObject s = (JSONObject) o;
                        if (m == null || !s.getString("tid").equals(m.getJSONObject("data").getJSONObject("content").getString("to"))) continue;
                        s.put("unread_num", 0);
                        emit(u.getString("id"), "action", JSONObject.of("operation", "sessionUnreadNumUpdate", "data", JSONObject.of("session_id", s.getString("session_id"))));
                    }
                }
                case "kfStatus" -> {
                    JSONObject kf = data.getJSONObject("kfService");
                    String now = java.time.LocalTime.now().toString();
                    boolean working = now.compareTo(kf.getString("workFrom")) >= 0 && now.compareTo(kf.getString("workTo")) < 0;
                    answer.put("data", JSONObject.of("is_working", working ? "Y" : "N", "un_work_msg", working ? "" : kf.getString("unWorkMsg")));
                }
                default -> answer = JSONObject.of("status", 1, "message", "不支持的操作");
            }
            System.out.println("SOCKET action " + payload + " user " + u.getString("id") + " -> " + answer);
            ack.sendAckData(answer);
        });
        // a message the user sends into one of their sessions (SocketIoUtils.sendImMsg)
        server.addEventListener("chat", String.class, (client, payload, ack) -> {
            JSONObject m = JSON.parseObject(payload), u = socketUser(client);
            boolean member = list("imSessions").stream().anyMatch(o -> u.getString("id").equals(((JSONObject) o).getString("userId"))
                    && m.getString("to").equals(((JSONObject) o).getString("tid")));
            System.out.println("SOCKET chat to " + m.getString("to") + " user " + u.getString("id") + (member ? "" : " -> not a member"));
            ack.sendAckData(member ? JSONObject.of("status", 0, "data", deliver(m.getString("to"), u, m.getIntValue("type"), m.getString("body")))
                    : JSONObject.of("status", 1, "message", "会话不存在"));
        });
    }

    /**
     * A message into a session (by a socket, or by a route): kept, made each member's last message,
     * and sent to the other members as "message" (with its notification) and as a sessionUpdate
     * "action" (their session row, one more unread).
     */
    static JSONObject deliver(String tid, JSONObject from, int type, String body) {
        long now = System.currentTimeMillis();
        String id = "m-" + now + "-" + list("imMessages").size();
        JSONObject msg = JSONObject.of("msg_id", id, "timestamp", now, "data", JSONObject.of(
                "content", JSONObject.of("msg_id", id, "to", tid, "type", type, "body", body),
                "from", JSONObject.of("uid", "im" + from.getString("id"), "name", from.getString("nickname"), "icon", from.getString("avatar"))));
        list("imMessages").add(msg);
        for (Object o : list("imSessions")) {
            JSONObject s = (JSONObject) o;
            if (!tid.equals(s.getString("tid"))) continue;
            s.put("last_msg", JSONObject.of("message_id", id, "type", type, "body", body, "timestamp", now));
            if (from.getString("id").equals(s.getString("userId"))) continue;
            s.put("unread_num", s.getIntValue("unread_num") + 1);
            JSONObject push = msg.clone(), update = s.clone();
            push.put("notification", JSONObject.of("msg_id", id, "tid", tid, "title", s.getJSONObject("opposite_info").getString("name"),
                    "content", type == 0 ? body : "[新消息]"));
            update.put("data", msg.get("data"));
            emit(s.getString("userId"), "message", push);
            emit(s.getString("userId"), "action", JSONObject.of("operation", "sessionUpdate", "data", update));
        }
        return msg;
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
        // the games of start.json with their picker fields (initial, aliases, tag codes)
        java.util.function.Supplier<JSONArray> catalog = () -> {
            JSONArray out = new JSONArray();
            for (Object o : list("games")) {
                JSONObject game = ((JSONObject) o).clone();
                JSONObject extra = find("gameCatalog", "id", game.getString("id"));
                if (extra != null) extra.forEach(game::putIfAbsent);
                out.add(game);
            }
            return out;
        };
        // whether a goods item is of the game and category (empty: any) and its text or game names hold the words
        interface Match { boolean test(JSONObject g, String words, String gameId, String cateId); }
        Match goodsMatch = (g, words, gameId, cateId) -> {
            if (!gameId.isEmpty() && !gameId.equals(g.getString("gameId"))) return false;
            if (!cateId.isEmpty() && !cateId.equals(g.getString("cateId"))) return false;
            if (words.isEmpty()) return true;
            String text = g.getString("title") + " " + g.getString("subTitle");
            JSONObject game = find("games", "id", g.getString("gameId"));
            JSONObject extra = find("gameCatalog", "id", g.getString("gameId"));
            if (game != null) text += " " + game.getString("title");
            if (extra != null) text += " " + extra.getJSONArray("alias");
            return text.toLowerCase().contains(words.toLowerCase());
        };
        // the game picker: every game with its initial, aliases and tag codes, and the tags
        mwp.put("mwp.kjs_game.game.list", r -> ok(JSONObject.of("list", catalog.get(), "tags", list("gameTags"))));
        // the fast-recycle picker: the games that take fast recycle, and the tags
        mwp.put("mwp.kjs_game.fast_recycle.game.list", r -> {
            JSONArray games = new JSONArray();
            for (Object o : catalog.get()) if (((JSONObject) o).getBooleanValue("isFast")) games.add(o);
            return ok(JSONObject.of("list", games, "tags", list("gameTags")));
        });
        // a game's config: whether it takes fast recycle
        mwp.put("mwp.kjs_game.game.config.info", r -> {
            JSONObject game = find("gameCatalog", "id", r.str("gameId"));
            if (game == null) return fail(1, "游戏不存在");
            return ok(JSONObject.of("isFast", game.getBooleanValue("isFast"), "canRecycleChat", false, "gameUid", game.getString("gameUid")));
        });
        mwp.put("mwp.kjs_search.hot_search.list", r -> {
            JSONArray hot = new JSONArray(list("hotSearch"));
            hot.sort((a, b) -> ((JSONObject) b).getIntValue("sort") - ((JSONObject) a).getIntValue("sort"));
            return ok(JSONObject.of("list", hot));
        });
        // global search: the games that have goods matching the words, with their counts
        mwp.put("mwp.kjs_search.product.game.agg", r -> {
            JSONArray out = new JSONArray();
            for (Object o : catalog.get()) {
                JSONObject game = (JSONObject) o;
                int n = 0;
                for (Object g : list("goods")) if (goodsMatch.test((JSONObject) g, r.str("keywords"), game.getString("id"), "")) n++;
                if (n > 0) {
                    game.put("productTotal", n);
                    out.add(game);
                }
            }
            return ok(JSONObject.of("type", 0, "list", out));
        });
        // one game's search: its goods categories with the count of matching goods
        mwp.put("mwp.kjs_search.product.category.agg", r -> {
            JSONArray out = new JSONArray();
            for (Object o : list("goodsCategories")) {
                JSONObject cate = ((JSONObject) o).clone();
                int n = 0;
                for (Object g : list("goods")) if (goodsMatch.test((JSONObject) g, r.str("keywords"), r.str("gameId"), cate.getString("cateId"))) n++;
                if (n > 0) {
                    cate.put("productTotal", n);
                    cate.put("titleFull", cate.getString("title") + "(" + n + ")");
                    out.add(cate);
                }
            }
            return ok(JSONObject.of("type", 0, "list", out));
        });
        // whether a goods item has the filter screen's properties: [{p_uid, v_uid: ["min-max"] or value ids, isAllRequired}]
        java.util.function.BiPredicate<JSONObject, String> propertyMatch = (g, property) -> {
            JSONArray wanted = property.isEmpty() ? new JSONArray() : JSON.parseArray(property);
            JSONObject has = g.getJSONObject("properties") == null ? new JSONObject() : g.getJSONObject("properties");
            for (int i = 0; i < wanted.size(); i++) {
                JSONObject p = wanted.getJSONObject(i);
                JSONArray values = p.getJSONArray("v_uid");
                Object value = has.get(p.getString("p_uid"));
                if (value == null) return false;
                if (values.getString(0).matches("[\\d.]*-[\\d.]*")) {
                    String[] range = values.getString(0).split("-", 2);
                    double v = Double.parseDouble(value.toString());
                    if (!range[0].isEmpty() && v < Double.parseDouble(range[0]) || !range[1].isEmpty() && v > Double.parseDouble(range[1])) return false;
                } else {
                    JSONArray mine = value instanceof JSONArray a ? a : JSONArray.of(value.toString());
                    long n = values.stream().filter(v -> mine.contains(v)).count();
                    if (p.getIntValue("isAllRequired", 1) == 1 ? n < values.size() : n == 0) return false;
                }
            }
            return true;
        };
        // the goods list: words, game, category, price range, guarantee, client, properties, order; 10 a page
        mwp.put("mwp.kjs_search.product.search", r -> {
            JSONArray found = new JSONArray();
            for (Object o : list("goods")) {
                JSONObject g = (JSONObject) o;
                double price = g.getDoubleValue("price");
                if (!goodsMatch.test(g, r.str("keywords"), r.str("gameId"), r.str("cateId"))) continue;
                if (!r.str("priceStart").isEmpty() && price < Double.parseDouble(r.str("priceStart"))) continue;
                if (!r.str("priceEnd").isEmpty() && price > Double.parseDouble(r.str("priceEnd"))) continue;
                if (r.str("isIndemnity").equals("1") && !"1".equals(g.getString("isIndemnity"))) continue;
                if (!r.str("gameChannel").isEmpty() && !r.str("gameChannel").equals(g.getString("gameChannel"))) continue;
                if (!propertyMatch.test(g, r.str("property"))) continue;
                found.add(g);
            }
            switch (r.str("originOrder")) {
                case "price_asc" -> found.sort((a, b) -> Double.compare(((JSONObject) a).getDoubleValue("price"), ((JSONObject) b).getDoubleValue("price")));
                case "price_desc" -> found.sort((a, b) -> Double.compare(((JSONObject) b).getDoubleValue("price"), ((JSONObject) a).getDoubleValue("price")));
                case "upper_at_desc" -> found.sort((a, b) -> ((JSONObject) b).getString("upperAt").compareTo(((JSONObject) a).getString("upperAt")));
                default -> { }
            }
            int page = Math.max(1, r.num("page", 1));
            return ok(JSONObject.of("list", page(found, page, 10), "total", found.size(), "page", page));
        });
        // a game's filters: channels (with their guarantee options) and property filters
        mwp.put("mwp.kjs_product.product.filter.options", r -> {
            if (find("games", "id", r.str("gameId")) == null) return fail(1, "游戏不存在");
            JSONObject f = data.getJSONObject("gameFilters").getJSONObject(r.str("gameId"));
            return ok(f == null ? JSONObject.of("channelFilters", new JSONArray(), "normalFilters", new JSONArray()) : f.clone());
        });
        // the seller puts an own goods on sale up for fast recycle: kept, for the dealers to quote
        php.put("api/account/bid_recycle/create", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject g = find("goods", "id", r.str("goods_id"));
            if (g == null || !r.user.getString("id").equals(g.getString("accountId"))) return fail(1, "商品不存在");
            JSONObject game = find("gameCatalog", "id", g.getString("gameId"));
            if (!"on_sale".equals(g.getString("status")) || game == null || !game.getBooleanValue("isFast")) return fail(1, "该商品暂不支持极速回收");
            if (list("recycleBids").stream().anyMatch(o -> g.getString("id").equals(((JSONObject) o).getString("goodsId")))) return fail(1, "该商品已发布回收");
            list("recycleBids").add(JSONObject.of("goodsId", g.getString("id"), "accountId", r.user.getString("id"), "channel", r.str("x_channel_code")));
            return new Res(0, "发布回收成功，请等待商家报价", new JSONObject());
        });
    }

    /** Goods detail, buying and paying. */
    static void routesBuy() {
        // helpers of this area, kept inside its method
        java.util.function.BiFunction<JSONObject, java.math.BigDecimal, java.math.BigDecimal> ensureFee = (e, price) ->
                // a guarantee's fee: its rate (percent) of the price, at least its minimum
                price.multiply(e.getBigDecimal("feeRate")).divide(java.math.BigDecimal.valueOf(100), 2, java.math.RoundingMode.HALF_UP)
                        .max(e.getBigDecimal("minFee")).setScale(2);
        // the user's unused coupon that takes most off a goods, as the detail shows it
        java.util.function.BiFunction<JSONObject, JSONObject, JSONObject> bestCoupon = (g, user) -> {
            java.math.BigDecimal price = g.getBigDecimal("price");
            JSONObject best = null;
            for (Object o : list("coupons")) {
                JSONObject c = (JSONObject) o;
                if (user == null || !user.getString("id").equals(c.getString("accountId")) || c.getBooleanValue("used")) continue;
                if (price.compareTo(c.getBigDecimal("minAmount")) < 0) continue;
                if (best == null || c.getBigDecimal("amount").compareTo(best.getBigDecimal("amount")) > 0) best = c;
            }
            if (best == null) return JSONObject.of("status", "UNAVAILABLE");
            return JSONObject.of("status", "AVAILABLE", "couponCode", best.getString("couponCode"), "goodsAmount", price.setScale(2).toPlainString(),
                    "goodsAmountAfterDiscount", price.subtract(best.getBigDecimal("amount")).setScale(2).toPlainString());
        };
        // a goods as the detail pages read it, for this user (collected or not), or null
        java.util.function.BiFunction<String, JSONObject, JSONObject> buyGoods = (id, user) -> {
            JSONObject base = find("goods", "id", id);
            if (base == null) return null;
            JSONObject g = base.clone();
            JSONObject more = data.getJSONObject("goodsDetail").getJSONObject(id);
            if (more != null) g.putAll(more.clone());
            g.put("status", "on_sale".equals(base.getString("status")) ? "8" : "16");
            g.put("statusDesc", "on_sale".equals(base.getString("status")) ? "在售" : "已售出");
            JSONObject game = find("games", "id", base.getString("gameId"));
            g.put("gameName", game == null ? "" : game.getString("title"));
            g.put("gameImage", game == null ? "" : game.getString("logo"));
            int count = 0;
            for (Object o : list("users")) {
                JSONArray c = ((JSONObject) o).getJSONArray("collectGoods");
                if (c != null && c.contains(id)) count++;
            }
            g.put("collectedCount", count);
            JSONArray mine = user == null ? null : user.getJSONArray("collectGoods");
            g.put("isCollect", mine != null && mine.contains(id) ? "1" : "0");
            g.put("couponPrice", bestCoupon.apply(g, user));
            g.put("isBargaining", user != null && list("bargains").stream().anyMatch(o -> id.equals(((JSONObject) o).getString("goodsId"))
                    && user.getString("id").equals(((JSONObject) o).getString("accountId")) && "1".equals(((JSONObject) o).getString("bargainStatus"))) ? "1" : "0");
            return g;
        };
        java.util.function.BiFunction<Req, Boolean, Res> collect = (r, add) -> {
            if (r.user == null) return fail(401, "请先登录");
            if (find("goods", "id", r.str("goodsId")) == null) return fail(1, "商品不存在");
            JSONArray c = r.user.getJSONArray("collectGoods");
            if (c == null) r.user.put("collectGoods", c = new JSONArray());
            c.remove(r.str("goodsId"));
            if (add) c.add(r.str("goodsId"));
            return new Res(0, add ? "收藏成功" : "已取消收藏", new JSONObject());
        };
        // the user's offer on a goods, kept as their bargain on it (one a goods), awaiting the seller
        interface Offer { void keep(JSONObject user, JSONObject g, java.math.BigDecimal price); }
        Offer keepOffer = (user, g, offer) -> {
            list("bargains").removeIf(o -> user.getString("id").equals(((JSONObject) o).getString("accountId")) && g.getString("id").equals(((JSONObject) o).getString("goodsId")));
            list("bargains").add(JSONObject.of("goodsId", g.getString("id"), "accountId", user.getString("id"), "bargainStatus", "1", "progressStatus", "1",
                    "bargainPrice", offer.toPlainString(), "originPrice", g.getString("price"), "deadline", 86400));
        };
        java.util.function.BiFunction<String, JSONObject, JSONObject> buyOrder = (id, user) -> {
            JSONObject o = find("tradeOrders", "orderId", id);
            return o != null && o.getString("accountId").equals(user.getString("id")) ? o : null;
        };
        // the price of buying g with these guarantees and coupon codes (a JSONObject), or why it can't be had (a String)
        Function<Object[], Object> quote = a -> {
            JSONObject g = (JSONObject) a[0], user = (JSONObject) a[3];
            JSONArray vas = (JSONArray) a[1], codes = (JSONArray) a[2];
            java.math.BigDecimal price = g.getBigDecimal("price").setScale(2), insurance = java.math.BigDecimal.ZERO.setScale(2), discount = insurance;
            for (int i = 0; vas != null && i < vas.size(); i++) {
                JSONObject e = find("ensureTypes", "id", vas.getJSONObject(i).getString("typeId"));
                if (e == null || !"1".equals(g.getString("isIndemnity"))) return "所选保障服务不可用";
                insurance = insurance.add(ensureFee.apply(e, price));
            }
            String code = "";
            for (int i = 0; codes != null && i < codes.size(); i++) {
                JSONObject c = find("coupons", "couponCode", codes.getString(i));
                if (c == null || !user.getString("id").equals(c.getString("accountId")) || c.getBooleanValue("used") || price.compareTo(c.getBigDecimal("minAmount")) < 0)
                    return "优惠券不可用";
                discount = discount.add(c.getBigDecimal("amount")).setScale(2);
                code = c.getString("couponCode");
            }
            return JSONObject.of("goodsAmount", price.toPlainString(), "insuranceAmount", insurance.toPlainString(), "couponCode", code,
                    "goodsDiscountAmount", discount.toPlainString(), "insuranceDiscountAmount", "0.00",
                    "payableAmount", price.add(insurance).subtract(discount).toPlainString());
        };
        // goods detail: start.json's goods, with the detail fields of buy.json's goodsDetail
        mwp.put("mwp.kjs_product.product.detail", r -> {
            JSONObject g = buyGoods.apply(r.str("id"), r.user);
            return g == null ? fail(1, "商品不存在或已下架") : ok(g);
        });
        mwp.put("mwp.kjs_product.product.simple.detail", r -> {
            JSONObject g = buyGoods.apply(r.str("id"), r.user);
            if (g == null) return fail(1, "商品不存在或已下架");
            g.put("title", g.getString("subTitle"));
            g.put("payPrice", g.getString("price"));
            return ok(g);
        });
        mwp.put("mwp.kjs_product.product.bargain.detail", r -> {
            JSONObject b = null;
            for (Object o : list("bargains")) {
                JSONObject x = (JSONObject) o;
                if (r.user != null && r.str("id").equals(x.getString("goodsId")) && r.user.getString("id").equals(x.getString("accountId"))) b = x;
            }
            return ok(b == null ? new JSONObject() : b);
        });
        // a price offer: below the price, kept as the user's bargain on the goods, awaiting the seller
        mwp.put("mwp.kjs_product.bargain.submit", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject g = buyGoods.apply(r.str("goodsId"), r.user);
            if (g == null || !"8".equals(g.getString("status")) || !"1".equals(g.getString("isEnableBargain"))) return fail(1, "该商品不支持砍价");
            java.math.BigDecimal offer;
            try {
                offer = new java.math.BigDecimal(r.str("proposePrice"));
            } catch (NumberFormatException e) {
                return fail(1, "请输入正确的价格");
            }
            if (offer.signum() <= 0 || offer.compareTo(g.getBigDecimal("price")) >= 0) return fail(1, "出价需低于商品售价");
            keepOffer.keep(r.user, g, offer);
            return ok(new JSONObject());
        });
        mwp.put("mwp.kjs_user.user.shop.goods.collect.create", r -> collect.apply(r, true));
        mwp.put("mwp.kjs_user.user.shop.goods.collect.delete", r -> collect.apply(r, false));
        // the buy check: a verified name is needed to buy (KjsUtils.isNeedRealName: 100001)
        mwp.put("mwp.kjs_product.user.buy.check", r -> {
            if (r.user == null) return fail(401, "请先登录");
            return data.getJSONObject("realNames").containsKey(r.user.getString("id")) ? ok(new JSONObject())
                    : new Res(100001, "购买账号需先完成实名认证", JSONObject.of("title", "实名认证"));
        });
        // the e-sign (法大大) real-name verification: the page the user verifies the posted name and ID on
        mwp.put("mwp.kjs_user.user.certification", r -> {
            if (r.user == null) return fail(401, "请先登录");
            if (!r.str("trueName").matches("[\\u4e00-\\u9fa5·]{2,20}")) return fail(1, "请输入正确的姓名");
            if (!r.str("idNo").matches("\\d{17}[\\dXx]")) return fail(1, "请输入正确的身份证号");
            String no = "FDD" + r.user.getString("id") + System.currentTimeMillis();
            r.user.put("certification", JSONObject.of("trueName", r.str("trueName"), "idNo", r.str("idNo"), "certifyNo", no));
            return ok(JSONObject.of("url", data.getString("certificationPage") + "?certifyNo=" + no));
        });
        // the confirm page: rules, guarantees (priced from the goods), pay channels (by amount)
        mwp.put("mwp.kjs_support.site.rules.list", r -> {
            JSONArray out = new JSONArray();
            for (Object o : list("tradeRules")) {
                JSONObject x = (JSONObject) o;
                if (x.getString("gameId") == null || x.getString("gameId").equals(r.str("gameId"))) out.add(x);
            }
            return ok(out);
        });
        mwp.put("mwp.kjs_product.ensure.type.list", r -> {
            JSONObject g = buyGoods.apply(r.str("id"), r.user);
            if (g == null) return fail(1, "商品不存在或已下架");
            JSONArray out = new JSONArray();
            if ("1".equals(g.getString("isIndemnity"))) {
                for (Object o : list("ensureTypes")) {
                    JSONObject e = ((JSONObject) o).clone();
                    e.put("ensureFee", String.valueOf(ensureFee.apply(e, g.getBigDecimal("price"))));
                    out.add(e);
                }
            }
            return ok(out);
        });
        mwp.put("mwp.kjs_trade.pay.method_fold", r -> ok(data.getJSONObject("payFold")));
        mwp.put("mwp.kjs_trade.pay.channel", r -> {
            JSONArray channels = new JSONArray();
            java.math.BigDecimal amount = new java.math.BigDecimal(r.str("amount").isEmpty() ? "0" : r.str("amount"));
            for (Object o : list("payChannels")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("bizType").contains(r.str("bizType")) && amount.compareTo(c.getBigDecimal("maxAmount")) <= 0) channels.add(c.getString("method"));
            }
            return ok(JSONObject.of("channelList", channels));
        });
        // coupons (the new gateway): the user's coupons, and the price of an order with them
        php.put("/kjs-coupon/app-api/coupon/v1/query/pageCandidateCoupons", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONArray out = new JSONArray();
            for (Object o : list("coupons")) {
                JSONObject c = (JSONObject) o;
                if (!r.user.getString("id").equals(c.getString("accountId")) || c.getBooleanValue("used")) continue;
                JSONObject x = c.clone();
                x.put("usableNow", new java.math.BigDecimal(r.str("goodsAmount")).compareTo(c.getBigDecimal("minAmount")) >= 0);
                out.add(x);
            }
            return ok(JSONObject.of("list", out));
        });
        // a scene's coupons (after a registration, or a link's couponScene): the scene's templates the user has not had, given now; none to a visitor
        php.put("/kjs-marketing/app-api/marketing/v1/scene/coupons", r -> {
            if (r.user == null) return ok(new JSONArray());
            JSONArray out = new JSONArray();
            for (Object o : list("couponTemplates")) {
                JSONObject t = (JSONObject) o;
                if (!t.getString("sceneCode").equals(r.str("sceneCode")) || list("coupons").stream().anyMatch(c -> t.getString("templateId").equals(((JSONObject) c).getString("templateId"))
                        && r.user.getString("id").equals(((JSONObject) c).getString("accountId")))) continue;
                JSONObject c = t.clone();
                c.put("couponCode", "CP" + (1001 + list("coupons").size()));
                c.put("accountId", r.user.getString("id"));
                c.put("validFrom", java.time.LocalDate.now().toString());
                c.put("validUntil", java.time.LocalDate.now().plusDays(t.getIntValue("validDays")).toString());
                list("coupons").add(c);
                out.add(t);
            }
            return ok(out);
        });
        php.put("/kjs-product/app-api/product/v1/order/coupon/quote", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject g = buyGoods.apply(r.str("productId"), r.user);
            if (g == null) return fail(1, "商品不存在或已下架");
            Object q = quote.apply(new Object[]{g, r.params.getJSONArray("vasTypeList"), r.params.getJSONArray("buyerCouponCodes"), r.user});
            return q instanceof String ? fail(1, (String) q) : ok(q);
        });
        // the order: created from the goods and what the user chose, kept unpaid
        mwp.put("mwp.kjs_trade.order.create", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject g = buyGoods.apply(r.str("bizId"), r.user);
            if (g == null || !"8".equals(g.getString("status"))) return fail(1, "商品已售出或已下架");
            if (r.user.getString("id").equals(g.getString("accountId"))) return fail(1, "不能购买自己的商品");
            for (Object o : list("tradeOrders")) {
                JSONObject x = (JSONObject) o;
                if (g.getString("id").equals(x.getString("goodsId")) && x.getString("accountId").equals(r.user.getString("id")) && "unpaid".equals(x.getString("status"))
                        && r.str("bizType").equals(x.getString("bizType")))
                    return fail(231610103, "您已有该商品的待支付订单，请前往订单列表支付");
            }
            JSONObject price;
            if ("9".equals(r.str("bizType"))) {
                // a bargain order: the offer (bizParams' proposePrice), below the price, paid ahead
                java.math.BigDecimal offer;
                try {
                    offer = new java.math.BigDecimal(JSON.parseObject(r.str("bizParams")).getString("proposePrice")).setScale(2);
                } catch (RuntimeException e) {
                    return fail(1, "请输入正确的价格");
                }
                if (!"1".equals(g.getString("isEnableBargain"))) return fail(1, "该商品不支持砍价");
                if (offer.signum() <= 0 || offer.compareTo(g.getBigDecimal("price")) >= 0) return fail(1, "出价需低于商品售价");
                price = JSONObject.of("payableAmount", offer.toPlainString());
            } else {
                JSONObject couponRequest = r.params.getJSONObject("couponRequest");
                Object q = quote.apply(new Object[]{g, r.params.getJSONArray("vasTypeList"), couponRequest == null ? null : couponRequest.getJSONArray("buyerCouponCodes"), r.user});
                if (q instanceof String) return fail(1, (String) q);
                price = (JSONObject) q;
                if (couponRequest == null || price.getBigDecimal("payableAmount").compareTo(couponRequest.getBigDecimal("expectedPayAmount")) != 0)
                    return fail(1, "商品价格已变化，请重新确认订单");
            }
            JSONObject order = new JSONObject();
            order.put("orderId", String.valueOf(30001 + list("tradeOrders").size()));
            order.put("goodsId", g.getString("id"));
            order.put("accountId", r.user.getString("id"));
            order.put("price", g.getString("price"));
            order.put("quote", price);
            order.put("vasTypeList", r.params.getJSONArray("vasTypeList"));
            order.put("bizParams", r.str("bizParams"));
            order.put("bizType", r.str("bizType"));
            order.put("status", "unpaid");
            order.put("createdAt", System.currentTimeMillis());
            list("tradeOrders").add(order);
            return ok(JSONObject.of("orderId", order.getString("orderId")));
        });
        // the wallet is this stand-in's own ledger: it pays when the user's balance covers the amount, which it takes from the balance
        java.util.function.BiPredicate<JSONObject, java.math.BigDecimal> walletPays = (user, amount) -> {
            java.math.BigDecimal balance = new java.math.BigDecimal(user.getString("money"));
            if (balance.compareTo(amount) < 0) return false;
            user.put("money", balance.subtract(amount).toPlainString());
            return true;
        };
        mwp.put("mwp.kjs_trade.order.pay", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = buyOrder.apply(r.str("orderId"), r.user);
            if (order == null) return fail(1, "订单不存在");
            if (!"unpaid".equals(order.getString("status"))) return fail(1, "订单状态已变化");
            java.math.BigDecimal amount = order.getJSONObject("quote").getBigDecimal("payableAmount");
            String method = r.str("payMethod");
            if (!list("payChannels").stream().anyMatch(c -> method.equals(((JSONObject) c).getString("method"))) && !"wallet".equals(method))
                return fail(1, "不支持的支付方式");
            if ("wallet".equals(method) && !walletPays.test(r.user, amount))
                return fail(231610120, "钱包余额不足，请选择其他支付方式");
            order.put("payMethod", method);
            if ("wallet".equals(method)) {
                // a paid bargain order keeps the offer
                order.put("status", "paid");
                if ("9".equals(order.getString("bizType"))) keepOffer.keep(r.user, find("goods", "id", order.getString("goodsId")), amount);
            }
            // the pay order string for the payer's SDK (the QR code's link, JD's order, alipay's string); no payer here ever pays it
            String payResponse = switch (method) {
                case "wallet" -> "";
                case "native_wx_qr" -> "weixin://wxpay/bizpayurl?pr=" + order.getString("orderId");
                case "jingdong_app" -> JSONObject.of("orderId", order.getString("orderId"), "signData", "stand-in-" + amount.toPlainString()).toString();
                default -> "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + order.getString("orderId") + "&total_amount=" + amount.toPlainString();
            };
            return ok(JSONObject.of("orderId", order.getString("orderId"), "payResponse", payResponse));
        });
        // the older cashiers (PayOldActivity, ActivityChargeActivity, opened by a page's route) pay what the user owes, by its type: their
        // fine (fine_pay), a goods on sale (goods_buy, with its guarantee if is_bp; the middleman trade, 6), the guarantee of a goods they
        // bought (indemnity, by its order), a game's high estimate (high), their general order (general, 5). Each pay is an order, unpaid,
        // with what it answers once paid (its chat, a general order's delivery); null when there is nothing to pay
        Function<Req, JSONObject> oldPayOrder = r -> {
            String type = r.str("type"), id = r.str("id"), uid = r.user.getString("id");
            java.math.BigDecimal amount = null;
            JSONObject paid = new JSONObject(), g = null;
            switch (type) {
                case "fine_pay" -> {
                    JSONObject f = find("fines", "id", id);
                    if (f != null && uid.equals(f.getString("userId")) && !"paid".equals(f.getString("status"))) amount = f.getBigDecimal("price");
                }
                case "goods_buy", "6" -> {
                    g = buyGoods.apply(id, r.user);
                    if (g == null || !"8".equals(g.getString("status")) || uid.equals(g.getString("accountId"))) return null;
                    amount = g.getBigDecimal("price").setScale(2);
                    if ("1".equals(r.str("is_bp")) && "1".equals(g.getString("isIndemnity"))) amount = amount.add(ensureFee.apply(find("ensureTypes", "isDefaultSelected", "1"), amount));
                    paid = JSONObject.of("im_tid", "team-" + id, "isCreate", "Y");
                }
                case "indemnity" -> {
                    JSONObject o = buyOrder.apply(id, r.user), bought = o == null || o.getString("goodsId") == null ? null : find("goods", "id", o.getString("goodsId"));
                    if (bought != null && "paid".equals(o.getString("status")) && "1".equals(bought.getString("isIndemnity")) && !o.getBooleanValue("indemnityPaid"))
                        amount = ensureFee.apply(find("ensureTypes", "isDefaultSelected", "1"), o.getBigDecimal("price"));
                }
                case "high" -> {
                    id = r.str("game_id");
                    JSONObject config = find("estimateGames", "gameId", id);
                    if (config == null || !config.getJSONArray("estimateTypes").contains(1)) return null;
                    amount = config.getBigDecimal("highFee");
                    // the chat of the game's online appraiser, as the high estimate's page gets it
                    Req chat = new Req();
                    chat.user = r.user;
                    chat.params.put("gameId", id);
                    paid = (JSONObject) mwp.get("mwp.kjs_estimate.high.get.id").apply(chat).data;
                }
                case "general", "5" -> {
                    id = r.str("pay_order_id");
                    JSONObject o = find("generalOrders", "id", id);
                    if (o == null || !uid.equals(o.getString("userId")) || !"unpaid".equals(o.getString("status"))) return null;
                    amount = o.getBigDecimal("price");
                    paid = JSONObject.of("general_order_id", id, "delivery_method", o.getIntValue("deliveryMethod"));
                }
                default -> { }
            }
            if (amount == null) return null;
            String orderId = String.valueOf(30001 + list("tradeOrders").size());
            paid.put("order_id", orderId);
            return JSONObject.of("orderId", orderId, "accountId", uid, "bizType", type, "itemId", id, "goodsId", g == null ? null : id, "price", g == null ? null : g.getString("price"),
                    "quote", JSONObject.of("payableAmount", amount.setScale(2).toPlainString()), "status", "unpaid", "createdAt", System.currentTimeMillis(), "paid", paid);
        };
        // an older cashier's order paid (by the wallet, or the payer's notice): its fine is paid, its goods leaves sale, its bought order has
        // its guarantee, its general order is paid
        java.util.function.Consumer<JSONObject> settle = order -> {
            order.put("status", "paid");
            String id = order.getString("itemId");
            switch (order.getString("bizType")) {
                case "fine_pay" -> find("fines", "id", id).put("status", "paid");
                case "goods_buy", "6" -> find("goods", "id", id).put("status", "sold");
                case "indemnity" -> find("tradeOrders", "orderId", id).put("indemnityPaid", true);
                case "general", "5" -> find("generalOrders", "id", id).put("status", "paid");
                default -> { }
            }
        };
        // the wallet pays it when the balance covers it; alipay's SDK and WeChat's get its order, unpaid
        php.put("api/finance/pay/app_pay", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = oldPayOrder.apply(r);
            if (order == null) return fail(1, "订单不存在或已支付");
            String orderId = order.getString("orderId"), amount = order.getJSONObject("quote").getString("payableAmount");
            boolean wallet = "wallet".equals(r.str("pay_method")) || "1".equals(r.str("pay_type"));
            if (wallet && !walletPays.test(r.user, new java.math.BigDecimal(amount))) return fail(1, "钱包余额不足，请选择其他支付方式");
            list("tradeOrders").add(order);
            if (wallet) {
                settle.accept(order);
                return new Res(0, "支付成功", order.getJSONObject("paid"));
            }
            return ok(JSONObject.of("order_id", orderId, "payResponse", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderId + "&total_amount=" + amount,
                    "param", JSONObject.of("app_id", "stand-in", "partner_id", "stand-in", "prepay_id", orderId, "rand_str", orderId, "timestamp", System.currentTimeMillis() / 1000, "sign", "stand-in")));
        });
        // their other ways: the create makes the order for its way (PayOldActivity's pay_method, ActivityChargeActivity's pay_source), the
        // pay gives the link the app opens: alipay's (payData, fh_alipay's pay_info), or the gateway's page (source 32)
        php.put("api/finance/pay/create", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = oldPayOrder.apply(r);
            if (order == null) return fail(1, "订单不存在或已支付");
            order.put("payWay", r.str("pay_method").isEmpty() ? r.str("pay_source") : r.str("pay_method"));
            list("tradeOrders").add(order);
            return ok(JSONObject.of("order_id", order.getString("orderId")));
        });
        php.put("api/finance/pay/pay", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = buyOrder.apply(r.str("id"), r.user);
            if (order == null || order.getString("payWay") == null || !"unpaid".equals(order.getString("status"))) return fail(1, "订单不存在或已支付");
            String way = order.getString("payWay"), trade = "out_trade_no=" + order.getString("orderId") + "&total_amount=" + order.getJSONObject("quote").getString("payableAmount");
            return ok(JSONObject.of("param", "32".equals(way) ? data.getString("payGatewayPage") + "?" + trade
                    : JSONObject.of("fh_alipay".equals(way) ? "pay_info" : "payData", "alipays://platformapi/startapp?" + trade)));
        });
        // their check (on their return from the payer): a paid order answers as the wallet's pay does; the pay stand-ins leave it unpaid
        php.put("api/finance/sync/sync", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = buyOrder.apply(r.str("order_id"), r.user);
            if (order == null || order.getString("itemId") == null) return fail(231610106, "订单不存在");
            return "paid".equals(order.getString("status")) ? new Res(0, "支付成功", order.getJSONObject("paid")) : fail(231610103, "订单未支付，请重新支付");
        });
        // the payer's notice that an older cashier's order is paid (its out_trade_no): the app's pay stand-ins never pay, so only a test's own call sends it
        php.put("api/finance/pay/notify", r -> {
            JSONObject order = find("tradeOrders", "orderId", r.str("out_trade_no"));
            if (order == null || order.getString("itemId") == null || !"unpaid".equals(order.getString("status"))) return fail(1, "订单不存在或已支付");
            settle.accept(order);
            return ok(new JSONObject());
        });
        mwp.put("mwp.kjs_trade.order.paySync", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = buyOrder.apply(r.str("orderId"), r.user);
            if (order == null) return fail(231610106, "订单不存在");
            return "paid".equals(order.getString("status")) ? ok(JSONObject.of("orderId", order.getString("orderId"), "imTid", "team-" + order.getString("goodsId")))
                    : fail(231610103, "订单未支付，请重新支付");
        });
        // the unpaid order's page
        mwp.put("mwp.kjs_product.order.product.detail", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = buyOrder.apply(r.str("id"), r.user);
            if (order == null) return fail(1, "订单不存在");
            long left = 30 - (System.currentTimeMillis() - order.getLongValue("createdAt")) / 60000;
            if (left <= 0 || !"unpaid".equals(order.getString("status"))) return fail(120001, "订单已失效");
            JSONObject g = buyGoods.apply(order.getString("goodsId"), r.user);
            JSONObject price = order.getJSONObject("quote");
            g.put("goodsId", g.getString("id"));
            g.put("orderId", order.getString("orderId"));
            g.put("oldPrice", order.getString("price"));
            g.put("payableAmount", price.getString("payableAmount"));
            g.put("payRestMinutes", left);
            g.put("couponInfo", JSONObject.of("goodsCouponCode", price.getString("couponCode"),
                    "goodsDiscountAmount", price.getString("goodsDiscountAmount"), "insuranceDiscountAmount", price.getString("insuranceDiscountAmount")));
            return ok(g);
        });
        mwp.put("mwp.kjs_product.order.buy.preCheck", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject order = buyOrder.apply(r.str("orderId"), r.user);
            JSONObject g = buyGoods.apply(r.str("id"), r.user);
            if (order == null || g == null) return fail(1, "订单不存在");
            return ok(JSONObject.of("price", g.getString("price")));
        });
    }

    /** Estimates and selling. */
    static void routesEstimate() {
        // the estimate page: appraisers ranked by their estimates, the games open to each kind
        mwp.put("mwp.kjs_estimate.anchor.ranks", r -> {
            JSONArray ranks = new JSONArray(list("anchors"));
            ranks.sort((a, b) -> ((JSONObject) b).getIntValue("estimateNum") - ((JSONObject) a).getIntValue("estimateNum"));
            JSONArray out = new JSONArray();
            for (int i = 0; i < Math.min(r.num("size", 20), ranks.size()); i++) {
                JSONObject a = ranks.getJSONObject(i);
                out.add(JSONObject.of("id", a.getString("id"), "nickname", a.getString("nickname"), "avatar", a.getString("avatar"), "game", a.getString("game")));
            }
            return ok(JSONObject.of("list", out));
        });
        mwp.put("mwp.kjs_estimate.release_config.game.list", r -> {
            JSONArray games = new JSONArray();
            for (Object o : list("estimateGames")) {
                JSONObject config = (JSONObject) o;
                JSONObject game = find("games", "id", config.getString("gameId"));
                if (game == null || !config.getJSONArray("estimateTypes").contains(r.num("estimateType", 0))) continue;
                JSONObject g = game.clone();
                g.put("gameType", config.getJSONArray("gameType"));
                g.put("initial", config.getString("initial"));
                g.put("is_estimate", config.getJSONArray("estimateTypes").contains(0) ? "1" : "0");
                g.put("is_estimate_high", config.getJSONArray("estimateTypes").contains(1) ? "1" : "0");
                games.add(g);
            }
            return ok(JSONObject.of("list", games, "tags", list("estimateTags")));
        });
        // the high estimate: the game's explanation, then an online appraiser's chat
        mwp.put("mwp.kjs_estimate.high.explain", r -> {
            JSONObject config = find("estimateGames", "gameId", r.str("gameId"));
            if (config == null || !config.getJSONArray("estimateTypes").contains(1)) return fail(1, "该游戏暂未开放高级鉴定");
            return ok(JSONObject.of("content", config.getString("explain")));
        });
        mwp.put("mwp.kjs_estimate.high.get.id", r -> {
            if (r.user == null) return fail(401, "请先登录");
            for (Object o : list("anchors")) {
                JSONObject a = (JSONObject) o;
                if (r.str("gameId").equals(a.getString("gameId")) && a.getBooleanValue("online")) {
                    return ok(JSONObject.of("im_tid", a.getString("imTid"), "isCreate", "Y", "user_team_type", "estimate_high", "user_team_source", a.getString("id")));
                }
            }
            return fail(1, "当前暂无鉴定师在线，请稍后再试");
        });
        // an estimate's report, for its result poster
        mwp.put("mwp.kjs_estimate.report.info", r -> {
            JSONObject e = find("estimateReports", "id", r.str("estimateId"));
            if (e == null || r.num("estimateType", 0) != e.getIntValue("estimateType")) return fail(1, "鉴定报告不存在");
            JSONObject out = e.clone();
            JSONObject game = find("games", "id", e.getString("gameId"));
            out.put("game", JSONObject.of("gameName", game == null ? "" : game.getString("title"), "gameImage", game == null ? "" : game.getString("logo")));
            out.put("appraiserName", e.getString("editName"));
            out.put("appraiserHead", e.getString("editHead"));
            return ok(out);
        });
        // the resale dialog: the user's finished estimates and purchased accounts, a page at a time
        mwp.put("mwp.kjs_estimate.report.list", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONArray mine = new JSONArray();
            for (Object o : list("estimateReports")) {
                JSONObject e = (JSONObject) o;
                if (!r.user.getString("id").equals(e.getString("userId")) || r.num("estimateType", 0) != e.getIntValue("estimateType")
                        || !r.str("status").isEmpty() && !r.str("status").equals(e.getString("status"))) continue;
                JSONObject item = e.clone();
                JSONObject game = find("games", "id", e.getString("gameId"));
                item.put("gameInfo", JSONObject.of("gameId", e.getString("gameId"), "gameName", game == null ? "" : game.getString("title"), "gameImage", game == null ? "" : game.getString("logo")));
                mine.add(item);
            }
            return ok(estimatePage(mine, r));
        });
        mwp.put("mwp.kjs_product.user.buy.page", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONArray mine = new JSONArray();
            for (Object o : list("buyOrders")) {
                JSONObject b = (JSONObject) o;
                if (r.user.getString("id").equals(b.getString("userId")) && (r.str("orderStatus").isEmpty() || r.str("orderStatus").equals(b.getString("orderStatus")))) mine.add(b);
            }
            return ok(estimatePage(mine, r));
        });
        // the sell page: games, the deal count, the user's latest draft
        mwp.putIfAbsent("mwp.kjs_product.product.home_order_num", r -> {
            int sold = 0;
            for (Object o : list("goods")) if ("sold".equals(((JSONObject) o).getString("status"))) sold++;
            return ok(JSONObject.of("num", data.getJSONObject("sellConfig").getIntValue("orderBase") + sold));
        });
        mwp.put("mwp.kjs_product.product.release.draft.latest", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject draft = null;
            for (Object o : list("sellDrafts")) if (r.user.getString("id").equals(((JSONObject) o).getString("userId"))) draft = (JSONObject) o;
            return ok(draft == null ? JSONObject.of("found", false) : JSONObject.of("found", true, "draft", draft));
        });
        // publishing: the config, the sell check (real name first), the game's publish page version
        mwp.put("mwp.kjs_product.publish_version_config", r -> ok(JSONObject.of("identityVerifyEnabled", data.getJSONObject("sellConfig").getBooleanValue("identityVerifyEnabled"))));
        mwp.put("mwp.kjs_product.user.sell.check", r -> {
            if (r.user == null) return fail(401, "请先登录");
            // a verified name, kept under "realNames" (user id -> name) as the buy check reads it
            JSONObject names = data.getJSONObject("realNames");
            if ((names == null || !names.containsKey(r.user.getString("id"))) && !list("realNamedUsers").contains(r.user.getString("id"))) {
                return fail(data.getJSONObject("sellConfig").getIntValue("realNameStatus"), "出售账号前请先完成实名认证");
            }
            return ok(new JSONObject());
        });
        mwp.putIfAbsent("mwp.kjs_user.user.realName", r -> {
            if (r.user == null) return fail(401, "请先登录");
            if (!r.str("trueName").matches("[\\u4e00-\\u9fa5·]{2,20}")) return fail(1, "请输入正确的姓名");
            if (!r.str("idNo").matches("\\d{17}[\\dXx]")) return fail(1, "请输入正确的身份证号");
            if (data.getJSONObject("realNames") == null) data.put("realNames", new JSONObject());
            data.getJSONObject("realNames").put(r.user.getString("id"), JSONObject.of("trueName", r.str("trueName"), "idNo", r.str("idNo")));
            return new Res(0, "实名认证成功", new JSONObject());
        });
        // the accounts to put up (GoodsAccountActivity): the user's goods on sale, each already applied for, and their completed
        // purchases, which they can put on sale (type purchased, as the sell page's resale names them)
        php.put("api/account/goods/my_sell", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONArray out = new JSONArray();
            interface Row { void add(String id, String gameId, String title, String isCreate, String type); }
            Row row = (id, gameId, title, isCreate, type) -> {
                JSONObject game = find("games", "id", gameId);
                out.add(JSONObject.of("id", id, "game_id", gameId, "game_name", game.getString("title"), "game_thumb", game.getString("logo"), "title", title,
                        "is_create", isCreate, "type", type));
            };
            for (Object o : list("goods")) {
                JSONObject g = (JSONObject) o;
                if (r.user.getString("id").equals(g.getString("accountId")) && "on_sale".equals(g.getString("status"))) row.add(g.getString("id"), g.getString("gameId"), g.getString("title"), "N", "goods");
            }
            for (Object o : list("buyOrders")) {
                JSONObject b = (JSONObject) o;
                if (r.user.getString("id").equals(b.getString("userId")) && "5".equals(b.getString("orderStatus"))) row.add(b.getString("id"), b.getString("gameId"), b.getString("subTitle"), "Y", "purchased");
            }
            return ok(out);
        });
        mwp.put("mwp.kjs_product.product.release.game.version", r -> {
            if (find("games", "id", r.str("gameId")) == null) return fail(1, "游戏不存在");
            JSONObject v = find("publishVersions", "gameId", r.str("gameId"));
            return ok(JSONObject.of("version", v == null ? 1 : v.getIntValue("version")));
        });
    }

    /** One page (param "page", from 1) of a list, with its pagination. */
    static JSONObject estimatePage(JSONArray all, Req r) {
        int size = 15, page = Math.max(1, r.num("page", 1));
        return JSONObject.of("list", page(all, page, size), "pagination", JSONObject.of("page", page, "size", size, "total", all.size()));
    }

    /** One page (from 1) of a list's rows. */
    static JSONArray page(JSONArray rows, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
        return out;
    }

    /** Messages and chat, the my tab, wallet, login screens and settings. */
    static void routesMy() {
        // the rows of a list that belong to the user (and, if shared, those with no userId)
        class My {
            static JSONArray mine(Req r, String listName, boolean shared) {
                JSONArray out = new JSONArray();
                for (Object o : list(listName)) {
                    String owner = ((JSONObject) o).getString("userId");
                    if (r.user.getString("id").equals(owner) || (shared && owner == null)) out.add(o);
                }
                return out;
            }
        }
        // SMS codes of the account screens, by scene and number; verify codes they are traded for
        Map<String, String> sceneCodes = new ConcurrentHashMap<>();
        Map<String, String> verifyCodes = new ConcurrentHashMap<>();
        mwp.put("mwp.kjs_user.user.send", r -> {
            String mobile = r.str("passport");
            if (!mobile.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
            if ("exist".equals(r.str("type")) && user("mobile", mobile) == null) return fail(1, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1_000_000));
            sceneCodes.put(r.str("scene") + ":" + mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return new Res(0, "验证码已发送", new JSONObject());
        });
        mwp.put("mwp.kjs_user.user.verifyCode", r -> {
            String key = r.str("scene") + ":" + r.str("passport");
            if (r.str("captcha").isEmpty() || !r.str("captcha").equals(sceneCodes.get(key))) return fail(1, "验证码错误");
            sceneCodes.remove(key);
            String verifyCode = Long.toHexString(random.nextLong());
            verifyCodes.put(verifyCode, key);
            return ok(JSONObject.of("verifyCode", verifyCode));
        });
        // the captcha screen's login (the PHP API): the code its resend sent (scene login) is checked as the MWP login checks its own,
        // and used up when it logs in
        php.put("api/account/user/login", r -> {
            String key = "login:" + r.str("passport"), code = sceneCodes.get(key);
            if (code != null) codes.put(r.str("passport"), code);
            Res res = mwp.get("mwp.kjs_auth.auth.login").apply(r);
            if (res.status == 0) sceneCodes.remove(key);
            return res;
        });
        mwp.put("mwp.kjs_user.account.resetPassword", r -> {
            String key = verifyCodes.get(r.str("verifyCode"));
            if (key == null || !key.startsWith("password:")) return fail(1, "验证已失效，请重新验证手机号");
            JSONObject u = user("mobile", key.substring(9));
            if (u == null) return fail(1, "账号不存在");
            if (!r.str("password").matches("\\S{6,20}")) return fail(1, "密码长度为6-20位");
            verifyCodes.remove(r.str("verifyCode"));
            u.put("password", r.str("password"));
            return new Res(0, "密码设置成功", new JSONObject());
        });
        mwp.put("mwp.kjs_user.user.bindMobile", r -> {
            if (r.user == null) return fail(401, "请先登录");
            String key = verifyCodes.get(r.str("verifyCode"));
            if (key == null || !key.equals("change_mobile:" + r.user.getString("mobile"))) return fail(1, "验证已失效，请重新验证原手机号");
            String mobile = r.str("mobile");
            if (!r.str("captcha").equals(sceneCodes.get("change_mobile:" + mobile))) return fail(1, "验证码错误");
            if (user("mobile", mobile) != null) return fail(1, "该手机号已绑定其他账号");
            sceneCodes.remove("change_mobile:" + mobile);
            verifyCodes.remove(r.str("verifyCode"));
            r.user.put("mobile", mobile);
            return new Res(0, "手机号更换成功", new JSONObject());
        });
        // notice settings: sms, mobile (calls) and personal notices, on unless the user turned them off
        mwp.put("mwp.kjs_user.notice.setting.get", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject set = r.user.getJSONObject("noticeSettings");
            JSONArray out = new JSONArray();
            for (String type : new String[]{"sms", "mobile", "personal"}) {
                out.add(JSONObject.of("noticeType", type, "enable", set == null || set.getString(type) == null ? "1" : set.getString(type)));
            }
            return ok(out);
        });
        mwp.put("mwp.kjs_user.notice.setting.save", r -> {
            if (r.user == null) return fail(401, "请先登录");
            if (!r.str("noticeType").matches("sms|mobile|personal") || !r.str("enable").matches("[01]")) return fail(1, "参数错误");
            JSONObject set = r.user.getJSONObject("noticeSettings");
            if (set == null) r.user.put("noticeSettings", set = new JSONObject());
            set.put(r.str("noticeType"), r.str("enable"));
            return new Res(0, "1".equals(r.str("enable")) ? "已开启" : "已关闭", new JSONObject());
        });
        mwp.put("mwp.kjs_auth.auth.logout", r -> r.user == null ? fail(401, "请先登录") : new Res(0, "退出成功", new JSONObject()));
        // nickname (the PHP API)
        php.put("api/account/user/set_nickname", r -> {
            if (r.user == null) return fail(401, "请先登录");
            String nickname = r.str("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 16) return fail(1, "昵称为1-16个字");
            r.user.put("nickname", nickname);
            return new Res(0, "修改成功", new JSONObject());
        });
        // system notices: those for everyone and those for the user, newest first, 10 a page
        mwp.put("mwp.kjs_user.notice.systemNotice.list", r -> {
            if (r.user == null) return fail(401, "请先登录");
            return ok(JSONObject.of("list", page(My.mine(r, "systemNotices", true), r.num("page", 1), 10)));
        });
        mwp.put("mwp.kjs_user.notice.systemNotice.latest", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONArray notices = My.mine(r, "systemNotices", true);
            return ok(JSONObject.of("systemNotice", notices.isEmpty() ? new JSONObject() : notices.get(0)));
        });
        // the question row: buyers' questions on the user's goods, the unread count and the latest
        mwp.put("mwp.kjs_product.question.info", r -> {
            if (r.user == null) return ok(JSONObject.of("isOpen", "0"));
            JSONArray questions = My.mine(r, "goodsQuestions", false);
            JSONObject out = questions.isEmpty() ? new JSONObject() : questions.getJSONObject(0).clone();
            out.put("isOpen", "1");
            out.put("count", questions.stream().filter(q -> !((JSONObject) q).getBooleanValue("read")).count());
            return ok(out);
        });
        // a scene's questionnaire (the message tab's): its page's link, pending for a user until handed out once, then an empty link
        mwp.put("mwp.kjs_user.user.questionnaire.get", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject q = find("questionnaires", "requestScene", r.str("requestScene"));
            JSONArray had = r.user.getJSONArray("questionnaires");
            if (had == null) r.user.put("questionnaires", had = new JSONArray());
            if (q == null || had.contains(q.getString("link"))) return ok(JSONObject.of("link", ""));
            had.add(q.getString("link"));
            return ok(JSONObject.of("link", q.getString("link")));
        });
        for (Object o : list("questionnaires")) {
            php.put(URI.create(((JSONObject) o).getString("link")).getPath().substring(1),
                    r -> file("text/html; charset=utf-8", ((JSONObject) o).getString("page").getBytes(StandardCharsets.UTF_8)));
        }
        // a goods' state (a notice's goods_picture jump opens its poster when it is on sale: 8)
        mwp.put("mwp.kjs_product.user.product.status", r -> {
            JSONObject g = find("goods", "id", r.str("id"));
            if (g == null) return fail(1, "商品不存在");
            return ok(JSONObject.of("id", g.getString("id"), "status", "on_sale".equals(g.getString("status")) ? 8 : 16));
        });
        // wallet: statement, fines, the cash-out settings, accounts and cash-out
        mwp.put("mwp.kjs_user.finance.business.list", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONArray rows = My.mine(r, "financeRecords", false);
            return ok(JSONObject.of("list", page(rows, r.num("page", 1), 10), "pagination", JSONObject.of("total", rows.size())));
        });
        mwp.put("mwp.kjs_user.finance.fine.page", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONArray rows = new JSONArray();
            for (Object o : My.mine(r, "fines", false)) {
                if (!"paid".equals(((JSONObject) o).getString("status"))) rows.add(o);
            }
            return ok(JSONObject.of("list", page(rows, r.num("page", 1), 10)));
        });
        mwp.put("mwp.kjs_user.finance.cash.setting", r -> ok(data.getJSONObject("cashSetting")));
        mwp.put("mwp.kjs_user.finance.cashAccount.getBankInfo", r -> {
            for (Object o : list("bankBins")) {
                JSONObject bin = (JSONObject) o;
                if (r.str("accountNo").replace(" ", "").startsWith(bin.getString("prefix"))) return ok(JSONObject.of("bankTitle", bin.getString("bankTitle")));
            }
            return fail(1, "未识别的银行卡，请选择银行");
        });
        mwp.put("mwp.kjs_user.finance.cashAccount.aliBanks", r -> ok(JSONObject.of("list", list("banks"))));
        mwp.put("mwp.kjs_user.finance.change.establishAccount", r -> {
            if (r.user == null) return fail(401, "请先登录");
            String type = r.str("type"), no = r.str("accountNo").replace(" ", "");
            if (r.str("truename").isEmpty() || no.isEmpty()) return fail(1, "请填写完整信息");
            if (r.user.getString("truename") != null && !r.user.getString("truename").equals(r.str("truename"))) return fail(1, "姓名与实名信息不一致");
            JSONObject account = r.user.getJSONObject("cashAccount");
            if (account == null) r.user.put("cashAccount", account = new JSONObject());
            if ("ali".equals(type)) {
                account.put("aliNo", no);
            } else if ("bank".equals(type)) {
                if (!no.matches("\\d{12,19}")) return fail(1, "请填写正确的银行卡号");
                if (r.str("bankTitle").isEmpty()) return fail(1, "请选择银行");
                account.put("bankNo", no);
                account.put("bankTitle", r.str("bankTitle"));
            } else {
                return fail(1, "不支持的账户类型");
            }
            r.user.put("truename", r.str("truename"));
            return new Res(0, "添加成功", new JSONObject());
        });
        mwp.put("mwp.kjs_user.finance.cash.establish", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject account = r.user.getJSONObject("cashAccount");
            String field = "bank".equals(r.str("type")) ? "bankNo" : "aliNo";
            if (account == null || !r.str("accountNo").equals(account.getString(field))) return fail(1, "请先添加提现账号");
            java.math.BigDecimal money, balance = new java.math.BigDecimal(r.user.getString("money"));
            try {
                money = new java.math.BigDecimal(r.str("money")).setScale(2, java.math.RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                return fail(1, "请输入正确的提现金额");
            }
            if (money.signum() <= 0) return fail(1, "请输入正确的提现金额");
            if (money.compareTo(balance) > 0) return fail(1, "可提现余额不足");
            java.math.BigDecimal cash = new java.math.BigDecimal(r.user.getString("cash") == null ? "0" : r.user.getString("cash"));
            r.user.put("money", balance.subtract(money).toPlainString());
            r.user.put("cash", cash.add(money).toPlainString());
            JSONArray records = data.getJSONArray("financeRecords");
            if (records == null) data.put("financeRecords", records = new JSONArray());
            records.add(0, JSONObject.of("userId", r.user.getString("id"), "title", "提现到" + ("bank".equals(r.str("type")) ? account.getString("bankTitle") : "支付宝"),
                    "money", "-" + money.toPlainString(), "time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
            return new Res(0, "提现申请已提交，预计1-3个工作日到账", new JSONObject());
        });
        // the IM host: login with the user's IM token, the conversation list; and entering a chat
        php.put("client/user/login", r -> {
            JSONObject u = null;
            for (Object o : list("users")) if (imToken(((JSONObject) o).getString("id")).equals(r.str("im_token"))) u = (JSONObject) o;
            if (u == null || !data.getString("imAppKey").equals(r.str("app_key"))) return fail(1, "IM登录失败");
            return ok(JSONObject.of("token", token(u.getString("id")), "accid", "im" + u.getString("id")));
        });
        php.put("client/session/list", r -> {
            if (r.user == null) return fail(401, "请先登录");
            return ok(JSONObject.of("list", page(My.mine(r, "imSessions", false), r.num("page", 1), r.num("size", 30))));
        });
        // a group of the user's sessions (a chat push, a notice's team jump): its tid, name and type
        php.put("client/team/info", r -> {
            if (r.user == null) return fail(401, "请先登录");
            for (Object o : My.mine(r, "imSessions", false)) {
                JSONObject s = (JSONObject) o;
                if (s.getString("tid").equals(r.str("tid"))) {
                    JSONObject info = s.getJSONObject("opposite_info");
                    return ok(JSONObject.of("tid", s.getString("tid"), "name", info.getString("name"), "ext", info.getString("ext")));
                }
            }
            return fail(1, "群组不存在");
        });
        php.put("api/user/chat/enter", r -> {
            if (r.user == null) return fail(401, "请先登录");
            JSONObject session = null;
            for (Object o : My.mine(r, "imSessions", false)) {
                JSONObject s = (JSONObject) o;
                if (r.str("im_tid").isEmpty() ? s.getJSONObject("opposite_info").getString("ext") == null : r.str("im_tid").equals(s.getString("tid"))) session = s;
            }
            if (session == null && !r.str("im_tid").isEmpty()) return fail(1, "会话不存在");
            return ok(JSONObject.of("tid", session == null ? "kf-" + r.user.getString("id") : session.getString("tid")));
        });
        // the detail's (safety) and the seller's (product_launch) service teams: the user's chat with that team
        php.put("api/user/chat/enter_product_launch", r -> {
            if (r.user == null) return fail(401, "请先登录");
            if (!r.str("user_team_type").matches("safety|product_launch")) return fail(1, "客服类型错误");
            return ok(JSONObject.of("tid", r.str("user_team_type") + "-" + r.user.getString("id")));
        });
    }

    /** Web pages, push and share. */
    static void routesWeb() {
        // a share the user made (ShareUtils' record after a platform was picked): kept, and printed
        php.put("api/misc/share/record", r -> {
            JSONObject record = JSONObject.of("user", r.user == null ? "" : r.user.getString("id"),
                    "game_id", r.str("game_id"), "group", r.str("group"), "channel", r.str("channel"));
            list("shareRecords").add(record);
            System.out.println("share record " + record);
            return ok(JSONObject.of("count", list("shareRecords").size()));
        });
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
        // the file host: every path is a placeholder picture, one solid shape in a light colour of its own
        php.put("file", r -> {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.getHSBColor((r.path.hashCode() & 0xff) / 255f, 0.25f, 0.95f));
            g.fillRoundRect(0, 0, 120, 120, 24, 24);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return file("image/png", png.toByteArray());
        });
        mwp.put("mwp.kjs_support.site.version.latest", r -> {
            JSONObject latest = latestVersion();
            return newer(latest.getString("version"), r.str("version")) ? ok(latest) : fail(1, "已是最新版本");
        });
        // the package at the URL the version names: a zip the stand-in makes, holding the version
        php.put(java.net.URI.create(data.getJSONObject("version").getString("downloadUrl")).getPath().substring(1), r -> {
            java.io.ByteArrayOutputStream apk = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("assets/version"));
                zip.write(latestVersion().getString("version").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return file("application/vnd.android.package-archive", apk.toByteArray());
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
                if (!r.str("captcha").equals(codes.get(mobile))) return fail(1, "验证码错误");
                codes.remove(mobile);
                if (u == null) {
                    // an unknown number that proves it is reachable gets a new account
                    u = new JSONObject();
                    u.put("id", String.valueOf(10001 + list("users").size()));
                    u.put("accountId", u.getString("id"));
                    u.put("mobile", mobile);
                    u.put("nickname", "用户" + mobile.substring(7));
                    u.put("avatar", "https://file.tradesite.example/avatar/" + u.getString("id") + ".png");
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
            // the user's IM account, derived from the id
            u.put("imAccid", "im" + u.getString("id"));
            u.put("imToken", imToken(u.getString("id")));
            u.put("imAppKey", data.getString("imAppKey"));
            // whether the user has a verified name (settings' 实名认证 row)
            u.put("hasTrueName", data.getJSONObject("realNames").containsKey(u.getString("id")) ? "Y" : "N");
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
                    sales.add(JSONObject.of("goodsId", g.getString("id"), "image", g.getString("homeImage"),
                            "desc", "刚刚成交 " + (game == null ? "" : game.getString("title")) + " " + g.getString("title") + " ¥" + g.getString("price")));
                }
            }
            return ok(JSONObject.of("list", sales));
        });
        mwp.put("mwp.kjs_estimate.report.all.nums", r -> ok(JSONObject.of("nums", list("estimates").size())));
        php.put("api/misc/home/sale_protection", r -> ok(data.getJSONObject("saleProtection")));
        // the middleman's check (担保中介, the chat's buy card): a verified name is needed, as for buying
        php.put("api/account/goods/buy_check", r -> {
            if (r.user == null) return fail(401, "请先登录");
            return data.getJSONObject("realNames").containsKey(r.user.getString("id")) ? ok(new JSONObject())
                    : new Res(100001, "使用担保中介需先完成实名认证", JSONObject.of("title", "实名认证"));
        });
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

    /** A user's IM token (what the IM login takes): derived from the id with the signing key, so every user has one. */
    static String imToken(String userId) {
        return "imt-" + java.util.HexFormat.of().formatHex(sign("im:" + userId), 0, 8);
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

    /** The version data/ names, or the one the newer-version setting (a file data/newer-version, see README) holds. */
    static JSONObject latestVersion() {
        JSONObject latest = data.getJSONObject("version").clone();
        try {
            latest.put("version", Files.readString(dataDir.resolve("newer-version")).trim());
        } catch (IOException e) {
            // no setting: the app's own version
        }
        return latest;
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
