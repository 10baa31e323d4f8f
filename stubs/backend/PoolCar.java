// Stand-in for the app's backend server: pool cars (free cars and paid cars that depart when full and hand out prizes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.E_DONE;
import static backend.BackendServer.E_LIMIT;
import static backend.BackendServer.E_NOCARD;
import static backend.BackendServer.E_NOTFOUND;
import static backend.BackendServer.Fail;
import static backend.BackendServer.now;
import static backend.State.arr;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;

/**
 * A car has Playernum seats; Robotnum of them are taken by robots when a trip starts. When the last
 * seat is taken the car departs: every passenger gets one of the car's prizes (Rdblindbox boxes,
 * Rdticket coupons, Rdgood goods) and a paid car's leader (Chezhang) also gets the leader goods.
 * Free cars (Style 0) then start their next trip (Checi + 1); paid cars are started from a paid
 * template (Status 1 running, 2 arrived) by a seat bought (zfbaddorder3 style 107, Style 2 cars)
 * or a car card (Style 3 cars). Chestyle tells the asking user's place: 1 leader of the running
 * car, 2 riding it, 3 neither.
 */
class PoolCar {

    /** PoolCarBean. */
    public static class Car {
        public String Id = "", Txt = "", Name = "", Img = "", Chezhang = "", Chezhangimg = "", Chezhanggoodname = "", Chezhanggoodimg = "", Cheidcpy = "";
        public int Checi = 1, Boxtype, Pos, Playernum, Robotnum, Status = 1, Chezhanggoodid, Style, Nownum, Chestyle, Chezhanggoodprice, Boxprice, Chekanum;
        public long Daojishi;
        public JsonArray Rdblindbox = new JsonArray(), Rdticket = new JsonArray(), Rdgood = new JsonArray();
        /** A paid template users start cars from; it carries no passengers. */
        public boolean template;
        transient long deadline;
        public transient List<Seat> seats = new ArrayList<>();
        public transient List<Seat> history = new ArrayList<>();
        public transient List<String> dealnos = new ArrayList<>();
    }

    /** PoolUserBean: a seat on one trip and, after departure, the prize it got. Getstyle 1 box, 2 coupon, 3 goods, 4 leader goods. */
    public static class Seat {
        public String Id, Cheid, Uid, Avatar, Nickname, Getname = "", Getimg = "";
        public int Checi, Isrobot, Joint, Getstyle, Getid, Gettime, Status;
    }

