// Stand-in for the app's backend server: its in-memory state, seeded from stubs/backend/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Everything the stand-in knows. Field names of the model classes are the JSON keys the app reads
 * (Gson writes them as they are); transient fields stay on the server. Handlers run one at a time
 * under a lock on this object.
 */
public class State {
    public final String base;
    /** The catalogue from data.json (boxes, goods, banners, activities...), image paths made absolute. */
    public final JsonObject data;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new HashMap<>();
    public final Map<String, String> refreshTokens = new HashMap<>();
    public final Map<String, Sms> outbox = new HashMap<>();
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    /** Recent draws of everybody, newest first: the app's barrage and marquee. */
    public final LinkedList<JsonObject> buyRecords = new LinkedList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final List<PoolCar.Car> cars = new ArrayList<>();
    /** Puzzle entries by "uid:itemId". */
    public final Map<String, Activities.Join> puzzleJoins = new LinkedHashMap<>();
    public final List<Activities.Collage> collages = new ArrayList<>();
    /** Replace with a seeded Random to make draws repeatable. */
    public Random random = new Random();
    public long tokenLifeMillis = 2 * 3600 * 1000L;
    /** Days the server's calendar runs ahead of this machine's (tests move it; 0 = today). */
    public static int dayOffset;
    private int seq = 100000;
    final Gson gson = new Gson();

    State(String dataPath, String base) throws IOException {
        this.base = base;
        JsonElement root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        this.data = absolute(root).getAsJsonObject();
        for (JsonElement e : arr(data, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = gson.fromJson(o, User.class);
            u.pwd = md5(o.get("password").getAsString());
            for (Map.Entry<String, JsonElement> b : obj(o, "boxes").entrySet()) u.unopened.put(Integer.parseInt(b.getKey()), b.getValue().getAsInt());
            // Boxes opened this week and the weeks before (the bless ranking).
            for (int w = 0; w < arr(o, "opens").size(); w++) u.add("open:week:" + Activities.week(-w), arr(o, "opens").get(w).getAsInt());
            for (JsonElement a : arr(o, "addresses")) {
                Address ad = gson.fromJson(a, Address.class);
                ad.Id = nextId();
                ad.Uid = u.Id;
                u.addresses.add(ad);
            }
            for (JsonElement t : arr(data, "newUserTickets")) giveTicket(u, t.getAsJsonObject());
            users.put(u.Id, u);
        }
        for (JsonElement e : arr(data, "buyRecords")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject g = goods(r.get("Goodsid").getAsInt());
            buyRecords.add(pmd(r.get("Name").getAsString(), r.get("Avatar").getAsString(), box(g.get("Boxtype").getAsInt()), g));
        }
        for (JsonElement e : arr(data, "poolCars")) cars.add(gson.fromJson(e, PoolCar.Car.class));
    }

    /** Strings that start with /img/ or /page/ become URLs of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/page/"))) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    // ---- the model; field names are JSON keys ----

    public static class User {
        public String Id, Username = "", Mobile = "", Nickname = "", Iconurl = "", Wxid = "", Yqcode = "", Agentup = "", Usedyqcode = "";
        public int Score, Gold, Gender, Agent, Createat, Lastlogin, Defaultaddress;
        transient String pwd = "";
        transient String device = "";
        /** Bought but unopened boxes by box type. */
        public transient Map<Integer, Integer> unopened = new TreeMap<>();
        /** Every item won, newest last; State 0 = in the cabinet. */
        public transient List<Item> items = new ArrayList<>();
        public transient List<Order> orders = new ArrayList<>();
        public transient List<Address> addresses = new ArrayList<>();
        public transient List<Ticket> tickets = new ArrayList<>();
        public transient List<ScoreRecord> scores = new ArrayList<>();
        /** Patch-box blocks owned, "goodsId:blockId" -> count. */
        public transient Map<String, Integer> blocks = new HashMap<>();
        /** Sign-in days, "yyyy-MM-dd" -> day record. */
        public transient Map<String, SignDay> signs = new TreeMap<>();
        /** One-off things done: claimed activities and tasks, free opens, month awards... */
        transient Set<String> done = new HashSet<>();
        transient Map<Integer, Integer> sinceTop = new HashMap<>();
        transient Map<String, Integer> counters = new HashMap<>();
        public transient List<Msg> inbox = new ArrayList<>();
        transient Set<String> seenSys = new HashSet<>();
        transient List<JsonObject> feedback = new ArrayList<>();
        /** Money paid so far, in fen. */
        public transient int spent;
        transient int agentClaimed;
        transient long privilegeEnd;

        int count(String key) {
            Integer v = counters.get(key);
            return v == null ? 0 : v;
        }

        void add(String key, int n) {
            counters.put(key, count(key) + n);
        }
    }

