// Stand-in for the app's backend server (the real one can't be had): a small HTTP server on this machine.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers POST /manghe/&lt;group&gt;/&lt;name&gt; with the JSON the app reads, whatever Host the client
 * wrote, GET /img/&lt;name&gt;.png with a solid placeholder image (or an uploaded avatar) and
 * /page/&lt;name&gt; with that web page of data.json "pages" or a placeholder.
 * Paths under user/ need a live access token in the Authorization header, else HTTP 401.
 * State lives in {@link #state}, seeded from stubs/backend/data.json.
 */
public class BackendServer {

    /** One endpoint. Returns the reply object; may throw {@link Fail} for an err reply. */
    public interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    /** Thrown by handlers to answer {"err": code, "msg": text}. */
    public static class Fail extends RuntimeException {
        final int err;

        Fail(int err, String msg) {
            super(msg);
            this.err = err;
        }
    }

    // err codes the stand-in answers
    public static final int E_PARAM = 1001, E_LOGIN = 1002, E_CODE = 1003, E_EXISTS = 1004, E_NOUSER = 1005,
            E_SCORE = 1006, E_NOBOX = 1007, E_UNPAID = 1008, E_NOCARD = 1009, E_DONE = 1010, E_TOKEN = 1011,
            E_NOTFOUND = 1012, E_LIMIT = 1013;

    public final State state;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static BackendServer start(int port) throws IOException {
        return start(port, "stubs/backend/data.json");
    }

    /** Starts on the given port (0 = a free one), seeded from the data file at dataPath. */
    public static BackendServer start(int port, String dataPath) throws IOException {
        return new BackendServer(port, dataPath);
    }

    private BackendServer(int port, String dataPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State(dataPath, "http://127.0.0.1:" + http.getAddress().getPort());
        Session.register(this);
        Home.register(this);
        Pay.register(this);
        Cabinet.register(this);
        Shop.register(this);
        Mine.register(this);
        Activities.register(this);
        PoolCar.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value for the app's blind.server property. */
    public String url() {
        return state.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to this mobile (the outbox; nothing is sent), or null. */
    public String lastCode(String mobile) {
        synchronized (state) {
            State.Sms sms = state.outbox.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    /** Expires every access token of this user: the next user/ call answers 401. */
    public void expireTokens(String uid) {
        synchronized (state) {
            for (State.Token t : state.tokens.values()) if (t.uid.equals(uid)) t.expires = 0;
        }
    }

    /** The payment orders of a user, oldest first (tests set {@code paid = true} on one). */
    public List<State.PayOrder> payOrders(String uid) {
        synchronized (state) {
            return state.payOrdersOf(uid);
        }
    }

    void on(String path, Handler h) {
        handlers.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                image(ex, path.substring(5));
                return;
            }
            if (path.startsWith("/page/")) {
                // The activity pages with their commands are in data.json "pages"; others are a title alone.
                String html = State.str(State.obj(state.data, "pages"), path.substring(6).replace("/", ""));
                if (html.isEmpty()) html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + path.substring(6) + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = path.startsWith("/manghe/") ? handlers.get(path.substring(8)) : null;
            if (h == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call c = new Call(this, path.substring(8), ex);
            JsonObject reply;
            synchronized (state) {
                if (c.path.startsWith("user/")) {
                    State.Token t = state.tokens.get(c.token);
                    if (t == null || t.expires < System.currentTimeMillis() || !state.users.containsKey(t.uid)) {
                        send(ex, 401, "application/json", "{\"err\":401}".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    c.user = state.users.get(t.uid);
                }
                try {
                    reply = h.handle(c);
                } catch (Fail f) {
                    reply = fail(f.err, f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (state) {
            bytes = state.uploads.get(name);
        }
        if (bytes == null) bytes = png(PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length]);
        send(ex, 200, "image/png", bytes);
    }

    private static final int[] PALETTE = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x9575CD};

    /** A 64x64 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(12 + data.length).putInt(data.length);
        b.put(type.getBytes(StandardCharsets.US_ASCII)).put(data);
        CRC32 crc = new CRC32();
        crc.update(b.array(), 4, 4 + data.length);
        b.putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- reply helpers ----

    /** {"err":0, k1:v1, k2:v2, ...}; values go through Gson. */
    JsonObject ok(Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("err", 0);
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    JsonObject fail(int err, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("err", err);
        o.addProperty("msg", msg);
        o.addProperty("data", msg);
        return o;
    }

    JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** One request: path, JSON (or multipart) body, token and the signed-in user. */
    public static class Call {
        final BackendServer server;
        final State st;
        final String path;
        final String token;
        final JsonObject body;
        final Map<String, byte[]> files = new LinkedHashMap<>();
        State.User user;

        Call(BackendServer server, String path, HttpExchange ex) throws IOException {
            this.server = server;
            this.st = server.state;
            this.path = path;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            this.token = auth == null ? "" : auth.trim();
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject b = new JsonObject();
            if (type.startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9), b);
            } else if (raw.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) b = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // an empty form post or other non-JSON body reads as {}
                }
            }
            this.body = b;
        }

        private void multipart(byte[] raw, String boundary, JsonObject fields) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary.replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!m.find()) continue;
                if (headers.contains("filename=")) files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                else fields.addProperty(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int num(String key) {
            JsonElement e = body.get(key);
            try {
                return e == null || e.isJsonNull() ? 0 : e.getAsInt();
            } catch (RuntimeException x) {
                return 0;
            }
        }

        String[] list(String key) {
            JsonElement e = body.get(key);
            if (e == null || !e.isJsonArray()) return new String[0];
            JsonArray a = e.getAsJsonArray();
            String[] out = new String[a.size()];
            for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsString();
            return out;
        }

        /** The signed-in user (user/ paths), else the user named by Uid/uid in the body, or null. */
        State.User who() {
            if (user != null) return user;
            String id = str("Uid").isEmpty() ? str("uid") : str("Uid");
            return st.users.get(id);
        }

        /** Like {@link #who()} but fails when there is no such user. */
        State.User me() {
            State.User u = who();
            if (u == null) throw new Fail(E_NOUSER, "请先登录");
            return u;
        }

        JsonObject ok(Object... kv) {
            return server.ok(kv);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
