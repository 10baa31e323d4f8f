/*
 * Hosts a web game page in a WebView and acts as its native bridge. Every navigation the page
 * attempts is intercepted and handed to checkurl, which reads keywords in the address as commands.
 * The commands are a WeChat link share, a QR-code image share, a video ad, a help-request share or
 * closing. Results arrive later on the RxBus subscription made in onCreate and go back to the page
 * through callback, which calls the page's callJs function. flag_request is shared by the
 * page-load callbacks and reflush, so a reload is skipped while a page is still loading.
 */
package com.talvilia.box.blind.ui.function.hd.llgl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.json.JsonManager;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.WakeUpBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.MyPermissionUtils;
import com.talvilia.box.blind.ui.utils.QRCodeUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(GaneLlglActivityPresenter.class)
public class GameLlglActivity extends BeamToolBarActivity<GaneLlglActivityPresenter> {
    /**
     * Page address from the launching intent; loadUrl later keeps it with an &sctm= timestamp
     * appended.
     */
    String url = "";
    private ProgressBar progressBar;
    /**
     * True while the WebView reports a page loading; reflush ignores calls while it is set.
     */
    boolean flag_request;
    public WebView webView ;
    private WeChatPayForUtil weChatPayForUtil;//微信支付工具类
    Subscription subscribe;
    private ScrollView view_share_game_ll;
    private ImageView view_share_game_code;
    /**
     * Cached share image. Once it is built, later quan requests share it directly instead of
     * generating the QR code again.
     */
    Bitmap bitmap;
    public static void luanchActivity(Context context,int todo, String url) {
        Intent intent = new Intent(context, GameLlglActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("url",    url);
        context.startActivity(intent);
    }
    @Override
    public void onDestroy() {
        // The subscription is dropped before the WebView is destroyed and nulled, so a late share
        // or video event cannot call callback on it.
        if( subscribe != null && !subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers acts on all WebViews in the process, so it is paired with resumeTimers
            // in onResume.
            webView.pauseTimers();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) { // 恢复WebView
            webView.onResume();
            webView.resumeTimers();
        }
    }
    @Override
    public void getExtra() {
        super.getExtra();
        url = getIntent().getStringExtra("url");
    }
    @Override
    public void initView() {
        super.initView();
        webView = get(R.id.task_wv);
        progressBar = get(R.id.task_pb);
        view_share_game_ll = get(R.id.view_share_game_ll);
        view_share_game_code = get(R.id.view_share_game_code);
        // The share tool is created before the page loads, so checkurl can use it on the first
        // intercepted link; reflush(0) then loads the url that getExtra filled.
        initWcpfu();
        initwebview();
        reflush(0);
    }
    @Override
    public void initData() {
        super.initData();
        getPresenter().getAgentUserCode(1,"android_game_llgl2");
        getPresenter().getAgentUserCode(2,"android_game_zhuli");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_llgl);

        // For SHARE_WX, data2 tells which share finished: webpage9 is answered as share and img9
        // as quan. data equal to the wx_share_tv1 string means success. EVENT_CSJ_VIDEO_STATE
        // reports success when code is 1. Example: a successful link share ends as
        // callJs('share','ok').
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("SHARE_WX")) {
                    if (eventBusEntity.getData() == null || eventBusEntity.getData2() == null ){
                        return;
                    }

                    if (eventBusEntity.getData2().equals("webpage9")) {
                        callback("share",eventBusEntity.getData().equals(getString(R.string.wx_share_tv1))?"ok":"err");
                    }else if (eventBusEntity.getData2().equals("img9")) {
                        callback("quan",eventBusEntity.getData().equals(getString(R.string.wx_share_tv1))?"ok":"err");
                    }

                }
                if (eventBusEntity.getMsg().equals("EVENT_CSJ_VIDEO_STATE")) {
                    callback("video",eventBusEntity.getCode() == 1 ?"ok":"err");
                }
            }
        });
    }
    /**
     * Reloads the page unless one is already loading; type is only logged. Example: a call at 60%
     * progress finds flag_request true and returns without reloading.
     */
    public void   reflush(int type){
        JLog.e("=========="+flag_request+"任务刷新"+type+"===="+url );
        JLog.e("任务刷新"+type+"===="  );
        if (flag_request){ return;}
        flag_request = true;
        loadUrl( url);
    }

    /**
     * The field keeps the address plus &sctm= and the current milliseconds, while the WebView is
     * given the argument as passed. flag_request is cleared here and set again by onPageStarted.
     */
    public void loadUrl(String url) {
        this.url = url+"&sctm="+System.currentTimeMillis();
        flag_request = false;
        webView.loadUrl(url );
    }
    public void initwebview() {
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setUseWideViewPort(true);
        set.setAllowFileAccess(true);
        set.setLoadsImagesAutomatically(true);
        set.setDomStorageEnabled(true);
        set.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setUserTitle(title);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                JLog.e(newProgress + "====");
                // Any value below 100 marks a load in progress, so reflush stays blocked until the
                // page is complete.
                flag_request = newProgress != 100;
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link itself. Every navigation
                // becomes a command for checkurl, and an address matching no keyword does nothing.
                checkurl(view, url, 1);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The type passed to checkurl only distinguishes the log line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkurl(webView, request.getUrl().toString(), 2);
                } else {
                    checkurl(webView, request.toString(), 3);
                }

                return true;
            }
        });
    }
    public void initBitmap() {
        // Renders the share layout, which holds the QR image, into a bitmap and keeps it in the
        // field before sharing it as an image.
        bitmap = LhjUtlis.getBitmapByView(view_share_game_ll,false);
        weChatPayForUtil.shareImage(9,1,bitmap);
    }

    /*================================生成二维码==================================*/
    public void init_QR_code(String share_code,String url) {
        // Needs WRITE_EXTERNAL_STORAGE because the QR code is written to a file; if the permission
        // is refused, nothing is generated or shared.
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean status, String msg) {
                if (status) {
                    String content = url;// 二维码内容
                    getExpansion().showProgressDialog("正在生成二维码...");
                    String filePath = LhjUtlis.SDPATH + "game_share.jpg";  // 图片生成路径
                    Bitmap logoBtimap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                    JsonManager.beanToJson(new WakeUpBean().setYqm(share_code));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread: a 400 x 400 QR code of url with the
                            // launcher icon as its logo is saved to filePath.
                            if (QRCodeUtil.createQRImage(content, 400, 400, logoBtimap, filePath)) {
                                getExpansion().dismissProgressDialog();
                                // The file is read back and shown on the UI thread through post,
                                // and only then does initBitmap capture the layout and share it.
                                view_share_game_code.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                        view_share_game_code.setImageBitmap(bitmap);
                                        initBitmap();
                                    }
                                });
                            } else {
                                getExpansion().dismissProgressDialog();
                                JUtils.Toast("生成二维码失败");
                            }
                        }
                    }).start();

                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    //===========================================================================================================================================================地址跳转逻辑
    private void checkurl(WebView webView, String url,int type) {
        JLog.e(type +"==="+url);
        // Keywords are tested in this order and the first match wins, so an address containing
        // both share and close only shares.
        if (url.contains("share")) {
            String title = BaseApplication.getInstance().getShareBean().get_game_llgl_title();
            // Falls back to the game_llgl_title string when the configured title is empty. The
            // description puts the user's nickname in 【】 before game_llgl_desc.
            weChatPayForUtil.share(9,BaseApplication.getInstance().share_url_game_llgl(""),TextUtils.isEmpty(title) ? getString(R.string.game_llgl_title):title,"【"+UserDataManager.newInstance().getUserInfo().getNickname()+"】"+getString(R.string.game_llgl_desc),0);
        }else if (url.contains("quan")) {
            // The first quan request builds the QR image and shares it when ready; later requests
            // reuse the cached bitmap.
            if (bitmap == null){
                try {
                    init_QR_code(BaseApplication.getInstance().getShareBean().getYqm(),BaseApplication.getInstance().share_url_game_llgl(""));
                } catch (Exception e) {
                    JLog.e("bitmap----err");
                    PgyerSDKManager.reportException(e);
                }

            }else{
                weChatPayForUtil.shareImage(9,1,bitmap);
            }
        }else if (url.contains("video")) {
            InsertScreen.Inst().Init(this, "950175263", 2);
        }else if (url.contains("zhuli?id=")) {
            // The ? is escaped because split takes a regex. Example: an address ending in
            // zhuli?id=42 gives split[1] = 42, which goes into the help share URL. An address
            // ending in zhuli?id= gives length 1, because trailing empty strings are dropped, so
            // nothing is shared.
            String[] split = url.split("zhuli\\?id=");
            if (split.length > 1){
                String id = split[1];
                JLog.e(id);
                String title = BaseApplication.getInstance().getShareBean().get_game_zhuli_title();
                weChatPayForUtil.share(10,BaseApplication.getInstance().share_url_game_zhuli(id),TextUtils.isEmpty(title) ? getString(R.string.game_zhuli_title):title,"【"+UserDataManager.newInstance().getUserInfo().getNickname()+"】"+getString(R.string.game_zhuli_desc),0);
            }
        }else if (url.contains("close")) {
            finish();
        }
    }

    //为了处理android物理返回按键返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It steps back in the WebView history when possible and
        // otherwise does nothing, so leaving goes through tv_back or a close link.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (webView != null && webView.canGoBack()){
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //===========================================================================================================================================================分享逻辑
    //初始化分享工具
    public void initWcpfu() {
        // Created once and reused for every share.
        if (weChatPayForUtil == null){
            weChatPayForUtil = new WeChatPayForUtil(this);
        }
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<GaneLlglActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.VISIBLE);
    }
    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,R.id.tv_back);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                TuikuanBaozJin();
                break;
        }
    }
    /**
     * Asks for confirmation before leaving: the positive button finishes the activity and the
     * negative one only closes the dialog.
     */
    public void TuikuanBaozJin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.game_zhuli_tips));
        builder.setTitle(getString(R.string.mine_notify_tv4));
        builder.setPositiveButton(getString(R.string.mine_notify_tv5), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.mine_notify_tv6), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void callback(String code,String data)
    {
        JLog.e(code+"===="+data);
        // Example: callback("video", "ok") loads javascript:callJs('video','ok'), so the page must
        // define callJs(code, data).
        webView.loadUrl("javascript:callJs('" + code + "'" + "," + "'" + data + "'" + ")");
    }

}
