/*
 * Lets the user switch the app between simplified and traditional Chinese. A check icon marks the
 * current language. setListener draws it from MultiLanguages.getAppLanguage, so the icons must
 * already have been found in initView. Each click stores the new locale, redraws the icons and, if
 * the library call returned true, posts EVENT_CHANGE_LANGUAGE on the bus.
 */
package com.talvilia.box.blind.ui.function.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.hjq.language.MultiLanguages;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;

import java.util.Locale;

public class LanguageActivity extends BeamToolBarActivity<Presenter> {
    public static void luanchActivity(Context context, int todo){
        Intent intent=new Intent(context,LanguageActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.mine_set_tv5));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
    }
    private ImageView language_china_iv;
    private ImageView language_taiwan_iv;
    @Override
    public void initView() {
        super.initView();
        language_china_iv=get(R.id.language_china_iv);
        language_taiwan_iv=get(R.id.language_taiwan_iv);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,R.id.language_china, R.id.language_taiwan);
        changeUI(MultiLanguages.getAppLanguage());
    }
    /**
     * Only an exact match with traditional Chinese shows the second icon; any other locale, such
     * as English, shows the first.
     */
    public void changeUI(Locale locale){
        if (locale.equals(Locale.TRADITIONAL_CHINESE)){
            language_china_iv.setVisibility(View.GONE);
            language_taiwan_iv.setVisibility(View.VISIBLE);
        }else {
            language_china_iv.setVisibility(View.VISIBLE);
            language_taiwan_iv.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.language_china:
               // The icons are redrawn either way; only the bus message depends on the returned
               // value.
               boolean ff= MultiLanguages.setAppLanguage(LanguageActivity.this, Locale.SIMPLIFIED_CHINESE);
                changeUI(Locale.SIMPLIFIED_CHINESE);
                if (ff)
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_LANGUAGE"));
                break;
            case R.id.language_taiwan:
                boolean ffff= MultiLanguages.setAppLanguage(LanguageActivity.this, Locale.TRADITIONAL_CHINESE);
                    changeUI(Locale.TRADITIONAL_CHINESE);
                    if (ffff)
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_LANGUAGE"));
                break;
        }
    }
}
