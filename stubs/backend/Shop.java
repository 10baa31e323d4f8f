// Stand-in for the app's backend server: the points shop (goods, categories, search, exchange for points).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.E_NOTFOUND;
import static backend.BackendServer.E_PARAM;
import static backend.BackendServer.E_SCORE;
import static backend.BackendServer.Fail;
import static backend.BackendServer.now;
import static backend.State.arr;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;

/** Goods are in data.json's pointsGoods; Goodstype is the category (100 = seckill). */
class Shop {

    static void register(BackendServer s) {
        s.on("notoken/getallgoodsview", c -> {
            JsonObject ok = new JsonObject();
            ok.add("0", new JsonArray());
            for (JsonObject g : State.objects(arr(c.st.data, "pointsGoods"))) {
                String type = String.valueOf(num(g, "Goodstype"));
                if (!ok.has(type)) ok.add(type, new JsonArray());
                ok.getAsJsonArray(type).add(g);
                ok.getAsJsonArray("0").add(g);
            }
            return c.ok("ok", ok, "now", now());
        });
        s.on("notoken/goodspage", c -> {
            List<JsonObject> goods = State.objects(arr(c.st.data, "pointsGoods"));
            goods.removeIf(g -> c.num("Goodstype") != 0 && num(g, "Goodstype") != c.num("Goodstype"));
            if (c.num("Sorttype") == 1) goods.sort(Comparator.comparingInt(g -> num(g, "Score")));
            else if (c.num("Sorttype") == 2) goods.sort(Comparator.comparingInt(g -> -num(g, "Score")));
            else goods.sort(Comparator.comparingInt(g -> num(g, "Sort")));
            List<JsonObject> page = Cabinet.page(goods, c.num("P"));
            // The app reads this list as p2 on refresh and p1 when loading more.
            return c.ok("p1", page, "p2", page, "now", now());
        });
        s.on("notoken/getgoodspagebyname", c -> {
            List<JsonObject> goods = State.objects(arr(c.st.data, "pointsGoods"));
            goods.removeIf(g -> !str(g, "Name").contains(c.str("Name").trim()));
            return c.ok("goods", Cabinet.page(goods, c.num("P")), "now", now());
        });
        s.on("notoken/clickgoodsdetail", c -> c.ok("goods", goods(c.st, c.num("Id")), "now", now()));
        s.on("user/exchangegoods", c -> {
            JsonObject g = goods(c.st, c.num("Id"));
            State.Address a = Pay.address(c.user, c.num("Addressid"));
            if (a == null) throw new Fail(E_PARAM, "请选择收货地址");
            if (num(g, "Stock") <= 0) throw new Fail(E_PARAM, "库存不足");
            if (c.user.Score < num(g, "Score")) throw new Fail(E_SCORE, "积分不足");
            Cabinet.usePostage(c.st, c.user, java.util.Collections.emptyList(), num(g, "Id"), c.st.postage(g, 1));
            c.st.score(c.user, -num(g, "Score"), "兑换" + str(g, "Name"));
            g.addProperty("Stock", num(g, "Stock") - 1);
            g.addProperty("Buynum", num(g, "Buynum") + 1);
            State.Order o = Cabinet.order(c.st, c.user, a, c.str("Txt"));
            o.Ordertype = 1;
            o.Goodsid = num(g, "Id");
            o.Goodsname = str(g, "Name");
            o.Image = str(g, "Imageout");
            o.Count = 1;
            o.Score = num(g, "Score");
            o.Oldscore = num(g, "Oldscore");
            return c.ok("ok", o.Orderno);
        });
        s.on("notoken/getxianshibaihuo", c -> {
            JsonObject general = obj(c.st.data, "general");
            JsonArray out = new JsonArray();
            for (JsonElement id : arr(general, "goods")) out.add(goods(c.st, id.getAsInt()));
            return c.ok("ok", c.num("P") > 0 ? new JsonArray() : out, "hd", obj(general, "hd"), "nowt", now());
        });
        s.on("user/getxianshibaihuorecord", c -> {
            JsonArray ids = arr(obj(c.st.data, "general"), "goods");
            JsonArray out = new JsonArray();
            for (State.PayOrder p : c.st.payOrdersOf(c.user.Id)) {
                JsonObject g = c.st.pointsGoods(num(p.req, "Id"));
                if (p.style != 101 || g == null || !ids.contains(g.get("Id"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("Dealno", p.dealno);
                r.addProperty("Gid", num(g, "Id"));
                r.addProperty("Createt", p.createt);
                r.addProperty("State", p.paid ? 1 : 0);
                r.addProperty("Gname", str(g, "Name"));
                r.addProperty("Gimg", str(g, "Imageout"));
                r.addProperty("Oldprice", num(g, "Oldprice"));
                r.addProperty("Price", p.money);
                out.add(r);
            }
            return c.ok("ok", Cabinet.page(State.objects(out), c.num("P")));
        });
    }

    static JsonObject goods(State st, int id) {
        JsonObject g = st.pointsGoods(id);
        if (g == null) throw new Fail(E_NOTFOUND, "商品不存在");
        return g;
    }
}