    static void register(BackendServer s) {
        s.on("user/getbanchelist2", c -> {
            List<Car> out = new ArrayList<>();
            for (Car car : cars(c.st)) {
                int style = c.num("Style");
                if (style == 0 ? car.Style == 0 : style == 1 ? car.Style > 0 && (car.template || car.Status == 1) : rides(car, c.user.Id)) out.add(car);
            }
            JsonObject ok = new JsonObject();
            ok.add("list", views(c.st, c.user, out));
            return c.ok("ok", ok);
        });
        s.on("user/getbanchelist", c -> {
            List<Car> out = new ArrayList<>();
            for (Car car : cars(c.st)) if (car.Style > 0 && (car.template || car.Status == 1 || rides(car, c.user.Id))) out.add(car);
            JsonObject ok = new JsonObject();
            ok.add("list", views(c.st, c.user, out));
            ok.addProperty("chekanum", carCards(c.st, c.user).size());
            return c.ok("ok", ok);
        });
        s.on("user/getkaicheinfo", c -> c.ok("ok", cars(c.st)));
        s.on("user/getkaicheinfobycheid", c -> c.ok("ok", view(c.st, c.user, car(c.st, c.str("Cheid")))));
        s.on("user/getkaicheinfobydealno", c -> {
            for (Car car : cars(c.st)) if (car.dealnos.contains(c.str("Dealno"))) return c.ok("ok", view(c.st, c.user, car));
            throw new Fail(E_NOTFOUND, "订单未支付或车辆不存在");
        });
        s.on("user/addKaiChe", c -> {
            Car car = car(c.st, c.str("Cheid"));
            if (car.Style != 0) throw new Fail(E_NOTFOUND, "该车不是免费车");
            if (!c.user.done.add("freecar:" + car.Id + ":" + State.today())) throw new Fail(E_LIMIT, "今日已乘坐过该车");
            seat(c.st, car, c.user);
            return c.ok("ok", car.Id);
        });
        s.on("user/addkaichebykaicheka", c -> {
            List<State.Ticket> cards = carCards(c.st, c.user);
            if (cards.isEmpty()) throw new Fail(E_NOCARD, "没有可用的拼车卡");
            checkSeat(c.st, c.user, c.str("Cheid"), c.num("Newche"));
            cards.get(0).State = 1;
            cards.get(0).Uset = now();
            Car car = board(c.st, c.user, c.str("Cheid"), c.num("Newche"), "");
            JsonObject ok = new JsonObject();
            ok.addProperty("id", car.Id);
            return c.ok("ok", ok);
        });
        s.on("user/getkaicheuser", c -> c.ok("ok", users(c.st, c.user, car(c.st, c.str("Cheid")), c.num("Checi"))));
        s.on("user/getkaicheuserold", c -> c.ok("ok", users(c.st, c.user, car(c.st, c.str("Cheid")), c.num("Checi"))));
        s.on("user/getkaichereward2", c -> {
            // The user's prizes from the car's trips, each told once.
            Car car = car(c.st, c.str("Cheid"));
            JsonArray won = new JsonArray();
            for (Seat seat : car.history) {
                if (!seat.Uid.equals(c.user.Id) || seat.Getstyle == 0 || !c.user.done.add("carprize:" + seat.Id)) continue;
                JsonObject p = prize(car, seat.Getstyle, seat.Getid, seat.Getname, seat.Getimg);
                p.addProperty("Rheci", seat.Checi);
                won.add(p);
            }
            return c.ok("ok", won);
        });
        s.on("user/getkaichereward", c -> {
            List<JsonObject> p = prizes(c.st, car(c.st, c.str("Cheid")));
            return c.ok("ok", p.isEmpty() ? new JsonObject() : p.get(0));
        });
        s.on("user/getkaichefufeireward", c -> {
            Car car = car(c.st, c.str("Cheid"));
            JsonArray mine = new JsonArray(), leader = new JsonArray(), riders = new JsonArray();
            for (Seat seat : car.history) {
                JsonObject p = new JsonObject();
                p.addProperty("Nick", seat.Nickname);
                p.addProperty("Avatar", seat.Avatar);
                p.addProperty("Uid", seat.Uid);
                p.addProperty("Gstyle", seat.Getstyle);
                p.addProperty("Gid", seat.Getid);
                p.addProperty("Gimg", seat.Getimg);
                p.addProperty("Gname", seat.Getname);
                p.addProperty("Price", car.Boxprice);
                p.addProperty("Czjiangli", seat.Getstyle == 4 ? 1 : 0);
                (seat.Uid.equals(c.user.Id) ? mine : seat.Uid.equals(car.Chezhang) ? leader : riders).add(p);
            }
            JsonObject ok = new JsonObject();
            ok.add("re1", mine);
            ok.add("re2", leader);
            ok.add("re3", riders);
            return c.ok("ok", ok);
        });
        s.on("notoken/getkaichedanmu2", c -> {
            JsonArray out = new JsonArray();
            for (Car car : cars(c.st)) {
                for (Seat seat : car.history) if (seat.Getstyle > 0 && out.size() < Math.max(1, c.num("Num"))) out.add(seat.Nickname + " 乘坐" + car.Name + "获得了" + seat.Getname);
            }
            if (out.size() == 0) out.add("快来拼车，满员发车赢好礼");
            return c.ok("ok", out);
        });
        s.on("notoken/getkaichedanmu", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : c.st.buyRecords) if (out.size() < Math.max(1, c.num("Num"))) out.add(r);
            return c.ok("ok", out);
        });
        s.on("user/getkaichexitongreward", c -> c.ok("ok", Cabinet.page(records(c.st, c.user, c.str("Cheid")), c.num("P"))));
        s.on("user/getkaicheinforewardedlist", c -> c.ok("ok", Cabinet.page(records(c.st, c.user, null), c.num("P"))));
        s.on("user/getkaicheuserhistroy", c -> {
            List<Seat> mine = new ArrayList<>();
            for (Car car : cars(c.st)) for (Seat seat : car.history) if (seat.Uid.equals(c.user.Id)) mine.add(0, seat);
            JsonObject ok = new JsonObject();
            ok.add("user", c.st.gson.toJsonTree(Cabinet.page(mine, c.num("P"))));
            return c.ok("ok", ok);
        });
    }

    /** The cars, with each running paid car's countdown (Daojishi, seconds) brought up to date. */
    static List<Car> cars(State st) {
        for (Car car : st.cars) car.Daojishi = Math.max(0, (car.deadline - System.currentTimeMillis()) / 1000);
        return st.cars;
    }

    static Car car(State st, String id) {
        for (Car car : cars(st)) if (car.Id.equals(id)) return car;
        throw new Fail(E_NOTFOUND, "该车辆信息不存在");
    }

    /** The cars as this user sees them: their place (Chestyle) and their car cards (Chekanum). */
    private static JsonArray views(State st, State.User u, List<Car> cars) {
        JsonArray out = new JsonArray();
        for (Car car : cars) out.add(view(st, u, car));
        return out;
    }

    private static JsonObject view(State st, State.User u, Car car) {
        boolean seated = false;
        for (Seat seat : car.seats) seated |= seat.Uid.equals(u.Id);
        JsonObject o = st.gson.toJsonTree(car).getAsJsonObject();
        o.addProperty("Chestyle", seated && car.Chezhang.equals(u.Id) ? 1 : seated ? 2 : 3);
        o.addProperty("Chekanum", carCards(st, u).size());
        return o;
    }

    private static boolean rides(Car car, String uid) {
        for (Seat seat : car.seats) if (seat.Uid.equals(uid)) return true;
        for (Seat seat : car.history) if (seat.Uid.equals(uid)) return true;
        return false;
    }

    static List<State.Ticket> carCards(State st, State.User u) {
        List<State.Ticket> out = new ArrayList<>();
        for (State.Ticket t : st.usable(u, 1)) if (t.Style1 == 5) out.add(t);
        return out;
    }

    /** A seat can be taken: a paid template to start a car from (start == 1), or a running car with room. */
    static void checkSeat(State st, State.User u, String cheid, int start) {
        Car car = car(st, cheid);
        if (start == 1 && !car.template && !car.Cheidcpy.isEmpty()) car = car(st, car.Cheidcpy);
        if (start == 1) {
            if (!car.template) throw new Fail(E_NOTFOUND, "该车辆不能发车");
        } else {
            if (car.template || car.Status != 1 || car.Nownum >= car.Playernum) throw new Fail(E_LIMIT, "该车已满员或已发车");
            for (Seat seat : car.seats) if (seat.Uid.equals(u.Id)) throw new Fail(E_DONE, "已在车上");
        }
    }

    /** Seats the user (after a paid seat or a car card), starting a new car from a template when start == 1. */
    static Car board(State st, State.User u, String cheid, int start, String dealno) {
        Car car = car(st, cheid);
        if (start == 1 && !car.template && !car.Cheidcpy.isEmpty()) car = car(st, car.Cheidcpy);
        if (start == 1) {
            Car t = car;
            car = st.gson.fromJson(st.gson.toJson(t), Car.class);
            car.template = false;
            car.Id = String.valueOf(st.nextId());
            car.Cheidcpy = t.Id;
            car.Chezhang = u.Id;
            car.Chezhangimg = u.Iconurl;
            car.Checi = 1;
            car.Nownum = 0;
            car.Status = 1;
            car.deadline = System.currentTimeMillis() + 24 * 3600 * 1000L;
            st.cars.add(car);
            robots(st, car);
        }
        car.dealnos.add(dealno);
        seat(st, car, u);
        return car;
    }

    private static void robots(State st, Car car) {
        for (int i = 0; i < car.Robotnum && car.seats.size() < car.Playernum - 1; i++) {
            Seat seat = new Seat();
            seat.Id = String.valueOf(st.nextId());
            seat.Cheid = car.Id;
            seat.Checi = car.Checi;
            seat.Uid = "robot" + (i + 1);
            seat.Nickname = "乘客" + (i + 1);
            seat.Avatar = st.img("robot" + (i + 1));
            seat.Isrobot = 1;
            seat.Joint = now();
            car.seats.add(seat);
        }
        car.Nownum = car.seats.size();
    }

    private static void seat(State st, Car car, State.User u) {
        if (car.seats.isEmpty() && car.Style == 0) robots(st, car);
        for (Seat x : car.seats) if (x.Uid.equals(u.Id)) throw new Fail(E_DONE, "已在车上");
        if (car.Status != 1 || car.seats.size() >= car.Playernum) throw new Fail(E_LIMIT, "该车已满员或已发车");
        Seat seat = new Seat();
        seat.Id = String.valueOf(st.nextId());
        seat.Cheid = car.Id;
        seat.Checi = car.Checi;
        seat.Uid = u.Id;
        seat.Nickname = u.Nickname;
        seat.Avatar = u.Iconurl;
        seat.Joint = now();
        car.seats.add(seat);
        car.Nownum = car.seats.size();
        if (car.Nownum >= car.Playernum) depart(st, car);
    }

    private static void depart(State st, Car car) {
        List<JsonObject> prizes = prizes(st, car);
        for (Seat seat : new ArrayList<>(car.seats)) {
            if (!prizes.isEmpty()) {
                JsonObject p = prizes.get(st.random.nextInt(prizes.size()));
                give(st, seat, num(p, "Restyle"), num(p, "Reid"), str(p, "Rename"), str(p, "Reimg"));
            }
            car.history.add(seat);
            if (car.Style > 0 && seat.Uid.equals(car.Chezhang) && car.Chezhanggoodid > 0) {
                Seat extra = st.gson.fromJson(st.gson.toJson(seat), Seat.class);
                extra.Id = String.valueOf(st.nextId());
                give(st, extra, 4, car.Chezhanggoodid, car.Chezhanggoodname, car.Chezhanggoodimg);
                car.history.add(extra);
            }
        }
        car.seats.clear();
        if (car.Style == 0) {
            car.Checi++;
            car.Nownum = 0;
        } else {
            car.Status = 2;
            car.deadline = 0;
        }
    }

    private static void give(State st, Seat seat, int style, int id, String name, String img) {
        seat.Getstyle = style;
        seat.Getid = id;
        seat.Getname = name;
        seat.Getimg = img;
        seat.Gettime = now();
        seat.Status = 1;
        State.User u = st.users.get(seat.Uid);
        if (u == null) return;
        if (style == 1) {
            u.unopened.merge(id, 1, Integer::sum);
        } else if (style == 2) {
            for (JsonObject t : State.objects(arr(st.data, "carTickets"))) if (num(t, "Id") == id) st.giveTicket(u, t);
        } else {
            JsonObject g = st.goods(id);
            if (g != null) st.item(u, st.box(num(g, "Boxtype")), g, true);
        }
        st.notify(u, "拼车奖励", "您在拼车中获得了" + name);
    }

    /** The car's prizes (PoolPrizeBean): Restyle 1 a box, 2 a coupon, 3 goods. */
    static List<JsonObject> prizes(State st, Car car) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : State.objects(car.Rdblindbox)) {
            JsonObject box = st.box(num(b, "Boxtype"));
            if (box != null) out.add(prize(car, 1, num(b, "Boxtype"), str(box, "Name"), str(box, "Boxicon")));
        }
        for (JsonObject t : State.objects(car.Rdticket)) {
            for (JsonObject k : State.objects(arr(st.data, "carTickets"))) {
                if (num(k, "Id") == num(t, "Tickid")) out.add(prize(car, 2, num(k, "Id"), str(k, "Title"), st.img("coupon")));
            }
        }
        for (JsonObject g : State.objects(car.Rdgood)) {
            JsonObject goods = st.goods(num(g, "Goodid"));
            if (goods != null) out.add(prize(car, 3, num(goods, "Id"), str(goods, "Name"), str(goods, "Img")));
        }
        return out;
    }

    private static JsonObject prize(Car car, int style, int id, String name, String img) {
        JsonObject p = new JsonObject();
        p.addProperty("Rename", name);
        p.addProperty("Chename", car.Name);
        p.addProperty("Rheci", car.Checi);
        p.addProperty("Reid", id);
        p.addProperty("Reimg", img);
        p.addProperty("Restyle", style);
        return p;
    }

    /** PoolCarUserBean: the seats of trip checi (the current one when 0 or current) and where the user rides. */
    private static JsonObject users(State st, State.User u, Car car, int checi) {
        List<Seat> list = new ArrayList<>();
        if (checi <= 0 || checi >= car.Checi) list.addAll(car.seats);
        else for (Seat seat : car.history) if (seat.Checi == checi) list.add(seat);
        JsonObject o = new JsonObject();
        o.addProperty("cheidcur", car.Id);
        o.addProperty("checicur", car.Checi);
        o.addProperty("cheidmy", "");
        o.addProperty("checimy", 0);
        for (Car any : st.cars) {
            for (Seat seat : any.seats) {
                if (seat.Uid.equals(u.Id)) {
                    o.addProperty("cheidmy", any.Id);
                    o.addProperty("checimy", seat.Checi);
                }
            }
        }
        o.add("user", st.gson.toJsonTree(list));
        return o;
    }

    /**
     * The user's prizes (PoolRecordFreeBean) on the free cars, or on car cheid; with cheid null, one
     * row a paid trip (PoolRecordSpesaBean: the car's Style and Name).
     */
    private static List<JsonObject> records(State st, State.User u, String cheid) {
        List<JsonObject> out = new ArrayList<>();
        for (Car car : st.cars) {
            if (cheid == null ? car.Style == 0 : cheid.isEmpty() ? car.Style > 0 : !car.Id.equals(cheid)) continue;
            for (Seat seat : car.history) {
                if (!seat.Uid.equals(u.Id) || cheid == null && seat.Getstyle == 4) continue;
                JsonObject r = new JsonObject();
                r.addProperty("Id", seat.Id);
                r.addProperty("Checi", seat.Checi);
                r.addProperty("Cheid", car.Id);
                r.addProperty("Style", cheid == null ? car.Style : seat.Getstyle);
                r.addProperty("Name", cheid == null ? car.Name : seat.Getname);
                r.addProperty("Gname", seat.Getname);
                r.addProperty("Gettime", seat.Gettime);
                out.add(0, r);
            }
        }
        return out;
    }
}
