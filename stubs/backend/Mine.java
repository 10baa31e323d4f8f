// Stand-in for the app's backend server: the Mine tab (sign-in, coupons, messages, records, agent/invites, feedback).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static backend.BackendServer.E_DONE;
import static backend.BackendServer.E_LIMIT;
import static backend.BackendServer.E_NOTFOUND;
import static backend.BackendServer.E_PARAM;
import static backend.BackendServer.Fail;
import static backend.BackendServer.now;
import static backend.State.arr;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;

class Mine {

    static void register(BackendServer s) {
        s.on("user/getmyorderformdot", c -> {
            int wait = 0, sent = 0, boxes = 0;
            for (State.Order o : c.user.orders) {
                Cabinet.advance(c.st, c.user, o);
                if (o.State == 1) wait++;
                if (o.State == 2) sent++;
            }
            for (int n : c.user.unopened.values()) boxes += n;
            return c.ok("r1", dot(wait), "r2", dot(sent), "r3", "no", "r4", dot(c.st.usable(c.user, 0).size()),
                    "r5", dot(boxes), "r6", dot(c.user.inbox.size()), "r7", dot(sysMessages(c.st, c.user).size()));
        });
        s.on("notoken/getphotowodebyid", c -> c.ok("img1", arr(obj(c.st.data, "banners"), "mine")));
        s.on("user/getmygoodsticket", c -> {
            List<State.Ticket> out = new ArrayList<>();
            for (State.Ticket t : c.user.tickets) {
                boolean usable = t.State == 0 && t.Endt > now();
                if (t.kind == (c.num("Style") == 1 ? 1 : 0) && usable == (c.num("Propid") == 2)) out.add(t);
            }
            return c.ok("ticket", out, "now", now());
        });
        s.on("user/getmyopenrecord", c -> {
            List<State.Item> all = new ArrayList<>(c.user.items);
            java.util.Collections.reverse(all);
            return c.ok("record", Cabinet.page(all, c.num("P")));
        });
        s.on("user/getmyscorerecord", c -> c.ok("record", Cabinet.page(c.user.scores, c.num("P"))));
        s.on("user/getsysmsg", c -> {
            List<JsonObject> fresh = sysMessages(c.st, c.user);
            List<JsonObject> batch = fresh.subList(0, Math.min(fresh.size(), Cabinet.PAGE));
            for (JsonObject m : batch) c.user.seenSys.add(str(m, "id"));
            return c.ok("msg", new ArrayList<>(batch), "end", fresh.size() <= Cabinet.PAGE);
        });
        s.on("user/getusernotifymsg", c -> {
            // Each message is handed over once; the app keeps them in its own database.
            List<State.Msg> batch = new ArrayList<>(c.user.inbox.subList(0, Math.min(c.user.inbox.size(), Cabinet.PAGE)));
            c.user.inbox.removeAll(batch);
            return c.ok("msg", batch, "end", c.user.inbox.isEmpty());
        });
        registerSign(s);
        registerAgent(s);
        s.on("user/addfeedback", c -> {
            if (c.str("txt").trim().isEmpty()) throw new Fail(E_PARAM, "请填写反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("Id", c.st.nextId());
            f.addProperty("Uid", c.user.Id);
            f.addProperty("Style", c.num("style"));
            f.addProperty("Title", c.str("title"));
            f.addProperty("Txt", c.str("txt"));
            f.addProperty("Contact", c.str("contact"));
            f.addProperty("Reply", "");
            f.addProperty("Createt", now());
            byte[] img = c.files.get("img");
            if (img != null && img.length > 0) {
                String name = "feedback_" + f.get("Id").getAsInt();
                c.st.uploads.put(name + ".png", img);
                f.addProperty("Img", c.st.img(name));
            }
            c.user.feedback.add(0, f);
            return c.ok("ok", 1);
        });
        s.on("user/getfeedback", c -> c.ok("feedback", c.user.feedback));
    }

    static String dot(int n) {
        return n > 0 ? String.valueOf(n) : "no";
    }

    static List<JsonObject> sysMessages(State st, State.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : State.objects(arr(st.data, "messages"))) if (!u.seenSys.contains(str(m, "id"))) out.add(m);
        return out;
    }

    // ---- daily sign-in: a reward a day over the week (Monday first), a week award, a month award ----

