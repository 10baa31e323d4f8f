// Stand-in for the app's backend server: accounts, sign-in, tokens and SMS codes, start-up calls.
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.E_CODE;
import static backend.BackendServer.E_EXISTS;
import static backend.BackendServer.E_LOGIN;
import static backend.BackendServer.E_NOUSER;
import static backend.BackendServer.E_PARAM;
import static backend.BackendServer.E_TOKEN;
import static backend.BackendServer.Fail;

/** Registration and the four ways to sign in, token refresh, SMS codes (kept in the outbox), profile. */
class Session {
    static final long CODE_LIFE_MILLIS = 5 * 60 * 1000L;

    static void register(BackendServer s) {
        s.on("notoken/getphotoqidongbyid", c -> c.ok("img", State.arr(State.obj(c.st.data, "banners"), "splash")));
        s.on("notoken/getappstate", c -> c.ok("state", State.str(State.obj(c.st.data, "appstate"), "state"),
                "bbhconf", State.obj(State.obj(c.st.data, "appstate"), "bbhconf").toString()));
        s.on("notoken/saveuserinfo", c -> {
            State.User u = c.who();
            if (u != null) u.device = c.body.toString();
            return c.ok();
        });
        s.on("notoken/sendphonevc", Session::sendCode);
        s.on("notoken/loginbyyzcode", c -> {
            String phone = c.str("Phone");
            checkCode(c.st, phone, c.str("Yzcode"));
            State.User u = c.st.userByMobile(phone);
            int reg = u == null ? 1 : 0;
            if (u == null) u = c.st.newUser(phone);
            return c.st.login(u, reg);
        });
        s.on("notoken/login", c -> {
            State.User u = c.st.userByMobile(c.str("un"));
            if (u == null || u.pwd.isEmpty() || !u.pwd.equals(c.str("pwd"))) throw new Fail(E_LOGIN, "账号或密码错误");
            return c.st.login(u, 0);
        });
        s.on("notoken/reg", c -> {
            String mobile = c.str("mobile");
            if (c.str("pwd").length() < 6) throw new Fail(E_PARAM, "密码至少6位");
            if (c.st.userByMobile(mobile) != null) throw new Fail(E_EXISTS, "该手机号已注册");
            checkCode(c.st, mobile, c.str("yzcode"));
            State.User u = c.st.newUser(mobile);
            u.pwd = State.md5(c.str("pwd"));
            invitedBy(c.st, u, c.str("yqcode"));
            return c.st.login(u, 1);
        });
        s.on("notoken/weixinapplogin", c -> {
            // The WeChat auth code stands for the WeChat account here: one code, one account.
            String code = c.str("code");
            if (code.isEmpty()) throw new Fail(E_PARAM, "微信授权失败");
            State.User u = null;
            for (State.User x : c.st.users.values()) if (code.equals(x.Wxid)) u = x;
            int reg = u == null ? 1 : 0;
            if (u == null) {
                u = c.st.newUser("");
                u.Username = "wx" + u.Id;
                u.Wxid = code;
                invitedBy(c.st, u, c.str("yqcode"));
            }
            return c.st.login(u, reg);
        });
        s.on("notoken/verifyresetpwd", c -> {
            State.User u = c.st.userByMobile(c.str("mobile"));
            if (u == null) throw new Fail(E_NOUSER, "该手机号未注册");
            checkCode(c.st, u.Mobile, c.str("yzcode"));
            if (c.str("newpwd").isEmpty()) throw new Fail(E_PARAM, "请输入新密码");
            u.pwd = c.str("newpwd");
            return c.ok("ok", 1);
        });
        s.on("user/resetpwd", c -> {
            checkCode(c.st, c.user.Mobile, c.str("yzcode"));
            if (c.str("new").isEmpty()) throw new Fail(E_PARAM, "请输入新密码");
            c.user.pwd = c.str("new");
            return c.ok("ok", 1);
        });
        s.on("notoken/rtoken", c -> {
            // Never answers 401: the app calls it from its 401 handler. The refresh token stays good,
            // so requests that hit 401 together can all refresh.
            String uid = c.st.refreshTokens.get(c.str("refresh_token"));
            if (uid == null || !c.st.users.containsKey(uid)) return s.fail(E_TOKEN, "登录已过期，请重新登录");
            JsonObject o = c.ok("uid", uid);
            c.st.tokens(c.st.users.get(uid), o);
            return o;
        });
        s.on("user/getuserdetail", c -> c.ok("user", c.st.userJson(c.user), "zk", new JsonObject()));
        s.on("user/changenickname", c -> {
            String name = c.str("Nickname").trim();
            if (name.isEmpty() || name.length() > 16) throw new Fail(E_PARAM, "昵称需为1到16个字");
            c.user.Nickname = name;
            return c.ok("ok", 1);
        });
        s.on("user/changeavatar", c -> {
            byte[] img = c.files.get("avatar");
            if (img == null || img.length == 0) throw new Fail(E_PARAM, "请选择头像");
            String name = "avatar_" + c.user.Id + "_" + c.st.nextId();
            c.st.uploads.put(name + ".png", img);
            c.user.Iconurl = c.st.img(name);
            return c.ok("ok", c.user.Iconurl);
        });
        s.on("user/logoutrecord", c -> {
            // Cancelling the account removes it and its tokens.
            if (c.str("Realname").isEmpty() || c.str("Idnumber").isEmpty()) throw new Fail(E_PARAM, "请填写实名信息");
            c.st.users.remove(c.user.Id);
            c.st.tokens.values().removeIf(t -> t.uid.equals(c.user.Id));
            c.st.refreshTokens.values().removeIf(id -> id.equals(c.user.Id));
            return c.ok("ok", 1);
        });
        s.on("user/checkuserunfinishorder", c -> {
            // Paid orders whose effect was not given yet (the app stopped before checking) are finished now.
            int boxes = 0, money = 0, first = 0;
            for (State.PayOrder p : c.st.payOrdersOf(c.user.Id)) {
                if (!p.paid || p.applied) continue;
                first |= Pay.apply(c.st, p) ? 1 : 0;
                if (p.style == 102) boxes += p.count;
                money += p.money;
            }
            return c.ok("ok", boxes, "shoudan", first, "money", money);
        });
    }

