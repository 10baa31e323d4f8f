/*
 * Hosts a web page inside a WebView and links it to native screens and sharing. The start URL is
 * the base_url extra plus the current access token and user id. Every navigation the page attempts
 * passes through checkurl, which turns a few fixed URLs into bus events, share dialogs or closing
 * the screen, and loads all others in the same view. A bus subscription reloads the page after a
 * matching share result, and flag_request, kept up to date by the page callbacks, stops reflush
 * from starting a load while one is in progress.
 */
package com.talvilia.box.blind.ui.function.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.TaskGoodsBean;
import com.talvilia.box.blind.ui.utils.DoubleClickExitHelper;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import java.net.URLDecoder;

import rx.functions.Action1;

public class HeHeLeActivity extends BaseResActivity {

    /**
     * Stays empty unless the launch intent carried a non-empty base_url extra.
     */
    String base_url = "";
    TaskGoodsBean taskGoodsBean;
    public WebView webView;
    /**
     * True while a page load is in progress; reflush loads only when it is false.
     */
    boolean flag_request;
    String url = "";
    private DoubleClickExitHelper mDoubleClickExit;

    public static void luanchActivity(Context context, int todo, String base_url) {
        Intent intent = new Intent(context, HeHeLeActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("base_url", base_url);
        context.startActivity(intent);
    }

    private ProgressBar progressBar;
    DialogShare dialogShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_hehele);
        // Back presses with no web history left are passed to this helper, which uses the given
        // message string.
        mDoubleClickExit = new DoubleClickExitHelper(this, getString(R.string.app_tip_double_click_exit2));

        String base_url_tmp = getIntent().getStringExtra("base_url");
        if (!TextUtils.isEmpty(base_url_tmp)) {
            base_url = base_url_tmp;
        }

        subscribe = RxBus.getDefault().
                take(EventBusEntity.class).
                subscribe(new Action1<EventBusEntity>() {
                              @Override
                              public void call(EventBusEntity eventBusEntity) {

                                  // Reacts only to SHARE_WX messages that carry both data values
                                  // and whose data2 equals webpage5 or webpage2. It toasts the
                                  // first value, closes the share dialog if it is open, and asks
                                  // for a reload.
                                  if (eventBusEntity.getMsg().equals("SHARE_WX")
                                          && eventBusEntity.getData() != null
                                          && eventBusEntity.getData2() != null
                                          && (eventBusEntity.getData2().equals("webpage5")
                                          || eventBusEntity.getData2().equals("webpage2"))) {

                                      JUtils.Toast(eventBusEntity.getData().toString());
                                      if (null != dialogShare && dialogShare.isShowing()) {
                                          dialogShare.dismiss();
                                      }
                                      reflush(1);
                                  }
                              }
                          }

                );