    private static void registerSign(BackendServer s) {
        s.on("user/getsigninpage", c -> signPage(c, c.st, c.user));
        s.on("user/boxsignin", c -> c.ok("award", sign(c.st, c.user, State.today())));
        s.on("user/reboxsignin", c -> {
            if (c.user.done.contains("resign:" + State.today())) throw new Fail(E_LIMIT, "今日已补签");
            if (!paidToday(c.st, c.user)) throw new Fail(E_LIMIT, "当日消费后可补签一次");
            for (String d : week()) {
                if (d.compareTo(State.today()) < 0 && !c.user.signs.containsKey(d)) {
                    c.user.done.add("resign:" + State.today());
                    return c.ok("award", sign(c.st, c.user, d));
                }
            }
            throw new Fail(E_LIMIT, "本周没有可补签的日期");
        });
        s.on("user/getawardmonth", c -> {
            String month = State.today().substring(0, 7);
            if (monthRate(c.user) < 100) throw new Fail(E_LIMIT, "本月签到未满");
            if (!c.user.done.add("month:" + month)) throw new Fail(E_DONE, "本月奖励已领取");
            c.st.reward(c.user, obj(obj(c.st.data, "sign"), "month"), "月签到奖励");
            return c.ok("ok", 1);
        });
    }

