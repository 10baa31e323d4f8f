// Stand-in for the app's backend server: payment orders. They are created UNPAID and nothing here pays them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.BackendServer.E_NOTFOUND;
import static backend.BackendServer.E_PARAM;
import static backend.BackendServer.E_UNPAID;
import static backend.BackendServer.Fail;
import static backend.BackendServer.now;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;

/**
 * zfbaddorder3/zfbaddorder2 price and record an order and answer an order string for the payment
 * SDK; zfbcheckorder answers "not paid" until the order's {@code paid} flag is set, which only
 * test code does, and then gives the order's effect once.
 * Styles: 101 goods bought with money, 102 boxes, 104 weekly privilege card, 105 postage,
 * 106 paid redraw, 107 seat in a pool car.
 */
class Pay {

    static void register(BackendServer s) {
        s.on("user/zfbaddorder3", c -> create(c, c.num("Style")));
        s.on("user/zfbaddorder2", c -> create(c, 104));
        s.on("user/zfbcheckorder", c -> {
            State.PayOrder p = c.st.payOrders.get(c.str("dealno"));
            if (p == null || !p.uid.equals(c.user.Id)) throw new Fail(E_NOTFOUND, "订单不存在");
            if (!p.paid) throw new Fail(E_UNPAID, "订单未支付");
            int first = apply(c.st, p) ? 1 : 0;
            return c.ok("ok", 1, "ok2", first, "shoudan", first, "money", p.money);
        });
        s.on("user/getunpaydeal", c -> {
            State.PayOrder p = c.st.payOrders.get(c.str("Dealid"));
            if (p == null || !p.uid.equals(c.user.Id) || p.paid) throw new Fail(E_NOTFOUND, "订单不存在或已支付");
            JsonArray zhifu = new JsonArray();
            zhifu.add(p.ok);
            zhifu.add(p.dealno);
            JsonObject ok = new JsonObject();
            ok.add("Zhifu", zhifu);
            return c.ok("ok", ok);
        });
    }

    private static JsonObject create(BackendServer.Call c, int style) {
        State st = c.st;
        State.User u = c.user;
        int count = Math.max(1, c.num("Count"));
        int money;
        switch (style) {
            case 102: {
                JsonObject box = st.boxOrFail(c.num("Boxtype"));
                if (num(box, "Isblockpac") == 1) throw new Fail(E_PARAM, "碎片盲盒不可购买");
                money = boxPrice(box, count);
                // A collage is bought at the box's group price, Off percent of its price.
                if (!c.str("Pintuan").isEmpty() && num(box, "Off") > 0) money = num(box, "Price") * count * num(box, "Off") / 100;
                if (c.num("Tickid") > 0) money = useCoupon(st, u, c.num("Tickid"), num(box, "Boxtype"), money, count);
                break;
            }
            case 101: {
                if (address(u, c.num("Addressid")) == null) throw new Fail(E_PARAM, "请选择收货地址");
                if (!c.str("Xingyunxingid").isEmpty()) {
                    Activities.Join j = st.puzzleJoins.get(u.Id + ":" + c.str("Xingyunxingid"));
                    if (j == null || j.Zhekou <= 0 || j.Buy > 0) throw new Fail(E_PARAM, "请先参与拼团");
                    money = num(Activities.item(st, j.itemId), "Goodprice") * j.Zhekou / 100;
                } else {
                    JsonObject g = st.pointsGoods(c.num("Id"));
                    if (g == null) throw new Fail(E_NOTFOUND, "商品不存在");
                    if (num(g, "Stock") < count) throw new Fail(E_PARAM, "库存不足");
                    money = num(g, "Oldscore") * count + st.postage(g, count);
                    break;
                }
                money += st.postage(count);
                break;
            }
            case 105: {
                String[] nos = c.list("Heguis");
                if (nos.length > 0) {
                    for (String no : nos) if (Cabinet.item(u, no) == null) throw new Fail(E_NOTFOUND, "商品不在盒柜中");
                    count = nos.length;
                }
                JsonObject goods = nos.length == 0 ? st.pointsGoods(c.num("Id")) : null;
                money = goods != null ? st.postage(goods, count) : st.postage(count);
                if (money == 0) throw new Fail(E_PARAM, "无需支付邮费");
                break;
            }
            case 106: {
                State.Item it = Cabinet.item(u, c.str("Chongchouid"));
                if (it == null) throw new Fail(E_NOTFOUND, "该商品不可重抽");
                money = num(st.boxOrFail(it.Boxtype), "Pricecchou");
                break;
            }
            case 107:
                PoolCar.checkSeat(st, u, c.str("Shangcheid"), c.num("FaChe"));
                money = num(st.boxOrFail(c.num("Boxtype")), "Price");
                count = 1;
                break;
            case 104:
                money = num(obj(st.data, "privilege"), "price");
                break;
            default:
                throw new Fail(E_PARAM, "不支持的订单类型");
        }
        State.PayOrder p = new State.PayOrder();
        p.dealno = st.orderno("Z");
        p.uid = u.Id;
        p.style = style;
        p.money = money;
        p.count = count;
        p.boxtype = c.num("Boxtype");
        p.createt = now();
        p.req = c.body;
        p.ok = "app_id=stand-in&biz_content=" + p.dealno + "&total_amount=" + String.format("%.2f", money / 100.0);
        st.payOrders.put(p.dealno, p);
        return c.ok("ok", p.ok, "dealno", p.dealno, "zfbdealno", p.dealno, "type", c.num("Thirdpay"), "style", style, "version", "1");
    }

