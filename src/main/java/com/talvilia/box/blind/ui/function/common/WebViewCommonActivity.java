package com.talvilia.box.blind.ui.function.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

/**
 * 网页加载
 */
public class WebViewCommonActivity extends BeamToolBarActivity<Presenter> {

    /**0:未知 1:隐私协议 2:服务协议 3:规则说明*/
    int todo;
    String url;
    /**
     * When true, finish() closes the activity at once instead of stepping back through WebView
     * history; only the right button sets it.
     */
    boolean close = false;

    /**
     * Starts the activity without a url extra, so url reads back as null; this suits codes 1, 2
     * and 3, which load fixed addresses.
     */
    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, WebViewCommonActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with both extras; needed for codes that load url directly (4, 9, 99).
     */
    public static void luanchActivity(Context context, int todo,String url) {
        Intent intent = new Intent(context, WebViewCommonActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo",0);
        url = getIntent().getStringExtra("url");
    }

    /**
     * Kept from initTitleBar so that initData can set the title text later.
     */
    BaseTitleBar titleBar;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        this.titleBar = titleBar;
    }


    /**
     * Assigned in initView; finish() and onKeyDown check it for null because they may run before
     * it is set.
     */
    private WebView webView;

    @Override
    public void initData() {
        super.initData();

        if (todo == 1) {
            titleBar.setTitleText(getString(R.string.login_tv8));
            webView.loadUrl("https://api.sample-shop.example/admin/appprotocol/index.html?typ=privacy&phonetyp=android&product=sample");
        } else if (todo == 2) {
            titleBar.setTitleText(getString(R.string.login_tv9));
            webView.loadUrl("https://api.sample-shop.example/admin/appprotocol/index.html?typ=user&phonetyp=android&product=sample");
        } else if (todo == 3) {
            titleBar.setTitleText(getString(R.string.home_tv22));
            webView.loadUrl("http://m.sample-shop.example/rule");
        }else if (todo == 99) {
            titleBar.setTitleText(getString(R.string.splash_tv6));
            webView.loadUrl(url);
        }else if (todo == 4) {
            titleBar.setTitleText(getString(R.string.kefu_tv9));
            //注意 要监听页面是否加载完成 加载完成之后才能调用js
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    //页面加载完成
                    super.onPageFinished(view, url);
                    // The page's origin is compared with the url extra, so pages that redirect or
                    // navigate to another host never receive the user data.
                    if (!isSameOrigin(url, WebViewCommonActivity.this.url)) {
                        return;
                    }
                    //webView加载完成在调用Js
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posting puts the call on the view's message queue after the current
                            // callback returns. The user info bean is serialized to JSON and
                            // placed directly as the argument of WebSetUserData. Whatever that
                            // function returns arrives in onReceiveValue and is only logged.
                            webView.evaluateJavascript("javascript:WebSetUserData("+JsonManager.beanToJson(UserDataManager.newInstance().getUserInfo())+")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    //js 方法完成 通过value 接收js方法return的值
                                    JLog.e(""+value);
                                }
                            });
                        }
                    });
                }
            });
            // The client is installed before loading so onPageFinished fires for this first page
            // too.
            webView.loadUrl(url);
        }else if (todo == -1) {
            titleBar.setTitleText("测试2");//快递查询
            // Inline HTML table used as fixed test content for this branch; nothing in it is built
            // from runtime data.
            String table="<table width='100%' border='0' cellspacing='0' cellpadding='0' id='showtablecontext' style='border-collapse:collapse;border-spacing:0;'>" +
                    "<tr>" +
                    "<td width='163' style='background:#64AADB;border:1px solid #75C2EF;color:#FFFFFF;font-size:14px;font-weight:bold;height:28px;line-height:28px;text-indent:15px;'>时间</td>" +
                    "<td width='354' style='background:#64AADB;border:1px solid #75C2EF;color:#FFFFFF;font-size:14px;font-weight:bold;height:28px;line-height:28px;text-indent:15px;'>地点和跟踪进度</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-10 08:15:56</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>已签收，签收人是【同事代签】,如有疑问请联系:13800000000,如您未收到此快递，请拨打投诉电话：0000-00000000! </td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-10 08:03:13</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>【福建厦门前埔二部】的派件员【王小明】正在为您派件，如有疑问请联系派件员，联系电话【13800000000】，申通快递温馨提醒：疫情非常时期，请您注意防护，保护身体健康。</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-10 07:55:32</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件已到达【福建厦门前埔二部】扫描员是【王小明】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-09 22:27:06</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件由【福建厦门转运中心】发往【福建厦门前埔二部】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-09 22:23:38</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件已到达【福建厦门转运中心】扫描员是【进港D】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-09 08:13:47</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件由【广东沙田转运中心】发往【福建厦门转运中心】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-09 08:09:35</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件已到达【广东沙田转运中心】扫描员是【1区备用】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-09 05:23:21</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件由【广东深圳坂田集散中心】发往【广东沙田转运中心】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-09 05:20:06</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件已到达【广东深圳坂田集散中心】扫描员是【李小华】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-08 23:13:06</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>快件由【广东深圳坂田公司】发往【广东深圳转运中心】</td>" +
                    "</tr>" +
                    "<tr>" +
                    "<td width='163' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>2021-12-08 21:17:17</td>" +
                    "<td width='354' style='border:1px solid #DDDDDD;font-size:12px;line-height:22px;padding:3px 5px;'>【坂田营业点】的收件员【陈小东】已收件</td>" +
                    "</tr>" +
                    "</table>";
            JLog.e(table);
            // Renders the string as an HTML page with a null base URL, so no address is fetched.
            webView.loadDataWithBaseURL(null,table,"text/html","UTF-8",null);
        }else if (todo == 9) {
                titleBar.setTitleText("测试");
                // Only this branch makes the title bar's left_center view visible.
                titleBar.left_center.setVisibility(View.VISIBLE);
                JLog.e(url);
                webView.loadUrl(url);
        }
    }

    private static boolean isSameOrigin(String pageUrl, String baseUrl) {
        if (pageUrl == null || baseUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(baseUrl);
        // A null scheme or host on the base side fails equalsIgnoreCase, so a relative or empty
        // base also yields false.
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(WebViewCommonActivity.this, R.color.color_white_ff));
        // The status bar colour is set before the layout is inflated; the layout must contain
        // R.id.webView for initView.
        setContentView(R.layout.activity_common_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        webView = get(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Only the right button is wired here; onClick ignores any other id.
        setOnClickListener(this, R.id.btn_right);
    }

    @Override
    public void onClick(View v) {
        // close is set before calling finish() so the overridden finish skips history navigation
        // and closes straight away.
        if (v.getId() == R.id.btn_right) {
            close = true;
            finish();
            return;
        }
    }


    /**
     * Back walks WebView history first; at the first page it calls finish(), which then closes
     * because canGoBack is false. The event is consumed either way, so the base handler only sees
     * back when the WebView is null.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any caller of finish(), including the framework, only steps back one page while history
     * exists. For example, after two in-page navigations it takes three calls to close, unless
     * close is true.
     */
    @Override
    public void finish() {
        if (webView != null) {
            if (close) {
                super.finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.finish();
                }
            }
        } else {
            super.finish();
        }
    }

}
