// Stand-in for the app's backend server: the cabinet of won items, exchange for points, shipping, addresses, orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.BackendServer.E_NOTFOUND;
import static backend.BackendServer.E_PARAM;
import static backend.BackendServer.E_UNPAID;
import static backend.BackendServer.Fail;
import static backend.BackendServer.now;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;

/**
 * Items won stay in the cabinet (State 0) until exchanged for points or shipped. A delivery waits
 * to ship (State 1); the stand-in's courier ships it after data.json's shipAfterSeconds and the
 * user confirms receipt (3).
 */
class Cabinet {
    static final int PAGE = 20;

    static void register(BackendServer s) {
        s.on("user/getmyblindbox", c -> {
            List<State.Item> in = inCabinet(c.user);
            if (c.num("Sorttype") == 1) in.sort(Comparator.comparingInt((State.Item i) -> -i.Oldscore));
            else in.sort(Comparator.comparingInt((State.Item i) -> -i.Id));
            int from = 0;
            for (int i = 0; i < in.size() && c.num("Lastid") > 0; i++) if (in.get(i).Id == c.num("Lastid")) from = i + 1;
            return c.ok("box", in.subList(from, Math.min(in.size(), from + PAGE)), "count", in.size());
        });
        s.on("user/getmyblindboxcount", c -> c.ok("ok", inCabinet(c.user).size()));
        s.on("user/saleblindbox", c -> {
            List<State.Item> items = items(c.user, c.list("Ordernos"));
            int score = 0;
            for (State.Item it : items) {
                it.State = 1;
                score += it.Score;
            }
            c.st.score(c.user, score, "盒柜置换" + items.size() + "件");
            return c.ok("score", score);
        });
        s.on("user/blindboxshipments", c -> {
            List<State.Item> items = items(c.user, c.list("Ordernos"));
            State.Address a = Pay.address(c.user, c.num("Addressid"));
            if (a == null) throw new Fail(E_PARAM, "请选择收货地址");
            usePostage(c.st, c.user, Arrays.asList(c.list("Ordernos")), 0, c.st.postage(items.size()));
            State.Order o = order(c.st, c.user, a, c.str("Txt"));
            o.Ordertype = 0;
            o.Goodsid = items.get(0).Goodsid;
            o.Boxtype = items.get(0).Boxtype;
            o.Goodsname = items.get(0).Goodsname + (items.size() > 1 ? " 等" + items.size() + "件" : "");
            o.Image = items.get(0).Image;
            o.Count = items.size();
            for (State.Item it : items) {
                it.State = 2;
                o.Oldscore += it.Oldscore;
            }
            return c.ok("ok", o.Orderno);
        });
        s.on("user/getmyaddressbyid", c -> {
            State.Address a = Pay.address(c.user, c.num("Addrid"));
            if (a == null) a = Pay.address(c.user, c.user.Defaultaddress);
            if (a == null && !c.user.addresses.isEmpty()) a = c.user.addresses.get(0);
            return c.ok("addr", a == null ? new JsonObject() : withPostage(c, a));
        });
        s.on("user/getmyaddress", c -> {
            JsonArray out = new JsonArray();
            for (State.Address a : c.user.addresses) out.add(withPostage(c, a));
            return c.ok("addr", out);
        });
        s.on("user/addadress", c -> {
            if (c.str("Name").trim().isEmpty() || c.str("Address").trim().isEmpty()) throw new Fail(E_PARAM, "请填写完整的收货信息");
            if (!c.str("Phonenumber").matches("1\\d{10}")) throw new Fail(E_PARAM, "请输入正确的手机号");
            State.Address a = new State.Address();
            a.Id = c.st.nextId();
            a.Uid = c.user.Id;
            a.Name = c.str("Name").trim();
            a.Phonenumber = c.str("Phonenumber");
            a.Address = c.str("Address").trim();
            a.Createt = now();
            c.user.addresses.add(a);
            if (c.user.Defaultaddress == 0) c.user.Defaultaddress = a.Id;
            return c.ok("ok", a.Id);
        });
        s.on("user/deladdress", c -> {
            State.Address a = Pay.address(c.user, c.num("Addrid"));
            if (a == null) throw new Fail(E_NOTFOUND, "地址不存在");
            c.user.addresses.remove(a);
            if (c.user.Defaultaddress == a.Id) c.user.Defaultaddress = c.user.addresses.isEmpty() ? 0 : c.user.addresses.get(0).Id;
            return c.ok("ok", 1);
        });
        s.on("user/getmyorderform", c -> {
            List<State.Order> out = new ArrayList<>();
            for (State.Order o : c.user.orders) {
                advance(c.st, c.user, o);
                if (o.State == c.num("State")) out.add(0, o);
            }
            return c.ok("deals", page(out, c.num("P")));
        });
        s.on("user/receiving", c -> {
            State.Order o = order(c.user, c.str("Orderno"));
            advance(c.st, c.user, o);
            if (o.State != 2) throw new Fail(E_PARAM, o.State == 1 ? "订单尚未发货" : "订单已完成");
            o.State = 3;
            o.Logisticsstate = 3;
            o.Logisticsdetail.state = 3;
            o.Logisticsdetail.ischeck = 1;
            o.Logisticsdetail.data.add(0, trace("快件已签收，感谢使用"));
            o.Updatet = now();
            return c.ok("ok", 1);
        });
        s.on("user/logisticsdetail", c -> {
            State.Order o = order(c.user, c.str("Orderno"));
            advance(c.st, c.user, o);
            return c.ok("order", o);
        });
        s.on("user/buygoodsrecord", c -> {
            List<State.Order> out = new ArrayList<>();
            for (State.Order o : c.user.orders) if (o.Ordertype != 0) out.add(0, o);
            return c.ok("order", page(out, c.num("P")));
        });
    }

