// Stand-in for the app's backend server: activities (lucky puzzle, week bless ranking, mini game, collage, limited goods, privilege card, welfare box).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static backend.BackendServer.E_DONE;
import static backend.BackendServer.E_LIMIT;
import static backend.BackendServer.E_NOTFOUND;
import static backend.BackendServer.Fail;
import static backend.BackendServer.now;
import static backend.State.arr;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;

class Activities {

    /** A user's place in a puzzle item: the discount drawn (percent of the price) and whether it was bought. */
    public static class Join {
        public String itemId, Uid, Nick, Img, Mark = "";
        public int Zhekou, Buy, Dealt;
    }

    /**
     * A two-person group buy of a box (collage), in the app's states: 0 none yet, 2 started and paid
     * by its owner (waiting for a partner), 4 complete (both get Num boxes), 5 cancelled.
     */
    public static class Collage {
        public String Id, Uid, Key, Dealno = "", Ouid = "", Odealno = "", Pid;
        public int State, Joint, Createt, Boxtype, Num = 2, Pined;
        public JsonObject User, Ouser;
    }

    static void register(BackendServer s) {
        // ---- lucky puzzle ----
        s.on("notoken/getxingyunxingactivity", c -> c.ok("ok", Home.pump(obj(c.st.data, "puzzle"), true)));
        s.on("user/getxingyunxingpintuan", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject it : State.objects(arr(obj(c.st.data, "puzzle"), "items"))) out.add(puzzleBean(c.st, c.user, it));
            return c.ok("ok", c.num("P") > 0 ? new JsonArray() : out, "nowt", now(), "lt", num(obj(c.st.data, "puzzle"), "lt"));
        });
        s.on("user/getxingyunxingpintuandetial", c -> {
            JsonObject it = item(c.st, c.str("Itemid"));
            if (it == null) throw new Fail(E_NOTFOUND, "拼团不存在");
            return c.ok("ok", puzzleBean(c.st, c.user, it), "nowt", now(), "lt", num(obj(c.st.data, "puzzle"), "lt"));
        });
        s.on("user/setxingyunxingpintuanzhekou", c -> {
            JsonObject it = item(c.st, c.str("Id"));
            if (it == null) throw new Fail(E_NOTFOUND, "拼团不存在");
            String key = c.user.Id + ":" + str(it, "Id");
            if (c.st.puzzleJoins.containsKey(key)) throw new Fail(E_DONE, "已参与该拼团");
            List<Integer> d = new ArrayList<>();
            for (int i = 0; i < arr(obj(c.st.data, "puzzle"), "discounts").size(); i++) d.add(arr(obj(c.st.data, "puzzle"), "discounts").get(i).getAsInt());
            Collections.shuffle(d, c.st.random);
            Join j = new Join();
            j.itemId = str(it, "Id");
            j.Uid = c.user.Id;
            j.Nick = c.user.Nickname;
            j.Img = c.user.Iconurl;
            j.Zhekou = d.get(0);
            j.Dealt = now();
            j.Mark = "我抽到了" + (d.get(0) / 10.0) + "折";
            c.st.puzzleJoins.put(key, j);
            JsonObject ok = new JsonObject();
            ok.addProperty("d1", d.get(0));
            ok.addProperty("d2", d.get(1));
            ok.addProperty("d3", d.get(2));
            return c.ok("ok", ok);
        });
        // ---- week bless: ranking by boxes opened in the week ----
        s.on("notoken/getrank", c -> {
            String week = week(c.num("Week"));
            List<State.User> ranked = new ArrayList<>();
            for (State.User u : c.st.users.values()) if (u.count("open:week:" + week) > 0) ranked.add(u);
            ranked.sort((a, b) -> b.count("open:week:" + week) - a.count("open:week:" + week));
            JsonArray list = new JsonArray();
            JsonObject self = new JsonObject();
            State.User me = c.who();
            for (int i = 0; i < ranked.size(); i++) {
                JsonObject b = bless(c.st, ranked.get(i), i + 1, week, c.num("Week") < 0);
                if (i / Cabinet.PAGE == Math.max(0, c.num("P"))) list.add(b);
                if (ranked.get(i) == me) self = b;
            }
            if (me != null && self.size() == 0) self = bless(c.st, me, 0, week, false);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DATE, 7 - (end.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            JsonObject ok = new JsonObject();
            ok.addProperty("lefttime", c.num("Week") < 0 ? 0 : (int) ((end.getTimeInMillis() - System.currentTimeMillis()) / 1000));
            ok.add("list", list);
            ok.add("self", self);
            return c.ok("ok", ok);
        });
        s.on("notoken/getrankrewardinfo", c -> c.ok("ok", arr(obj(c.st.data, "bless"), "tiers")));
        // ---- mini game page ----
        s.on("user/getxiaoyouxiurl", c -> c.ok("ok", str(obj(c.st.data, "llgl"), "path")));
        // ---- collage (two-person group buy) ----
        s.on("user/getpintuan", c -> {
            List<Collage> open = new ArrayList<>();
            for (Collage g : c.st.collages) if (g.State == 2 && g.Uid.equals(c.user.Id)) open.add(g);
            return c.ok("ok", open);
        });
        s.on("user/getpintuanbyboxtype", c -> {
            c.st.boxOrFail(c.num("Boxtype"));
            String owner = c.str("Ouid").isEmpty() ? c.user.Id : c.str("Ouid");
            for (Collage g : c.st.collages) {
                // Ltime: the seconds left of the day a started collage waits for its partner.
                if (g.Boxtype == c.num("Boxtype") && g.Uid.equals(owner) && g.State == 2) {
                    g.User.addProperty("Ltime", Math.max(0, g.Createt + 86400 - now()));
                    return c.ok("ok", g);
                }
            }
            // None going: the app offers to start one.
            Collage g = new Collage();
            g.Id = g.Pid = g.Key = "";
            g.Uid = c.user.Id;
            g.Num = 0;
            g.Boxtype = c.num("Boxtype");
            g.User = person(c.user);
            return c.ok("ok", g);
        });
        s.on("user/getpintuanrecord", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (Collage g : c.st.collages) {
                if (!g.Uid.equals(c.user.Id) && !g.Ouid.equals(c.user.Id)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("Id", g.Id);
                r.addProperty("Uid", g.Uid);
                r.addProperty("Avatar", str(g.User, "Avatar"));
                r.addProperty("Nick", str(g.User, "Nick"));
                r.addProperty("Ouid", g.Ouid);
                r.addProperty("Oavatar", str(g.Ouser, "Avatar"));
                r.addProperty("Onick", str(g.Ouser, "Nick"));
                // The record list names states its own way: 4 in progress, 1 complete, 5 cancelled.
                r.addProperty("State", g.State == 2 ? 4 : g.State == 4 ? 1 : g.State);
                r.addProperty("Createt", g.Createt);
                r.addProperty("Boxtype", g.Boxtype);
                out.add(0, r);
            }
            return c.ok("ok", Cabinet.page(out, c.num("P")));
        });
        s.on("user/cancelpintuan", c -> {
            for (Collage g : c.st.collages) {
                if (g.Id.equals(c.str("Id")) && g.Uid.equals(c.user.Id) && g.State == 2) {
                    g.State = 5;
                    return c.ok("ok", 1);
                }
            }
            throw new Fail(E_NOTFOUND, "拼团不存在或已结束");
        });
        // ---- privilege (weekly card): a free box of each listed type a day while the card lasts ----
        s.on("user/getzhoukainfo", c -> {
            JsonObject ok = new JsonObject();
            ok.addProperty("Uid", c.user.Id);
            ok.addProperty("Startt", c.user.privilegeEnd == 0 ? 0 : c.user.privilegeEnd / 1000 - 7 * 86400);
            ok.addProperty("Endt", c.user.privilegeEnd / 1000);
            return c.ok("ok", ok, "price", num(obj(c.st.data, "privilege"), "price"), "nowt", now());
        });
        s.on("user/getzhoukablindbox", c -> {
            JsonArray out = new JsonArray();
            boolean got = c.user.done.contains("privilege:" + State.today());
            for (int bt : ints(arr(obj(c.st.data, "privilege"), "boxes"))) {
                JsonObject box = c.st.boxOrFail(bt);
                JsonObject b = new JsonObject();
                b.addProperty("Boxtype", bt);
                b.addProperty("Img", str(box, "Boxicon"));
                b.addProperty("Name", str(box, "Name"));
                b.addProperty("Get", got ? 1 : 0);
                out.add(b);
            }
            long left = c.user.privilegeEnd - System.currentTimeMillis();
            return c.ok("ok", out, "daynum", left <= 0 ? -1 : (int) (left / 86400000L));
        });
        s.on("user/rewardzhoukablindbox", c -> {
            if (c.user.privilegeEnd < System.currentTimeMillis()) throw new Fail(E_LIMIT, "请先开通周卡");
            if (!c.user.done.add("privilege:" + State.today())) throw new Fail(E_DONE, "今日已领取");
            for (int bt : ints(arr(obj(c.st.data, "privilege"), "boxes"))) c.user.unopened.merge(bt, 1, Integer::sum);
            return c.ok("ok", 1);
        });
        // ---- welfare box: one discounted box to open within actime seconds ----
        s.on("user/myonsaleboxrecord", c -> {
            JsonObject w = obj(c.st.data, "welfare");
            int start = c.user.count("welfare:start");
            if (start == 0) c.user.counters.put("welfare:start", start = now());
            JsonObject rec = new JsonObject();
            rec.addProperty("Id", c.user.Id);
            rec.addProperty("Saleboxstatetime", start);
            rec.addProperty("State", c.user.count("welfare:opened") > 0 ? 1 : 0);
            rec.addProperty("Opencount", c.user.count("welfare:opened"));
            // count: the opens left (one a user).
            JsonObject out = c.ok("now", now(), "actime", num(w, "actime"), "count", 1 - c.user.count("welfare:opened"),
                    "oldprice", num(w, "oldprice"), "price", num(w, "price"), "saleboxstatetime", start);
            out.add("userOnSaleBoxRecord", rec);
            out.add("box", Home.conf(c.st, c.user, c.st.boxOrFail(num(w, "Boxtype"))));
            return out;
        });
        s.on("user/openactivitybox", c -> {
            JsonObject w = obj(c.st.data, "welfare");
            int start = c.user.count("welfare:start");
            if (start == 0 || now() > start + num(w, "actime")) throw new Fail(E_LIMIT, "活动已结束");
            if (c.user.count("welfare:opened") > 0) throw new Fail(E_DONE, "已开启");
            c.user.add("welfare:opened", 1);
            JsonObject box = c.st.boxOrFail(num(w, "Boxtype"));
            return c.ok("box", c.st.item(c.user, box, c.st.pick(c.user, box), true));
        });
    }

    static JsonObject item(State st, String id) {
        for (JsonObject it : State.objects(arr(obj(st.data, "puzzle"), "items"))) {
            if (str(it, "Id").equals(id) || str(it, "Xyxitemid").equals(id)) return it;
        }
        return null;
    }

    /** A puzzle item as the user sees it (PuzzleBean): their discount, whether bought, the people in it. */
    private static JsonObject puzzleBean(State st, State.User u, JsonObject it) {
        JsonObject o = it.deepCopy();
        o.addProperty("Xyxid", str(obj(st.data, "puzzle"), "Id"));
        JsonArray people = new JsonArray();
        for (Join j : st.puzzleJoins.values()) {
            if (!j.itemId.equals(str(it, "Id"))) continue;
            people.add(st.gson.toJsonTree(j));
            if (j.Uid.equals(u.Id)) {
                o.addProperty("Zhekou", j.Zhekou);
                o.addProperty("Buy", j.Buy);
                o.addProperty("Dealt", j.Dealt);
                o.addProperty("Mark", j.Mark);
            }
        }
        o.add("Pinmans", people);
        o.addProperty("Buynum", num(it, "Buynum") + people.size());
        return o;
    }

    private static JsonObject bless(State st, State.User u, int pos, String week, boolean lastWeek) {
        JsonObject b = new JsonObject();
        b.addProperty("Id", u.Id);
        b.addProperty("Uid", u.Id);
        b.addProperty("Img", u.Iconurl);
        b.addProperty("Nick", u.Nickname);
        b.addProperty("Num", u.count("open:week:" + week));
        b.addProperty("Pos", pos);
        JsonArray reward = new JsonArray();
        for (JsonObject t : State.objects(arr(obj(st.data, "bless"), "tiers"))) if (num(t, "Pos") == pos) reward = arr(t, "Reward");
        b.add("Reward", reward);
        // Last week's prizes are handed out the first time last week's ranking is shown.
        if (lastWeek && reward.size() > 0 && u.done.add("bless:" + week)) {
            for (JsonObject r : State.objects(reward)) st.reward(u, r, "祝福榜奖励");
        }
        b.addProperty("Get", u.done.contains("bless:" + week) ? 1 : 0);
        return b;
    }

    /** "yyyy-ww" of this week (0) or an earlier one (-1...). */
    static String week(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.add(Calendar.WEEK_OF_YEAR, offset);
        return cal.getWeekYear() + "-" + cal.get(Calendar.WEEK_OF_YEAR);
    }

    static JsonObject person(State.User u) {
        JsonObject p = new JsonObject();
        p.addProperty("Uid", u.Id);
        p.addProperty("Avatar", u.Iconurl);
        p.addProperty("Nick", u.Nickname);
        p.addProperty("Ltime", now());
        return p;
    }

    /**
     * A paid box order that named a collage (Pintuan): "newp" starts one, a collage's Pid joins it
     * and completes it, and both users get its boxes.
     */
    static void collagePaid(State st, State.User u, String pid, int boxtype, int count, String dealno) {
        if (pid.equals("newp")) {
            Collage g = new Collage();
            g.Id = g.Pid = g.Key = String.valueOf(st.nextId());
            g.Uid = u.Id;
            g.Dealno = dealno;
            g.Boxtype = boxtype;
            g.Num = count;
            g.State = 2;
            g.Pined = 1;
            g.Createt = now();
            g.User = person(u);
            st.collages.add(g);
            return;
        }
        for (Collage g : st.collages) {
            if (!g.Pid.equals(pid) || g.State != 2 || g.Uid.equals(u.Id)) continue;
            g.Ouid = u.Id;
            g.Odealno = dealno;
            g.Ouser = person(u);
            g.Pined = 2;
            g.Joint = now();
            g.State = 4;
            u.unopened.merge(g.Boxtype, g.Num, Integer::sum);
            st.users.get(g.Uid).unopened.merge(g.Boxtype, g.Num, Integer::sum);
        }
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) out.add(a.get(i).getAsInt());
        return out;
    }
}
