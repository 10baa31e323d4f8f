package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

public class PayTypeActivity extends BeamToolBarActivity<Presenter> {
    private ImageView pay_type_iv11, pay_type_iv22;
    /**
     * The request code from the caller, returned as the event's code so the caller can tell which
     * request the answer is for.
     */
    int todo;
    int type;
    
    public static void luanchActivity(Context context, int todo, int type) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    
    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText(getString(R.string.home_box_tv15));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_pay_type);
    }
    
    @Override
    public void getExtra() {
        super.getExtra();
        // Both extras default to 0 when absent, which marks the first option as selected.
        todo = getIntent().getIntExtra("todo", 0);
        type = getIntent().getIntExtra("type", 0);
    }
    
    @Override
    public void initView() {
        super.initView();
        pay_type_iv11 = (ImageView) get(R.id.pay_type_iv11);
        pay_type_iv22 = (ImageView) get(R.id.pay_type_iv22);
        
    }
    
    /**
     * Only sets the selected icon on one row and never resets the other. Any value other than 0 or
     * 1 leaves both rows as they are.
     */
    public void changePay(int pay_type) {
        switch (pay_type) {
            case 1:
                pay_type_iv22.setImageResource(R.mipmap.ic_choose_agree_selected_red);
                break;
            case 0:
                pay_type_iv11.setImageResource(R.mipmap.ic_choose_agree_selected_red);
                break;
                
        }
    }
    
    @Override
    public void initData() {
        super.initData();
        // Depends on getExtra having already filled type.
        changePay(type);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{R.id.pay_type_rl1, R.id.pay_type_rl2});
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_type_rl1:
                // code2 0 means the first option. The screen closes right after posting, so each
                // launch answers at most once.
                RxBus.getDefault().post(new EventBusEntity<String>().setMsg("EVENT_PAY_TYPE").setCode(todo).setCode2(0));
                finish();
                break;
            case R.id.pay_type_rl2:
                RxBus.getDefault().post(new EventBusEntity<String>().setMsg("EVENT_PAY_TYPE").setCode(todo).setCode2(1));
                finish();
                break;
        }
    }
}