    static int boxPrice(JsonObject box, int count) {
        String key = count == 1 ? "Priceone" : count == 3 ? "Pricethree" : count == 5 ? "Pricefive" : count == 10 ? "Priceten" : "";
        int price = num(box, key);
        return price > 0 ? price : num(box, "Price") * count;
    }

    /** Spends a coupon: Style1 4 takes Quota/10 percent of the price ("9.5 off" = 950), others take Quota off when Minpay is met. */
    private static int useCoupon(State st, State.User u, int id, int boxtype, int money, int count) {
        for (State.Ticket t : st.usable(u, 0)) {
            if (t.Id != id) continue;
            if (t.Boxtype != 0 && t.Boxtype != boxtype) throw new Fail(E_PARAM, "指定盲盒可用");
            if (money < t.Minpay) throw new Fail(E_PARAM, "不满足满减条件");
            int pay = t.Style1 == 4 ? (count == 10 ? money * t.Quota / 1000 : -1) : money - t.Quota;
            if (pay <= 0) throw new Fail(E_PARAM, "该优惠券不可用");
            t.State = 1;
            t.Uset = now();
            return pay;
        }
        throw new Fail(E_NOTFOUND, "优惠券不可用");
    }

    static State.Address address(State.User u, int id) {
        for (State.Address a : u.addresses) if (a.Id == id) return a;
        return null;
    }

    /** Gives a paid order's effect once; true when it is the user's first paid order. */
    static boolean apply(State st, State.PayOrder p) {
        if (p.applied) return false;
        p.applied = true;
        State.User u = st.users.get(p.uid);
        if (u == null) return false;
        boolean first = u.spent == 0;
        u.spent += p.money;
        switch (p.style) {
            case 102:
                if (str(p.req, "Pintuan").isEmpty()) {
                    u.unopened.merge(p.boxtype, p.count, Integer::sum);
                } else {
                    Activities.collagePaid(st, u, str(p.req, "Pintuan"), p.boxtype, p.count, p.dealno);
                }
                break;
            case 101:
                Cabinet.goodsOrder(st, u, p);
                break;
            case 107:
                u.unopened.merge(p.boxtype, 1, Integer::sum);
                PoolCar.board(st, u, str(p.req, "Shangcheid"), num(p.req, "FaChe"), p.dealno);
                break;
            case 104:
                u.privilegeEnd = Math.max(u.privilegeEnd, System.currentTimeMillis()) + 7 * 86400000L;
                break;
            default:
                break;
        }
        st.notify(u, "支付成功", "订单" + p.dealno + "已支付" + String.format("%.2f", p.money / 100.0) + "元");
        return first;
    }
}
