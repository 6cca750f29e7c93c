/*
 * Every request goes through one loopback context and is routed by path and query in handle. Paths
 * under /pic/ are streamed from classpath resources. api.php with act=motion reads its
 * form-encoded body for the account check. The /top, vod list and vod detail routes build JSON
 * from the catalogue, and anything else gets code 404 inside an HTTP 200 reply.
 */
package stub;

import com.cyrano.tvlauncher.utils.CryptoUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server and its account (VIP) service, on loopback. Every answer is
 * computed from catalogue.json beside it; posters are the solid-colour PNGs in pic/. The account
 * service always answers unpaid: nothing here makes a user VIP.
 */
public class ApiServer {
    private final HttpServer server;
    private final JsonArray titles;
    private final String accountKey;

    /**
     * @param port       0 for a free one
     * @param accountKey the key that the app's Constant.kd setting holds (submission method 1)
     */
    public ApiServer(int port, String accountKey) throws IOException {
        this.accountKey = accountKey;
        try (InputStream in = ApiServer.class.getResourceAsStream("/catalogue.json")) {
            titles = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/pic/")) {
            try (InputStream in = ApiServer.class.getResourceAsStream(path)) {
                if (in == null) {
                    send(exchange, 404, "image/png", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
            }
            return;
        }
        JsonObject reply = new JsonObject();
        JsonObject detail = find(query.get("ids"));
        if (path.equals("/api.php") && "motion".equals(query.get("act"))) {
            reply = motion(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (path.endsWith("/top")) {
            JsonArray data = new JsonArray();
            for (JsonElement title : titles) {
                if (title.getAsJsonObject().get("top").getAsBoolean()) {
                    data.add(recommendInfo(title.getAsJsonObject()));
                }
            }
            reply.addProperty("code", 200);
            reply.add("data", data);
        } else if (path.endsWith("/vod/") && "list".equals(query.get("ac"))) {
            JsonArray data = new JsonArray();
            for (JsonElement title : titles) {
                JsonObject t = title.getAsJsonObject();
                String zm = query.get("zm");
                // With zm present this is a substring search on titles. Otherwise it needs an
                // exact class match, so a request with neither parameter matches nothing.
                if (zm != null ? str(t, "title").contains(zm) : str(t, "class").equals(query.get("class"))) {
                    data.add(vodDataInfo(t));
                }
            }
            reply.addProperty("code", 200);
            reply.add("data", data);
        } else if (path.endsWith("/vod/") && "detail".equals(query.get("ac")) && detail != null) {
            reply = videoDetailInfo(detail);
        } else {
            reply.addProperty("code", 404);
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The account service: a request whose data the key decrypts is answered unpaid. */
    private JsonObject motion(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        // A missing or undecryptable data field decrypts to an empty string and takes the 106
        // branch.
        if (!CryptoUtil.decrypt(params.get("data"), accountKey).startsWith("token=")) {
            reply.addProperty("code", 106);
            return reply;
        }
        JsonObject account = new JsonObject();
        // The expiry is one day in the past, which is what makes every account read as unpaid.
        account.addProperty("vip", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000)));
        account.addProperty("Try", 0);
        account.addProperty("Clientmode", 1);
        reply.addProperty("code", 200);
        reply.addProperty("msg", CryptoUtil.encrypt(account.toString(), accountKey));
        return reply;
    }

    private JsonObject recommendInfo(JsonObject t) {
        JsonObject info = new JsonObject();
        info.add("id", t.get("id"));
        info.addProperty("tjinfo", str(t, "title"));
        info.addProperty("tjpicur", pic(t));
        info.addProperty("tjurl", link(t));
        info.addProperty("tjtype", str(t, "class"));
        info.addProperty("state", str(t, "state"));
        return info;
    }

    private JsonObject vodDataInfo(JsonObject t) {
        JsonObject info = new JsonObject();
        info.addProperty("title", str(t, "title"));
        info.addProperty("pic", pic(t));
        info.addProperty("nextlink", link(t));
        info.addProperty("state", str(t, "state"));
        info.addProperty("is_finish", str(t, "is_finish"));
        info.addProperty("score", str(t, "score"));
        info.addProperty("type", str(t, "class").toUpperCase());
        info.addProperty("blurb", str(t, "blurb"));
        return info;
    }

    /** The detail carries the intro alone; the longer blurb is only in the lists. */
    private JsonObject videoDetailInfo(JsonObject t) {
        JsonObject info = new JsonObject();
        info.addProperty("code", 200);
        info.addProperty("title", str(t, "title"));
        info.addProperty("intro", t.has("intro") ? str(t, "intro") : str(t, "blurb"));
        info.addProperty("raing", str(t, "score"));
        info.addProperty("is_finish", str(t, "is_finish"));
        info.addProperty("pubtime", str(t, "pubtime"));
        JsonArray area = new JsonArray();
        area.add(str(t, "area"));
        info.add("area", area);
        info.add("type", t.get("type"));
        JsonArray sources = new JsonArray();
        for (JsonElement count : t.getAsJsonArray("episodes")) {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= count.getAsInt(); i++) {
                JsonObject episode = new JsonObject();
                episode.addProperty("title", "第" + i + "集");
                list.add(episode);
            }
            JsonObject source = new JsonObject();
            source.add("list", list);
            sources.add(source);
        }
        info.add("video_list", sources);
        return info;
    }

    private JsonObject find(String id) {
        for (JsonElement title : titles) {
            if (str(title.getAsJsonObject(), "id").equals(id)) {
                return title.getAsJsonObject();
            }
        }
        return null;
    }

    private String pic(JsonObject t) {
        return url() + "/pic/" + str(t, "id") + ".png";
    }

    private static String link(JsonObject t) {
        return "?ac=detail&ids=" + str(t, "id");
    }

    private static String str(JsonObject t, String key) {
        return t.has(key) ? t.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows, which is the case for the empty
        // 404 image reply.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
