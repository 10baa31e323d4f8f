/*
 * Language settings test screen: it loads a web page, shows a string resource in both the app
 * language and the system language, and reflects the current choice in a radio group. Picking a
 * button asks MultiLanguages to switch locale, and if the switch took effect it posts an
 * EVENT_CHANGE_LANGUAGE message on the RxBus. The WebView is paused and resumed with the activity
 * and torn down in onDestroy.
 */
package com.talvilia.box.blind.test;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;

import java.util.Locale;

public final class LauActivity extends BaseResActivity implements RadioGroup.OnCheckedChangeListener {
    private WebView mWebView;
    private RadioGroup mRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_demo_lau);
        mWebView = findViewById(R.id.wv_main_web);
        mRadioGroup = findViewById(R.id.rg_main_languages);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl("https://www.privacy-host.example/hios/privacy-policy.html");
        // 显示当前应用语言和系统语言
        ((TextView) findViewById(R.id.tv_main_language_application))
                .setText(getApplication().getResources().getString(R.string.mine_set_tv11));
        ((TextView) findViewById(R.id.tv_main_language_system))
                .setText(MultiLanguages.getLanguageString(this, MultiLanguages.getSystemLanguage(), R.string.mine_set_tv11));

        // Following the system language selects the auto button; otherwise only the China,
        // Taiwan and English locales get their own button, and every other locale falls back to auto.
        if (MultiLanguages.isSystemLanguage()) {
            mRadioGroup.check(R.id.rb_main_language_auto);
        } else {
            Locale locale = MultiLanguages.getAppLanguage();
            if (Locale.CHINA.equals(locale)) {
                mRadioGroup.check(R.id.rb_main_language_cn);
            } else if (Locale.TAIWAN.equals(locale)) {
                mRadioGroup.check(R.id.rb_main_language_tw);
            } else if (Locale.ENGLISH.equals(locale)) {
                mRadioGroup.check(R.id.rb_main_language_en);
            } else {
                // 如果当前选择的语言在 Application 从未出现过
                mRadioGroup.check(R.id.rb_main_language_auto);
            }
        }

        // The listener is attached only after the initial check so that restoring the saved choice
        // does not fire onCheckedChanged and switch or announce a language.
        mRadioGroup.setOnCheckedChangeListener(this);

        findViewById(R.id.tv_main_language_system2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewCommonActivity.luanchActivity(LauActivity.this, 1);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // result stays false for an unknown button id, so nothing is posted.
        boolean result = false;
        if (checkedId == R.id.rb_main_language_auto) {
            result = MultiLanguages.setSystemLanguage(this);
        } else if (checkedId == R.id.rb_main_language_cn) {
            result = MultiLanguages.setAppLanguage(this, Locale.CHINA);
        } else if (checkedId == R.id.rb_main_language_tw) {
            result = MultiLanguages.setAppLanguage(this, Locale.TAIWAN);
        } else if (checkedId == R.id.rb_main_language_en) {
            result = MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
        }

        // 判断当前 Activity 的语种发生了切换
        if (result) {
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_LANGUAGE"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放WebView
        mWebView.clearHistory();
        // Loading stops, and the page is blanked and detached from its clients before destroy,
        // which must come last because the WebView cannot be used after it.
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