    /** A payment on the server's today allows one make-up sign-in that day. */
    private static boolean paidToday(State st, State.User u) {
        for (State.PayOrder p : st.payOrdersOf(u.Id)) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date((p.createt + State.dayOffset * 86400L) * 1000));
            if (p.paid && day.equals(State.today())) return true;
        }
        return false;
    }

    /** The seven dates of this week, Monday first. */
    static List<String> week() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, State.dayOffset);
        int offset = -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) out.add(State.day(offset + i));
        return out;
    }

    private static State.SignDay sign(State st, State.User u, String date) {
        if (u.signs.containsKey(date)) throw new Fail(E_DONE, "今日已签到");
        List<String> week = week();
        JsonObject r = State.objects(arr(obj(st.data, "sign"), "days")).get(week.indexOf(date));
        State.SignDay d = st.gson.fromJson(r, State.SignDay.class);
        d.Id = st.nextId();
        d.Uid = u.Id;
        d.Sdate = date;
        d.Stime = now();
        d.Resignint = date.equals(State.today()) ? 0 : 1;
        u.signs.put(date, d);
        give(st, u, r, "签到奖励");
        boolean full = true;
        for (String w : week) full &= u.signs.containsKey(w);
        if (full && u.done.add("week:" + week.get(0))) give(st, u, obj(obj(st.data, "sign"), "week"), "周签到奖励");
        return d;
    }

    /** A sign-in reward by its Sctype: 1 points, 2 gold coins, 3 boxes. */
    private static void give(State st, State.User u, JsonObject day, String why) {
        if (num(day, "Sctype") == 2) u.Gold += num(day, "Scount");
        else st.reward(u, reward(day), why);
    }

    private static JsonObject reward(JsonObject day) {
        JsonObject r = new JsonObject();
        r.addProperty("Style", num(day, "Sctype") == 3 ? 1 : 4);
        r.addProperty("Num", num(day, "Scount"));
        r.addProperty("Boxtype", num(day, "Scvalue"));
        return r;
    }

    private static double monthRate(State.User u) {
        String month = State.today().substring(0, 7);
        int signed = 0;
        for (String d : u.signs.keySet()) if (d.startsWith(month)) signed++;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, State.dayOffset);
        return Math.round(Math.min(1000.0, 1000.0 * signed / cal.getActualMaximum(Calendar.DAY_OF_MONTH))) / 10.0;
    }

    private static JsonObject signPage(BackendServer.Call c, State st, State.User u) {
        JsonObject cfg = obj(st.data, "sign");
        List<String> week = week();
        JsonArray records = new JsonArray();
        int missed = 0;
        for (int i = 0; i < 7; i++) {
            String d = week.get(i);
            JsonObject r = State.objects(arr(cfg, "days")).get(i).deepCopy();
            State.SignDay done = u.signs.get(d);
            r.addProperty("Id", done == null ? 0 : done.Id);
            r.addProperty("Uid", u.Id);
            r.addProperty("Sdate", d);
            if (i == 6) {
                JsonObject w = obj(cfg, "week");
                r.addProperty("Sctypeweek", num(w, "Sctype"));
                r.addProperty("Scvalueweek", num(w, "Scvalue"));
                r.addProperty("Scountweek", num(w, "Scount"));
                r.addProperty("Scnameweek", str(w, "Scname"));
                r.addProperty("Simgweek", str(w, "Simg"));
            }
            if (done == null && d.compareTo(State.today()) < 0) missed++;
            records.add(r);
        }
        String month = State.today().substring(0, 7);
        int signedMonth = 0;
        for (String d : u.signs.keySet()) if (d.startsWith(month)) signedMonth++;
        JsonObject today = State.objects(arr(cfg, "days")).get(week.indexOf(State.today()));
        JsonObject award = new JsonObject();
        award.addProperty("Sctype", num(today, "Sctype"));
        award.addProperty("Scvalue", num(today, "Scvalue"));
        award.addProperty("Sccount", num(today, "Scount"));
        award.addProperty("Img", str(today, "Simg"));
        JsonObject weekAward = new JsonObject();
        weekAward.addProperty("Sctype", num(obj(cfg, "week"), "Sctype"));
        weekAward.addProperty("Scvalue", num(obj(cfg, "week"), "Scvalue"));
        weekAward.addProperty("Sccount", num(obj(cfg, "week"), "Scount"));
        weekAward.addProperty("Img", str(obj(cfg, "week"), "Simg"));
        boolean noResign = u.done.contains("resign:" + State.today()) || !paidToday(st, u);
        return c.ok("Now", State.today(), "Uid", u.Id, "SignCount", String.valueOf(signedMonth),
                "IsSign", u.signs.containsKey(State.today()) ? 1 : 0, "SignRecord", records, "Award", award,
                "WeekAward", weekAward, "IsReSign", noResign ? 1 : 0, "NotSignIn", missed, "Rate", monthRate(u));
    }

    // ---- agent / invitations ----

    private static void registerAgent(BackendServer s) {
        s.on("user/agentgetyqcode", c -> {
            JsonObject share = obj(c.st.data, "share");
            return c.ok("ok", c.user.Yqcode, "title", str(share, "title"), "url", str(share, "path"));
        });
        s.on("user/agentsetupagent", c -> {
            String code = c.str("yqcode").trim();
            State.User up = null;
            for (State.User x : c.st.users.values()) if (code.equalsIgnoreCase(x.Yqcode)) up = x;
            if (up == null) throw new Fail(E_NOTFOUND, "邀请码不存在");
            if (!c.user.Agentup.isEmpty()) throw new Fail(E_DONE, "已填写过邀请码");
            for (State.User x = up; x != null; x = c.st.users.get(x.Agentup)) {
                if (x == c.user) throw new Fail(E_PARAM, "不能填写自己或下级的邀请码");
            }
            c.user.Agentup = up.Id;
            c.user.Usedyqcode = up.Yqcode;
            return c.ok("ok", 1);
        });
        s.on("user/agentgetcostcount", c -> {
            JsonObject a = obj(c.st.data, "agent");
            return c.ok("atprice", c.user.agentClaimed * num(a, "limit"), "limit", num(a, "limit"), "shouyi", teamSpend(c.st, c.user),
                    "mcnt", c.st.members(c.user.Id).size(), "limitapply", num(a, "applySpend"));
        });
        s.on("user/agentgetmanghereward", c -> {
            JsonObject a = obj(c.st.data, "agent");
            int n = (teamSpend(c.st, c.user) - c.user.agentClaimed * num(a, "limit")) / Math.max(1, num(a, "limit"));
            if (n > 0) {
                c.user.agentClaimed += n;
                c.user.unopened.merge(num(a, "rewardBox"), n, Integer::sum);
            }
            return c.ok("ok", Math.max(0, n));
        });
        s.on("user/agentapply", c -> {
            if (c.user.Agent == 2) throw new Fail(E_DONE, "已是代理");
            c.user.Agent = c.user.spent >= num(obj(c.st.data, "agent"), "applySpend") ? 2 : 1;
            return c.ok("ok", c.user.Agent);
        });
        s.on("user/agentgetcostticketinfo", c -> c.ok("nonum", agentCoupons(c.st, c.user), "info", obj(obj(c.st.data, "agent"), "coupon")));
        s.on("user/agentgetrewardcost", c -> {
            int n = agentCoupons(c.st, c.user);
            for (int i = 0; i < n; i++) c.st.giveTicket(c.user, obj(obj(c.st.data, "agent"), "coupon"));
            c.user.add("agentCoupons", n);
            return c.ok("ok", n);
        });
        s.on("user/agnetgetmember", c -> {
            String of = c.str("Agentuid").isEmpty() ? c.user.Id : c.str("Agentuid");
            List<JsonObject> out = new ArrayList<>();
            for (State.User m : c.st.members(of)) {
                JsonObject o = new JsonObject();
                o.addProperty("Uid", m.Id);
                o.addProperty("Avatar", m.Iconurl);
                o.addProperty("Nick", m.Nickname);
                o.addProperty("Cost", m.spent);
                o.addProperty("Mcnt", c.st.members(m.Id).size());
                out.add(o);
            }
            return c.ok("ok", Cabinet.page(out, c.num("P")), "cnt", out.size());
        });
        s.on("user/agentgetyquser", c -> {
            // No inviter: empty fields.
            State.User up = c.st.users.get(c.user.Agentup);
            JsonObject o = new JsonObject();
            o.addProperty("Uid", up == null ? "" : up.Id);
            o.addProperty("Nick", up == null ? "" : up.Nickname);
            o.addProperty("Avatar", up == null ? "" : up.Iconurl);
            return c.ok("ok", o);
        });
    }

    static int teamSpend(State st, State.User u) {
        int sum = 0;
        for (State.User m : st.members(u.Id)) sum += m.spent;
        return sum;
    }

    private static int agentCoupons(State st, State.User u) {
        if (u.Agent != 2) return 0;
        int every = Math.max(1, num(obj(st.data, "agent"), "couponEvery"));
        return Math.max(0, teamSpend(st, u) / every - u.count("agentCoupons"));
    }
}
