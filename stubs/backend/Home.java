// Stand-in for the app's backend server: the home tab, box pages, opening boxes (random draws by the odds).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.E_DONE;
import static backend.BackendServer.E_LIMIT;
import static backend.BackendServer.E_NOBOX;
import static backend.BackendServer.E_NOCARD;
import static backend.BackendServer.E_NOTFOUND;
import static backend.BackendServer.E_UNPAID;
import static backend.BackendServer.Fail;
import static backend.BackendServer.now;
import static backend.State.arr;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;

/** Banners, box lists and details, opening, redraws, patch boxes, lucky coupons, retention tasks, popups. */
class Home {

    static void register(BackendServer s) {
        s.on("notoken/getlunbo", c -> c.ok("ok", arr(obj(c.st.data, "banners"), String.valueOf(c.num("Style")))));
        s.on("notoken/getblindboxconf3", c -> c.ok("nowt", now(), "conf", confs(c.st, c.who(), "")));
        // The older list names an activity channel ("pintuan", "FLTQ"): only boxes tagged with it.
        s.on("notoken/getblindboxconf", c -> c.ok("nowt", now(), "conf", confs(c.st, c.who(), c.str("Channel"))));
        s.on("notoken/gethuodong", c -> c.ok("ok", arr(c.st.data, "tehui")));
        s.on("notoken/getxinrensanlian", c -> c.ok("data", pump(obj(c.st.data, "xinren"), c.who() == null || c.who().spent == 0)));
        s.on("notoken/getbuyrecord", c -> {
            JsonArray out = new JsonArray();
            int max = c.num("Num") > 0 ? c.num("Num") : 30;
            for (JsonObject r : c.st.buyRecords) {
                if (out.size() >= max) break;
                if (c.num("Boxtype") == 0 || num(r, "Boxtype") == c.num("Boxtype")) out.add(r);
            }
            return c.ok("ok", out, "num", c.st.buyRecords.size());
        });
        s.on("notoken/getblindboxbynum", c -> {
            JsonObject box = c.st.boxOrFail(c.num("Boxtype"));
            List<JsonObject> goods = c.st.goodsOf(box);
            goods.sort(Comparator.comparingInt((JsonObject g) -> -num(g, "Rank")));
            JsonArray out = new JsonArray();
            for (JsonObject g : goods.subList(0, Math.min(goods.size(), Math.max(1, c.num("Num"))))) out.add(c.st.pmd("", "", box, g));
            return c.ok("ok", out);
        });
        s.on("notoken/blindboxdetail3", Home::details);
        s.on("notoken/blindboxdetail", Home::details);
        s.on("notoken/boxgoodsdetail", c -> {
            JsonObject g = c.st.goods(c.num("Id"));
            if (g == null) throw new Fail(E_NOTFOUND, "商品不存在");
            return c.ok("bindbox", goodsJson(c.st, c.who(), g), "blocks", new JsonArray());
        });
        s.on("notoken/getbizhonginfo", c -> {
            JsonObject box = c.st.boxOrFail(c.num("Boxtype"));
            JsonArray out = new JsonArray();
            int guarantee = num(box, "guarantee");
            if (guarantee > 0) {
                State.User u = c.who();
                int since = u == null || !u.sinceTop.containsKey(num(box, "Boxtype")) ? 0 : u.sinceTop.get(num(box, "Boxtype"));
                JsonObject b = new JsonObject();
                b.addProperty("Style", 1);
                b.addProperty("Boxtype", num(box, "Boxtype"));
                b.addProperty("Open", since);
                b.addProperty("Txt", "再开" + (guarantee - since) + "次必出稀有款");
                out.add(b);
            }
            return c.ok("ok", out);
        });
        s.on("notoken/getblindboxgoodscountview", c -> {
            JsonObject box = c.st.boxOrFail(c.num("Boxtype"));
            Map<Integer, Integer> byRank = new TreeMap<>();
            for (JsonObject g : c.st.goodsOf(box)) byRank.merge(num(g, "Rank"), 1, Integer::sum);
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Integer> e : byRank.entrySet()) {
                JsonObject r = new JsonObject();
                r.addProperty("Rank", e.getKey());
                r.addProperty("Num", e.getValue());
                list.add(r);
            }
            JsonObject ok = new JsonObject();
            ok.add(String.valueOf(c.num("Boxtype")), list);
            return c.ok("ok", ok);
        });
        s.on("notoken/freeopen", c -> {
            // A trial: the result is shown, nothing is kept; one a day per box for a known user.
            JsonObject box = c.st.boxOrFail(c.num("Boxtype"));
            State.User u = c.who();
            if (u != null && !u.done.add("free:" + c.num("Boxtype") + ":" + State.today())) throw new Fail(E_LIMIT, "今日试玩次数已用完");
            State.Item it = c.st.item(u, box, c.st.pick(null, box), false);
            return c.ok("blindbox", it, "lunbo", goodsList(c.st, u, box));
        });
        s.on("user/getmyboxcount", c -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> e : c.user.unopened.entrySet()) {
                JsonObject box = c.st.box(e.getKey());
                if (box != null && e.getValue() > 0) out.add(conf(c.st, c.user, box));
            }
            return c.ok("notusebox", out);
        });
        s.on("user/openblindbox", Home::open);
        s.on("user/reopenblindbox", Home::reopen);
        s.on("user/getchongchoutickets", c -> c.ok("ok", cards(c.st, c.user, c.num("Boxtype")).size()));
        // The lucky draw of a box: a user who looks at a box with one gets a window of `hours` (Ddo 2) to pick a
        // card once; after the pick (or the window) Ddo is 0 and the app hides the countdown.
        s.on("user/getjinliinfo", c -> {
            JsonObject jinli = obj(c.st.boxOrFail(c.num("Boxtype")), "jinli");
            int endt = jinliEnd(c.user, c.num("Boxtype"), jinli);
            State.Ticket t = jinliTicket(c.user, c.num("Boxtype"));
            JsonObject d = new JsonObject();
            d.addProperty("Id", t == null ? "" : String.valueOf(t.Id));
            d.addProperty("Uid", c.user.Id);
            d.addProperty("Ddo", t == null && now() < endt ? 2 : 0);
            d.addProperty("Ticketid", t == null ? 0 : t.Id);
            d.addProperty("Createt", endt - 3600 * Math.max(1, num(jinli, "hours")));
            d.addProperty("Endt", endt);
            d.addProperty("Rate", num(jinli, "Rate"));
            JsonObject ok = new JsonObject();
            ok.add("jinlido", d);
            ok.addProperty("nowt", now());
            ok.addProperty("on", jinli.size() > 0 ? 1 : 0);
            return c.ok("ok", ok);
        });
        s.on("user/getjinliticket", c -> {
            JsonObject jinli = obj(c.st.boxOrFail(c.num("Boxtype")), "jinli");
            JsonArray prizes = arr(jinli, "prizes");
            if (prizes.size() == 0) throw new Fail(E_NOTFOUND, "该盲盒没有锦鲤活动");
            if (jinliTicket(c.user, c.num("Boxtype")) != null) throw new Fail(E_DONE, "锦鲤券已领取");
            if (now() >= jinliEnd(c.user, c.num("Boxtype"), jinli)) throw new Fail(E_LIMIT, "锦鲤活动已结束");
            JsonObject prize = prizes.get(c.st.random.nextInt(prizes.size())).getAsJsonObject().deepCopy();
            prize.addProperty("Boxtype", c.num("Boxtype"));
            State.Ticket t = c.st.giveTicket(c.user, prize);
            c.user.counters.put("jinli:" + c.num("Boxtype"), t.Id);
            return c.ok("ok", t);
        });
        s.on("user/getwanliutasklist", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : tasks(c.st, c.user, c.num("Boxtype"))) out.add(t);
            return c.ok("ok", out);
        });
        s.on("user/getwanliutasknotice", c -> {
            for (JsonObject t : tasks(c.st, c.user, c.num("Boxtype"))) {
                int left = num(t, "NeedNum") - num(t, "Num");
                if (left > 0) {
                    t.addProperty("Notice", "再开" + left + "个盲盒可得" + str(t, "Jiangli"));
                    return c.ok("ok", t);
                }
            }
            return c.ok("ok", new JsonObject());
        });
        s.on("user/getwanliutaskreward", c -> {
            for (JsonObject t : tasks(c.st, c.user, c.num("Boxtype"))) {
                if (num(t, "Num") >= num(t, "NeedNum") && c.user.done.add("task:" + str(t, "Id"))) {
                    for (JsonObject r : State.objects(arr(t, "Items"))) c.st.reward(c.user, r, str(t, "Name"));
                    return c.ok("ok", t);
                }
            }
            return c.ok("ok", new JsonObject());
        });
        s.on("notoken/blockboxopencount", c -> {
            State.User u = c.who();
            int max = num(obj(c.st.data, "patch"), "maxShares");
            int shares = u == null ? 0 : u.count("share:" + State.today());
            int open = u == null ? 0 : patchOpens(c.st, u);
            return c.ok("opencount", open, "sharecount", shares, "maxcount", max, "dot", open > 0 ? 1 : 0);
        });
        s.on("user/weixinappshare", c -> {
            int max = num(obj(c.st.data, "patch"), "maxShares");
            String key = "share:" + State.today();
            if (c.user.count(key) < max) c.user.add(key, 1);
            return c.ok("count", c.user.count(key), "maxcount", max);
        });
        s.on("user/exchangeblindbox", c -> {
            JsonObject g = c.st.goods(c.num("Goodsid"));
            if (g == null) throw new Fail(E_NOTFOUND, "商品不存在");
            int total = num(g, "Totalblock");
            for (int i = 1; i <= total; i++) {
                if (c.user.blocks.getOrDefault(num(g, "Id") + ":" + i, 0) <= 0) throw new Fail(E_NOTFOUND, "碎片不足，无法兑换");
            }
            for (int i = 1; i <= total; i++) c.user.blocks.merge(num(g, "Id") + ":" + i, -1, Integer::sum);
            c.st.item(c.user, c.st.box(num(g, "Boxtype")), g, true);
            return c.ok("ok", 1);
        });
        s.on("user/getactivity", c -> {
            JsonObject act = obj(c.st.data, "activity");
            boolean got = c.user.done.contains("activity:" + str(act, "Id"));
            JsonArray rewards = new JsonArray();
            for (JsonObject r : State.objects(arr(act, "Rewards"))) {
                JsonObject x = r.deepCopy();
                x.addProperty("Geted", got ? 1 : 0);
                x.addProperty("Starttime", num(act, "Starttime"));
                x.addProperty("Endtime", num(act, "Endtime"));
                rewards.add(x);
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("Have", now() >= num(act, "Starttime") && now() < num(act, "Endtime") ? 1 : 0);
            ok.add("Rewards", rewards);
            return c.ok("ok", ok, "aid", str(act, "Id"), "nowt", now());
        });
        s.on("user/rewardactivity", c -> {
            JsonObject act = obj(c.st.data, "activity");
            if (!str(act, "Id").equals(c.str("avtivityid"))) throw new Fail(E_NOTFOUND, "活动不存在");
            if (!c.user.done.add("activity:" + str(act, "Id"))) throw new Fail(E_DONE, "已领取");
            for (JsonObject r : State.objects(arr(act, "Rewards"))) c.st.giveTicket(c.user, obj(r, "Ticketinfo"));
            return c.ok("ok", 1);
        });
    }

    static JsonObject pump(JsonObject cfg, boolean on) {
        JsonObject p = new JsonObject();
        p.addProperty("On", on && now() >= num(cfg, "Startt") && now() < num(cfg, "Endt") ? 1 : 0);
        p.addProperty("Startt", num(cfg, "Startt"));
        p.addProperty("Endt", num(cfg, "Endt"));
        p.addProperty("Nowt", now());
        return p;
    }

    static JsonArray confs(State st, State.User u, String channel) {
        JsonArray out = new JsonArray();
        for (JsonObject b : st.boxes()) {
            if (channel.isEmpty() || arr(b, "channels").contains(new com.google.gson.JsonPrimitive(channel))) out.add(conf(st, u, b));
        }
        return out;
    }

    /** A box as the app reads it (MangHeBoxBean): prices, odds per rank, goods by rank, the user's counts and best coupon. */
    static JsonObject conf(State st, State.User u, JsonObject box) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : box.entrySet()) {
            if (Character.isUpperCase(e.getKey().charAt(0))) o.add(e.getKey(), e.getValue());
        }
        int bt = num(box, "Boxtype");
        List<JsonObject> goods = st.goodsOf(box);
        int min = Integer.MAX_VALUE, max = 0, weight = 0, sold = 0;
        Map<Integer, Integer> rankWeight = new TreeMap<>();
        Map<Integer, JsonArray> byRank = new TreeMap<>();
        for (JsonObject g : goods) {
            min = Math.min(min, num(g, "Price"));
            max = Math.max(max, num(g, "Price"));
            weight += num(g, "Weight");
            rankWeight.merge(num(g, "Rank"), num(g, "Weight"), Integer::sum);
            byRank.computeIfAbsent(num(g, "Rank"), k -> new JsonArray()).add(goodsJson(st, u, g));
        }
        JsonArray rate = new JsonArray();
        for (int r = 1; r <= 5; r++) rate.add(String.format("%.2f%%", 100.0 * rankWeight.getOrDefault(r, 0) / Math.max(1, weight)));
        JsonArray groups = new JsonArray();
        for (JsonArray g : byRank.values()) groups.add(g);
        for (State.User x : st.users.values()) for (State.Item it : x.items) if (it.Boxtype == bt) sold++;
        o.addProperty("Pricemin", goods.isEmpty() ? 0 : min);
        o.addProperty("Pricemax", max);
        o.add("Rate", rate);
        o.add("Boxgoods2", groups);
        o.addProperty("BuyCnt", num(box, "BuyCnt") + sold);
        o.addProperty("Notopencount", u == null ? 0 : u.unopened.getOrDefault(bt, 0));
        State.Ticket best = null;
        if (u != null) {
            for (State.Ticket t : st.usable(u, 0)) {
                if ((t.Boxtype == 0 || t.Boxtype == bt) && (best == null || t.Quota > best.Quota)) best = t;
            }
        }
        o.add("Ticket", best == null ? new JsonObject() : st.gson.toJsonTree(best));
        return o;
    }

    /**
     * One goods (MangHeBoxDetailsBean); patch-box goods carry their blocks with the user's counts as Weight,
     * and as their own Weight the number of their blocks the user holds (shown as held/Totalblock).
     */
    static JsonObject goodsJson(State st, State.User u, JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonArray blocks = new JsonArray();
        int held = 0;
        for (int i = 1; i <= num(g, "Totalblock"); i++) {
            JsonObject b = new JsonObject();
            b.addProperty("Boxtype", num(g, "Boxtype"));
            b.addProperty("Goodsid", num(g, "Id"));
            b.addProperty("Blockid", i);
            b.addProperty("Name", str(g, "Name") + " 碎片" + i);
            b.addProperty("Img", st.img("block_" + num(g, "Id") + "_" + i));
            b.addProperty("Weight", u == null ? 0 : u.blocks.getOrDefault(num(g, "Id") + ":" + i, 0));
            blocks.add(b);
            if (num(b, "Weight") > 0) held++;
        }
        if (num(g, "Totalblock") > 0) o.addProperty("Weight", held);
        o.add("blocks", blocks);
        return o;
    }

    static JsonArray goodsList(State st, State.User u, JsonObject box) {
        JsonArray out = new JsonArray();
        for (JsonObject g : st.goodsOf(box)) out.add(goodsJson(st, u, g));
        return out;
    }

    private static JsonObject details(BackendServer.Call c) {
        JsonObject box = c.st.boxOrFail(c.num("Boxtype"));
        JsonArray all = goodsList(c.st, c.who(), box), page = new JsonArray();
        int p = c.num("P"), size = 20;
        for (int i = 0; i < all.size(); i++) if (p < 0 || i / size == p) page.add(all.get(i));
        return c.ok("boxdetail", conf(c.st, c.who(), box), "goods", page, "nowt", now(), "Off", box.has("Off") ? box.get("Off") : 0);
    }

    private static JsonObject open(BackendServer.Call c) {
        State st = c.st;
        State.User u = c.user;
        JsonObject box = st.boxOrFail(c.num("Boxtype"));
        int bt = num(box, "Boxtype");
        if (num(box, "Isblockpac") == 1) {
            if (patchOpens(st, u) <= 0) throw new Fail(E_LIMIT, "今日开启次数已用完，分享可再得次数");
            u.add("patchopen:" + State.today(), 1);
            JsonObject g = st.pick(u, box);
            int block = 1 + st.random.nextInt(Math.max(1, num(g, "Totalblock")));
            u.blocks.merge(num(g, "Id") + ":" + block, 1, Integer::sum);
            JsonObject b = State.objects(arr(goodsJson(st, u, g), "blocks")).get(block - 1);
            State.Item it = st.item(u, box, g, false);
            it.Goodsname = str(b, "Name");
            it.Image = str(b, "Img");
            return c.ok("box", new State.Item[]{it}, "count", patchOpens(st, u), "block", b, "lunbo", goodsList(st, u, box));
        }
        int have = u.unopened.getOrDefault(bt, 0);
        if (have <= 0) throw new Fail(E_NOBOX, "没有可开启的盲盒，请先购买");
        int n = Math.min(have, Math.max(1, c.num("Count")));
        List<State.Item> got = new ArrayList<>();
        for (int i = 0; i < n; i++) got.add(st.item(u, box, st.pick(u, box), true));
        u.unopened.put(bt, have - n);
        return c.ok("box", got, "count", have - n, "lunbo", goodsList(st, u, box));
    }

    /** Style 0 spends a redraw card, style 1 needs a paid redraw order (zfbaddorder3 style 106) for this item. */
    private static JsonObject reopen(BackendServer.Call c) {
        State st = c.st;
        State.User u = c.user;
        State.Item old = null;
        for (State.Item it : u.items) if (it.Orderno.equals(c.str("Orderid")) && it.State == 0) old = it;
        if (old == null) throw new Fail(E_NOTFOUND, "该商品不可重抽");
        if (c.num("Style") == 0) {
            List<State.Ticket> cards = cards(st, u, old.Boxtype);
            if (cards.isEmpty()) throw new Fail(E_NOCARD, "没有可用的重抽卡");
            cards.get(0).State = 1;
            cards.get(0).Uset = now();
        } else {
            State.PayOrder paid = null;
            for (State.PayOrder p : st.payOrdersOf(u.Id)) {
                if (p.style == 106 && p.paid && old.Orderno.equals(State.str(p.req, "Chongchouid")) && !u.done.contains("redraw:" + p.dealno)) paid = p;
            }
            if (paid == null) throw new Fail(E_UNPAID, "重抽订单未支付");
            u.done.add("redraw:" + paid.dealno);
            paid.applied = true;
        }
        old.State = 3;
        JsonObject box = st.boxOrFail(old.Boxtype);
        State.Item it = st.item(u, box, st.pick(u, box), true);
        return c.ok("box", new State.Item[]{it}, "count", u.unopened.getOrDefault(old.Boxtype, 0));
    }

    /** Usable redraw cards for a box: cards for that box or for any box (Style1 3); pool-car cards (Style1 5) aside. */
    static List<State.Ticket> cards(State st, State.User u, int boxtype) {
        List<State.Ticket> out = new ArrayList<>();
        for (State.Ticket t : st.usable(u, 1)) if (t.Style1 != 5 && (t.Style1 == 3 || t.Boxtype == boxtype)) out.add(t);
        return out;
    }

    static int patchOpens(State st, State.User u) {
        String d = State.today();
        return num(obj(st.data, "patch"), "dailyOpens") + u.count("share:" + d) - u.count("patchopen:" + d);
    }

    /** The ticket the user picked in a box's lucky draw, if any. */
    private static State.Ticket jinliTicket(State.User u, int boxtype) {
        int id = u.count("jinli:" + boxtype);
        for (State.Ticket t : u.tickets) if (t.Id == id) return t;
        return null;
    }

    /** The end of the user's lucky-draw window on a box, opened at the first look; 0 for a box without one. */
    private static int jinliEnd(State.User u, int boxtype, JsonObject jinli) {
        if (arr(jinli, "prizes").size() == 0) return 0;
        if (u.count("jinlistart:" + boxtype) == 0) u.counters.put("jinlistart:" + boxtype, now());
        return u.count("jinlistart:" + boxtype) + 3600 * Math.max(1, num(jinli, "hours"));
    }

    /** Retention tasks of a box (and those for any box, Boxtype 0) with the user's progress in Num. */
    static List<JsonObject> tasks(State st, State.User u, int boxtype) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : State.objects(arr(st.data, "tasks"))) {
            int bt = num(t, "Boxtype");
            if (bt != 0 && bt != boxtype) continue;
            JsonObject x = t.deepCopy();
            int opened = 0;
            for (State.Item it : u.items) if (bt == 0 || it.Boxtype == bt) opened++;
            x.addProperty("Num", Math.min(opened, num(t, "NeedNum")));
            out.add(x);
        }
        return out;
    }
}