        webView = (WebView) findViewById(R.id.task_wv);
        progressBar = (ProgressBar) findViewById(R.id.task_pb);
        initwebview();
        reflush(0);
    }

    /**
     * Example: base_url B, token T and user id 7 give B/?token=T&uid=7. The url field is rebuilt
     * on every call, but the load starts only if no page is currently loading; otherwise the call
     * only logs.
     */
    public void reflush(int flag) {
        url = base_url + "/?token=" +UserDataManager.newInstance().getUserInfo().getAccess_token() + "&uid=" + UserDataManager.newInstance().getUserInfo().getId();
        JLog.e("==========" + flag_request + "任务刷新" + flag + "====");
        JLog.e("任务刷新" + flag + "====");
        if (!flag_request) {
            // loadUrl clears the flag again before loading, and from then on the WebView callbacks
            // track it.
            flag_request = true;
            loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts EVENT_GENGXIN_CABINET on the bus when this screen is destroyed.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));
    }

    /**
     * Loads the given URL directly, stores it in url and clears flag_request, so the WebView
     * callbacks set the flag from here on.
     */
    public void loadUrl(String urllocal) {
        url = urllocal;
        flag_request = false;
        webView.loadUrl(url);
    }

    public void initwebview() {

        // JavaScript, file access and DOM storage are turned on so the hosted page can run scripts
        // and use local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true); //本地存储
        //单列布局，内容适应屏幕宽度
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                JLog.e(newProgress + "====");
                // The flag stays true until progress reaches 100; for example, at 60 a call to
                // reflush will not reload.
                flag_request = newProgress != 100;
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String murl, Bitmap favicon) {
                super.onPageStarted(view, murl, favicon);
                progressBar.setVisibility(View.VISIBLE);
                flag_request = true;
                JLog.e("onPageStarted====");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                flag_request = false;
                JLog.e(url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String murl) {
                checkurl(view, murl, 1);
                // Returning true stops the WebView from following the link by itself; checkurl
                // either handles the URL natively or calls loadUrl on the view.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and later the request's URL is passed on; otherwise the request's own
                // string form is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkurl(view, request.getUrl().toString(), 2);
                } else {
                    checkurl(view, request.toString(), 3);
                }
                return true;
            }
        });
    }

    /**
     * Routes a URL that the page tried to open. Exact matches on fixed URLs either post
     * EVENT_MAIN_MINE, or post EVENT_TO_BOX_POS with code -1, and then finish; or open the share
     * dialog with source 2; or just finish. A URL containing the share prefix opens the dialog
     * with source 5, and anything else loads normally. The checks run in order, so the contains
     * test wins over the later exact matches.
     */
    private void checkurl(WebView view, String url, int flag) {

        JLog.e(flag + "===" + url);


        if (url.equals("https://goto/checkin")) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MINE"));
            finish();
        } else if (url.contains("https://wxshare/")) {
            taskGoodsBean = null;
            try {
                // The text after the first key= (up to any second one) is treated as URL-encoded
                // JSON; for example, %7B%7D decodes to {} and is parsed as a TaskGoodsBean. If
                // there is no key=, the bean stays null.
                String[] cccc = url.split("key=");
                if (cccc.length > 1) {
                    String keyJson = URLDecoder.decode(cccc[1], "utf-8");
                    JLog.e(keyJson);
                    taskGoodsBean = JsonManager.jsonToBean(keyJson, TaskGoodsBean.class);
                    JLog.e(taskGoodsBean.toString());
                }
            } catch (Exception e) {
                JLog.e("Aaaaa");
                e.printStackTrace();
                taskGoodsBean = null;
            }
            sharePatch(5);
        } else if (url.equals("https://goto/share")) {
            sharePatch(2);
        } else if (url.equals("https://goto/choumh")) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TO_BOX_POS").setCode(-1));
            finish();
        } else if (url.equals("https://close/")) {
            finish();
        } else {
            view.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下的是回退按键且历史记录里确实还有页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the web history; the double-click exit helper is asked only
            // when there is none left.
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
                return true;
            }else
                return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private WeChatPayForUtil weChatPayForUtil;

    /**
     * Creates the share helper lazily, once per activity.
     */
    public void initWcpfu() {
        if (null == weChatPayForUtil)
            weChatPayForUtil = new WeChatPayForUtil(this);
    }

    /**
     * Reuses one dialog per activity: the listener and the first source are set when it is
     * created, and later calls only update from and the title, with source 2 using share_tv4 and
     * any other source using share_tv3.
     */
    public void sharePatch(int from) {
        if (null == dialogShare) {
            dialogShare = new DialogShare(this,
                    new DialogShare.DialogShareListener() {
                        @Override
                        public void wxSceneTimeline(int flag) {
                            //朋友圈
                            initWcpfu();
                            // Source 5 shares with the share_tv7 title and the share_tv8
                            // description, plus a comma and the goods name when a bean with a
                            // non-empty name exists (for example ",Mug"). Source 2 uses the
                            // share_title title and puts the user's nickname in 【】 before
                            // share_desc. Any other flag shares nothing. The last argument is 1
                            // here and 0 in WXSceneSession.
                            if (flag == 5) {
                                weChatPayForUtil.share(flag,
                                        BaseApplication.getInstance().share_url_defalut(""),
                                        HeHeLeActivity.this.getString(R.string.share_tv7),
                                        getString(R.string.share_tv8) + ((taskGoodsBean != null && !TextUtils.isEmpty(taskGoodsBean.getGdname())) ? "," + taskGoodsBean.getGdname() : ""), 1);
                            } else if (flag == 2) {
                                weChatPayForUtil.share(flag,
                                        BaseApplication.getInstance().share_url_defalut(""),
                                        HeHeLeActivity.this.getString(R.string.share_title),
                                        "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + HeHeLeActivity.this.getString(R.string.share_desc), 1);
                            }
                        }

                        @Override
                        public void WXSceneSession(int flag) {
                            //微信
                            initWcpfu();
                            // Builds the same content as wxSceneTimeline; only the last argument
                            // differs, 0.
                            if (flag == 5) {
                                weChatPayForUtil.share(flag,
                                        BaseApplication.getInstance().share_url_defalut(""),
                                        HeHeLeActivity.this.getString(R.string.share_tv7),
                                        getString(R.string.share_tv8) + ((taskGoodsBean != null && !TextUtils.isEmpty(taskGoodsBean.getGdname())) ? "," + taskGoodsBean.getGdname() : ""), 0);
                            } else if (flag == 2) {
                                weChatPayForUtil.share(flag,
                                        BaseApplication.getInstance().share_url_defalut(""),
                                        HeHeLeActivity.this.getString(R.string.share_title),
                                        "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + HeHeLeActivity.this.getString(R.string.share_desc), 0);
                            }
                        }
                    },
                    true, from);
        }
        dialogShare.from = from;
        dialogShare.dialog_share_title.setText(getString(from == 2 ? R.string.share_tv4 : R.string.share_tv3));
        dialogShare.show();
    }
}