    /** A won item (CabinetBean). State: 0 in the cabinet, 1 exchanged for points, 2 shipped, 3 redrawn. */
    public static class Item {
        public int Id, Goodsid, Boxtype, Score, Oldscore, Rank, Ordertype, State, Createt, Opent, Money;
        public String Orderno, Uid, Goodsname, Image;
    }

    /** A delivery (OrderBean). State 1 waiting to ship, 2 shipped, 3 received. Ordertype 0 items, 1 points, 2 cash. */
    public static class Order {
        public String Orderno, Uid, Goodsname, Image, Name, Phonenumber, Address, Txt = "", Logisticscompany = "", Logisticsnumber = "";
        public int Goodsid, Boxtype, Count, Score, Oldscore, Money, Ordertype, State = 1, Paystate = 1, Addressid, Logisticsstate, Createt, Updatet;
        public Logistics Logisticsdetail = new Logistics();
    }

    public static class Logistics {
        public int state, status, ischeck;
        public String com = "", nu = "", condition = "", message = "ok";
        public List<Trace> data = new ArrayList<>();
    }

    public static class Trace {
        public String context, time, ftime, status;
    }

    public static class Address {
        public int Id, Createt, Youfei;
        public String Uid, Name, Phonenumber, Address;
    }

    /** A coupon or a redraw card (CouponBean). State 0 usable, 1 used. */
    public static class Ticket {
        public int Id, Propid, Style1, Style2, Boxtype, Quota, Quotagold, Minpay, Minpaygold, State, Createt, Endt, Uset;
        public String Title = "", Txt = "", Uid, Boxname = "";
        /** 0 coupon, 1 redraw card (Style1 3 any box, 5 pool-car card). */
        transient int kind;
    }

    public static class ScoreRecord {
        public int Id, Score, Createt, Flag;
        public String Uid, Title;
    }

    public static class SignDay {
        public int Id, Sctype, Scvalue, Scount, Stime, Stype, Resignint;
        public String Sdate, Scname = "", Simg = "", Uid;
    }

    public static class Msg {
        public String id, _id, title, txt, sp_key = "";
        public int t;
    }

    /** A payment order (zfbaddorder3/2). It stays unpaid: only test code sets {@code paid}. */
    public static class PayOrder {
        public String dealno, uid, ok;
        public int style, money, count, boxtype, createt;
        public boolean paid;
        /** Set once the payment's effect (boxes, delivery, seat...) has been given. */
        public boolean applied;
        public JsonObject req;
    }

    public static class Token {
        public final String uid;
        public long expires;

        Token(String uid, long expires) {
            this.uid = uid;
            this.expires = expires;
        }
    }

    public static class Sms {
        final String code;
        final long time;

        Sms(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    // ---- lookups ----

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> boxes() {
        return objects(arr(data, "boxes"));
    }

    JsonObject box(int boxtype) {
        for (JsonObject b : boxes()) if (num(b, "Boxtype") == boxtype) return b;
        return null;
    }

    JsonObject boxOrFail(int boxtype) {
        JsonObject b = box(boxtype);
        if (b == null) throw new BackendServer.Fail(BackendServer.E_NOTFOUND, "盲盒不存在");
        return b;
    }

    JsonObject goods(int id) {
        for (JsonObject b : boxes()) for (JsonObject g : objects(arr(b, "goods"))) if (num(g, "Id") == id) return withBox(g, b);
        return null;
    }

    private JsonObject withBox(JsonObject g, JsonObject b) {
        JsonObject c = g.deepCopy();
        c.addProperty("Boxtype", num(b, "Boxtype"));
        return c;
    }

    List<JsonObject> goodsOf(JsonObject box) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : objects(arr(box, "goods"))) out.add(withBox(g, box));
        return out;
    }