    /** style 100 login, 1 register, 2 forgotten password, 3 reset password. */
    private static JsonObject sendCode(BackendServer.Call c) {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(E_PARAM, "请输入正确的手机号");
        int style = c.num("style");
        boolean known = c.st.userByMobile(mobile) != null;
        if (style == 1 && known) throw new Fail(E_EXISTS, "该手机号已注册");
        if ((style == 2 || style == 3) && !known) throw new Fail(E_NOUSER, "该手机号未注册");
        String code = String.format("%06d", c.st.random.nextInt(1000000));
        c.st.outbox.put(mobile, new State.Sms(code, System.currentTimeMillis()));
        return c.ok("ok", 1);
    }

    /** The code must be the last one sent to this mobile and still fresh; it is used up. */
    static void checkCode(State st, String mobile, String code) {
        State.Sms sms = st.outbox.get(mobile);
        if (sms == null || !sms.code.equals(code) || System.currentTimeMillis() - sms.time > CODE_LIFE_MILLIS) {
            throw new Fail(E_CODE, "验证码错误或已过期");
        }
        st.outbox.remove(mobile);
    }

    static void invitedBy(State st, State.User u, String yqcode) {
        if (yqcode == null || yqcode.isEmpty()) return;
        for (State.User x : st.users.values()) {
            if (yqcode.equals(x.Yqcode) && !x.Id.equals(u.Id)) {
                u.Agentup = x.Id;
                u.Usedyqcode = yqcode;
            }
        }
    }
}