    static <T> List<T> page(List<T> all, int p) {
        int from = Math.min(all.size(), Math.max(0, p) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static List<State.Item> inCabinet(State.User u) {
        List<State.Item> out = new ArrayList<>();
        for (State.Item it : u.items) if (it.State == 0) out.add(it);
        return out;
    }

    /** A cabinet item (State 0) by its order number, or null. */
    static State.Item item(State.User u, String orderno) {
        for (State.Item it : u.items) if (it.State == 0 && it.Orderno.equals(orderno)) return it;
        return null;
    }

    private static List<State.Item> items(State.User u, String[] nos) {
        if (nos.length == 0) throw new Fail(E_PARAM, "请选择商品");
        List<State.Item> out = new ArrayList<>();
        for (String no : nos) {
            State.Item it = item(u, no);
            if (it == null || out.contains(it)) throw new Fail(E_NOTFOUND, "商品不在盒柜中");
            out.add(it);
        }
        return out;
    }

    private static State.Order order(State.User u, String orderno) {
        for (State.Order o : u.orders) if (o.Orderno.equals(orderno)) return o;
        throw new Fail(E_NOTFOUND, "订单不存在");
    }

    /** The address with the postage a delivery of the pieces in this request costs (0 when free or paid). */
    private static JsonObject withPostage(BackendServer.Call c, State.Address a) {
        JsonObject o = c.st.gson.toJsonTree(a).getAsJsonObject();
        List<String> nos = Arrays.asList(c.list("Ordernos"));
        int count = c.num("Style") == 1 ? nos.size() : Math.max(1, c.num("Count"));
        int fee = c.num("Style") == 2 ? c.st.postage(c.st.pointsGoods(c.num("Gid")), count) : c.st.postage(count);
        if (fee > 0 && paidPostage(c.st, c.user, nos, c.num("Gid")) != null) fee = 0;
        o.addProperty("Youfei", fee);
        return o;
    }

    /** A paid, unused postage order (style 105) for these cabinet items, or for the points goods gid. */
    private static State.PayOrder paidPostage(State st, State.User u, List<String> nos, int gid) {
        for (State.PayOrder p : st.payOrdersOf(u.Id)) {
            if (p.style != 105 || !p.paid || u.done.contains("postage:" + p.dealno)) continue;
            List<String> covered = new ArrayList<>();
            for (com.google.gson.JsonElement e : State.arr(p.req, "Heguis")) covered.add(e.getAsString());
            if (nos.isEmpty() ? covered.isEmpty() && num(p.req, "Id") == gid : covered.containsAll(nos)) return p;
        }
        return null;
    }

    /** Postage due for a delivery must have been paid; the payment is used up. */
    static void usePostage(State st, State.User u, List<String> nos, int gid, int fee) {
        if (fee == 0) return;
        State.PayOrder p = paidPostage(st, u, nos, gid);
        if (p == null) throw new Fail(E_UNPAID, "请先支付邮费");
        Pay.apply(st, p);
        u.done.add("postage:" + p.dealno);
    }

    static State.Order order(State st, State.User u, State.Address a, String txt) {
        State.Order o = new State.Order();
        o.Orderno = st.orderno("F");
        o.Uid = u.Id;
        o.Name = a.Name;
        o.Phonenumber = a.Phonenumber;
        o.Address = a.Address;
        o.Addressid = a.Id;
        o.Txt = txt;
        o.Createt = o.Updatet = now();
        u.orders.add(o);
        return o;
    }

    /** The delivery a paid goods order (style 101) makes. */
    static void goodsOrder(State st, State.User u, State.PayOrder p) {
        State.Address a = Pay.address(u, num(p.req, "Addressid"));
        if (a == null) a = new State.Address();
        State.Order o = order(st, u, a, str(p.req, "Txt"));
        o.Ordertype = 2;
        o.Count = p.count;
        o.Money = p.money;
        String xyx = str(p.req, "Xingyunxingid");
        if (!xyx.isEmpty()) {
            Activities.Join j = st.puzzleJoins.get(u.Id + ":" + xyx);
            JsonObject item = Activities.item(st, j.itemId);
            j.Buy = 1;
            o.Goodsid = num(item, "Goodid");
            o.Goodsname = str(item, "Goodname");
            o.Image = str(item, "Goodimg");
            o.Oldscore = p.money - st.postage(p.count);
        } else {
            JsonObject g = st.pointsGoods(num(p.req, "Id"));
            g.addProperty("Stock", num(g, "Stock") - p.count);
            g.addProperty("Buynum", num(g, "Buynum") + p.count);
            o.Goodsid = num(g, "Id");
            o.Goodsname = str(g, "Name");
            o.Image = str(g, "Imageout");
            o.Oldscore = num(g, "Oldscore");
        }
    }

    /** The stand-in courier: a delivery ships shipAfterSeconds after it was made. */
    static void advance(State st, State.User u, State.Order o) {
        if (o.State != 1 || now() - o.Createt < num(st.data, "shipAfterSeconds")) return;
        o.State = 2;
        o.Logisticscompany = "顺丰速运";
        o.Logisticsnumber = "SF" + (1000000000L + st.nextId());
        o.Logisticsdetail.com = "shunfeng";
        o.Logisticsdetail.nu = o.Logisticsnumber;
        o.Logisticsdetail.data.add(trace("快件已揽收"));
        o.Logisticsdetail.data.add(0, trace("快件运输中"));
        o.Updatet = now();
        st.notify(u, "订单已发货", o.Goodsname + " 已发货，运单号 " + o.Logisticsnumber);
    }

    static State.Trace trace(String text) {
        State.Trace t = new State.Trace();
        t.context = text;
        t.time = t.ftime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        t.status = text;
        return t;
    }
}
