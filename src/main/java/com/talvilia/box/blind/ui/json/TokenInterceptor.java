/*
 * Intercepts OkHttp calls and logs each request and response. On a 401 reply while the stored user
 * is logged in, it fetches a new access token with a blocking refresh call, saves it, and repeats
 * the original request once with that token in the Authorization header. The refresh runs under a
 * class-wide lock, so concurrent 401s refresh one at a time. Replies that are not 401, or that
 * arrive while logged out, pass through unchanged.
 */
package com.talvilia.box.blind.ui.json;

import android.text.TextUtils;

import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.api.RequestOther;
import com.talvilia.box.blind.ui.model.UserDataBean;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * des: 拦截器
 */
public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        okhttp3.Response response = chain.proceed(request);

        // isTokenExpired is evaluated first, so the logging inside it runs for every call, even
        // when the user is logged out.
        if (isTokenExpired(request, response) && UserDataManager.newInstance().getUserInfo().isLoginStatus()) {//判断token过期
            JLog.w(TAG+"===自动刷新Token,然后重新请求数据");
            //同步请求方式，获取最新的Token
            String newToken;
            // Concurrent expired requests wait here, but each still calls getnewToken in turn
            // instead of reusing a token another thread fetched.
            synchronized (TokenInterceptor.class) {
                newToken = getnewToken();
            }
            JLog.w(TAG+"===新token已获取");
            //使用新的Token，创建新的请求
            Request newRequest = chain.request()
                .newBuilder()
                .header("Authorization", newToken)
                .build();
            //重新请求
            response.close();
            // The first response is closed before retrying; the retry's result is returned as is,
            // even if it is another 401.
            return chain.proceed(newRequest);
        } else {
            return response;
        }
    }

    /**
     * 根据Response，判断Token是否失效
     */
    private boolean isTokenExpired(Request request, okhttp3.Response response) {
        JLog.w(TAG + String.format("...\n请求方式：%s\n请求状态：%s\n请求链接：%s\n请求参数：%s\n" + "请求响应%s",
            request.method(), response.code(), request.url(), getRequestInfo(request), getResponseInfo(response)));

        // Only HTTP status 401 counts as expiry; the body is not inspected.
        return response.code() == 401;
    }

    /*
     * 同步请求方式，获取最新的Token
     */
    public String getnewToken() throws IOException {
        // Posts the stored uid and refresh token as JSON to the refresh endpoint on the
        // application's shared OkHttpClient and blocks for the reply.
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        String json = JsonManager.beanToJson(new RequestOther().setUid(userInfo.getUid())
                .setRefresh_token(userInfo.getRefresh_token()));
        JLog.w(TAG+"===同步请求");
        RequestBody body = RequestBody.create(JSON, json);
        Request request =
                new Request.Builder().url("https://api.blindbox.example/manghe/notoken/rtoken").post(body).build();
        okhttp3.Response response = BaseApplication.getInstance()
                .getMyOkHttp()
                .getOkHttpClient()
                .newCall(request)
                .execute();

        // A successful reply with a non-empty access token updates both tokens on the stored user;
        // otherwise the old access token is returned, so the retry resends it.
        if (response.isSuccessful() && response.body() != null) {
            UserDataBean userDataBean =
                    JsonManager.jsonToBean(response.body().string(), UserDataBean.class);
            if (!TextUtils.isEmpty(userDataBean.getAccess_token())) {
                JLog.w(TAG+"===token已刷新");
                //返回新Token

                UserDataBean user = UserDataManager.newInstance()
                        .getUserInfo()
                        .setAccess_token(userDataBean.getAccess_token())
                        .setRefresh_token(userDataBean.getRefresh_token());
                //更新新token
                UserDataManager.newInstance().setUserInfo(user);

                return user.getAccess_token();
            } else {
                return UserDataManager.newInstance().getUserInfo().getAccess_token();
            }
        } else {
            response.close();
            return UserDataManager.newInstance().getUserInfo().getAccess_token();
        }
    }

    /**
     * 获取请求内容
     */
    private String getRequestInfo(Request request) {
        if (request == null) return "";
        RequestBody requestBody = request.body();
        if (requestBody == null) return "";

        String requestInfo = "";
        try {
            Buffer buffer = new Buffer();
            // Serializes the body into a fresh buffer and decodes it as UTF-8; a write failure
            // leaves the text empty.
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("utf-8");
            requestInfo = buffer.readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return requestInfo;
    }

    /**
     * 获取返回内容
     */
    private String getResponseInfo(okhttp3.Response response) {
        String responseInfo = "";

        // Only successful responses are read, so a 401 logs empty response text.
        if (response != null && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();

            BufferedSource source = responseBody.source();
            try {
                // Requesting Long.MAX_VALUE bytes buffers the whole body, and reading a clone
                // leaves the original buffer unread for the caller.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            Charset charset = Charset.forName("utf-8");

            if (contentLength != 0) {
                Buffer clone = buffer.clone();
                responseInfo = clone.readString(charset);
            }
        }
        return responseInfo;
    }
}