    JsonObject pointsGoods(int id) {
        for (JsonObject g : objects(arr(data, "pointsGoods"))) if (num(g, "Id") == id) return g;
        return null;
    }

    User userByMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.Mobile) || mobile.equals(u.Username)) return u;
        return null;
    }

    List<PayOrder> payOrdersOf(String uid) {
        List<PayOrder> out = new ArrayList<>();
        for (PayOrder p : payOrders.values()) if (p.uid.equals(uid)) out.add(p);
        return out;
    }

    // ---- common work ----

    synchronized int nextId() {
        return ++seq;
    }

    String orderno(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
    }

    static String today() {
        return day(0);
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + (offset + dayOffset) * 86400000L));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    User newUser(String mobile) {
        User u = new User();
        u.Id = String.valueOf(nextId());
        u.Mobile = mobile;
        u.Username = mobile;
        u.Nickname = "用户" + u.Id;
        u.Iconurl = img("avatar");
        u.Yqcode = "Y" + u.Id;
        u.Createat = BackendServer.now();
        for (JsonElement t : arr(data, "newUserTickets")) giveTicket(u, t.getAsJsonObject());
        users.put(u.Id, u);
        return u;
    }

    /** The login reply: the user's fields plus uid and a fresh token pair. */
    JsonObject login(User u, int reg) {
        u.Lastlogin = BackendServer.now();
        JsonObject o = userJson(u);
        o.addProperty("err", 0);
        o.addProperty("ok", 1);
        o.addProperty("reg", reg);
        o.addProperty("uid", u.Id);
        tokens(u, o);
        return o;
    }

    void tokens(User u, JsonObject reply) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, new Token(u.Id, System.currentTimeMillis() + tokenLifeMillis));
        refreshTokens.put(refresh, u.Id);
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", refresh);
    }

    JsonObject userJson(User u) {
        if (u.Agent == 1 && u.spent >= num(obj(data, "agent"), "applySpend")) u.Agent = 2;
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        JsonArray boxes = new JsonArray();
        for (Map.Entry<Integer, Integer> e : u.unopened.entrySet()) {
            if (e.getValue() <= 0) continue;
            JsonObject b = new JsonObject();
            b.addProperty("Boxtype", e.getKey());
            b.addProperty("Notopencount", e.getValue());
            boxes.add(b);
        }
        o.add("Notusebox", boxes);
        return o;
    }

    void score(User u, int delta, String title) {
        u.Score += delta;
        ScoreRecord r = new ScoreRecord();
        r.Id = nextId();
        r.Uid = u.Id;
        r.Title = title;
        r.Score = delta;
        r.Flag = delta >= 0 ? 2 : 1;
        r.Createt = BackendServer.now();
        u.scores.add(0, r);
    }

    /** A coupon or card from a template of data.json ("kind" 1 = redraw card, "days" = validity). */
    Ticket giveTicket(User u, JsonObject t) {
        Ticket k = gson.fromJson(t, Ticket.class);
        k.kind = num(t, "kind");
        k.Id = nextId();
        k.Uid = u.Id;
        k.Createt = BackendServer.now();
        k.Endt = k.Createt + 86400 * Math.max(1, num(t, "days"));
        k.State = 0;
        JsonObject box = box(k.Boxtype);
        if (box != null) k.Boxname = str(box, "Name");
        u.tickets.add(k);
        return k;
    }

    List<Ticket> usable(User u, int kind) {
        List<Ticket> out = new ArrayList<>();
        for (Ticket t : u.tickets) if (t.kind == kind && t.State == 0 && t.Endt > BackendServer.now()) out.add(t);
        return out;
    }

    void notify(User u, String title, String txt) {
        Msg m = new Msg();
        m.id = m._id = String.valueOf(nextId());
        m.title = title;
        m.txt = txt;
        m.t = BackendServer.now();
        u.inbox.add(m);
    }

    /** Postage for a delivery of count pieces (0 from the free threshold on). */
    int postage(int count) {
        JsonObject p = obj(data, "postage");
        return count >= num(p, "freeFrom") ? 0 : num(p, "fee");
    }

    /** Postage for count pieces of points goods g: none unless the goods gives its own Postage. */
    int postage(JsonObject g, int count) {
        return postage(count) == 0 ? 0 : num(g, "Postage");
    }

    /** One random goods of the box by the goods' Weight; when the box's guarantee is due, only top ranks. */
    JsonObject pick(User u, JsonObject box) {
        int boxtype = num(box, "Boxtype");
        int guarantee = num(box, "guarantee");
        int since = u == null || !u.sinceTop.containsKey(boxtype) ? 0 : u.sinceTop.get(boxtype);
        boolean topOnly = guarantee > 0 && since + 1 >= guarantee;
        List<JsonObject> pool = new ArrayList<>();
        int total = 0;
        for (JsonObject g : goodsOf(box)) {
            if (topOnly && num(g, "Rank") < 4) continue;
            pool.add(g);
            total += num(g, "Weight");
        }
        int r = random.nextInt(Math.max(1, total));
        JsonObject got = pool.get(pool.size() - 1);
        for (JsonObject g : pool) {
            r -= num(g, "Weight");
            if (r < 0) {
                got = g;
                break;
            }
        }
        if (u != null) u.sinceTop.put(boxtype, num(got, "Rank") >= 4 ? 0 : since + 1);
        return got;
    }

    /** The item a draw gives; kept in the user's cabinet when keep is set. */
    Item item(User u, JsonObject box, JsonObject g, boolean keep) {
        Item it = new Item();
        it.Id = nextId();
        it.Orderno = orderno("H");
        it.Uid = u == null ? "" : u.Id;
        it.Goodsid = num(g, "Id");
        it.Goodsname = str(g, "Name");
        it.Image = str(g, "Img");
        it.Boxtype = num(box, "Boxtype");
        it.Score = num(g, "Score");
        it.Oldscore = num(g, "Price");
        it.Rank = num(g, "Rank");
        it.Money = num(box, "Price");
        it.Createt = it.Opent = BackendServer.now();
        if (keep && u != null) {
            u.items.add(it);
            u.add("open:" + it.Boxtype, 1);
            u.add("open:week:" + Activities.week(0), 1);
            buyRecords.addFirst(pmd(u.Nickname, u.Iconurl, box, g));
            while (buyRecords.size() > 100) buyRecords.removeLast();
        }
        return it;
    }

    /** A barrage / marquee line (PmdBean). */
    JsonObject pmd(String name, String avatar, JsonObject box, JsonObject g) {
        JsonObject p = new JsonObject();
        p.addProperty("Name", name);
        p.addProperty("Avatar", avatar);
        p.addProperty("Usericon", avatar);
        p.addProperty("GoodImg", str(g, "Img"));
        p.addProperty("GoodName", str(g, "Name"));
        p.addProperty("GoodLv", new String[]{"普通款", "普通款", "稀有款", "豪华款", "贵重款", "珍品款"}[Math.max(0, Math.min(5, num(g, "Rank")))]);
        p.addProperty("Boxicon", str(box, "Boxicon"));
        p.addProperty("Txt", name + " 抽中了 " + str(g, "Name"));
        p.addProperty("Boxtype", num(box, "Boxtype"));
        return p;
    }

    /** Gives a reward of data.json's form {"Style", "Num", "Boxtype"} in the app's prize styles: 1 boxes, 2 redraw card (a coupon), 4 points. */
    void reward(User u, JsonObject r, String why) {
        int n = Math.max(1, num(r, "Num"));
        switch (num(r, "Style")) {
            case 4:
                score(u, n, why);
                break;
            case 2:
                for (int i = 0; i < n; i++) giveTicket(u, obj(data, "redrawCard"));
                break;
            case 1:
                u.unopened.merge(num(r, "Boxtype"), n, Integer::sum);
                break;
            default:
                break;
        }
    }

    /** Users invited by uid. */
    List<User> members(String uid) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (uid.equals(u.Agentup)) out.add(u);
        return out;
    }
}
