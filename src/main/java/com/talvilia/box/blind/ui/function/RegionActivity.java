package com.talvilia.box.blind.ui.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;

public class RegionActivity extends BaseResActivity implements View.OnClickListener {

    int todo;

    private TextView region_btn;
    private ShapeRelativeLayout region_dalu_rl;
    private TextView region_dalu_tv;
    private ImageView region_dalu_iv;
    private ShapeRelativeLayout region_tw_rl;
    private TextView region_tw_tv;
    private ImageView region_tw_iv;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, RegionActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    /**
     * The current selection. It is 0 when nothing is chosen, and in that state the confirm button
     * ignores taps.
     */
    int flag_region;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        todo = getIntent().getIntExtra("todo", 0);
        setContentView(R.layout.activity_region);
        region_btn = findViewById(R.id.region_btn);
        region_dalu_rl = findViewById(R.id.region_dalu_rl);
        region_dalu_tv = findViewById(R.id.region_dalu_tv);
        region_dalu_iv = findViewById(R.id.region_dalu_iv);
        region_tw_rl = findViewById(R.id.region_tw_rl);
        region_tw_tv = findViewById(R.id.region_tw_tv);
        region_tw_iv = findViewById(R.id.region_tw_iv);

        // On a first visit the default 0 applies, so neither row starts selected and the button is
        // dimmed.
        flag_region = (int) SPHelp.getUserParam("SP_REGION", 0);
        changeRegion(flag_region);

        region_dalu_rl.setOnClickListener(this);
        region_tw_rl.setOnClickListener(this);
        region_btn.setOnClickListener(this);
    }

    public void changeRegion(int flag) {
        // This logs the new flag beside the previous one, because flag_region is only updated at
        // the end of this method.
        JLog.e(flag + "===" + flag_region);
        // The selected row gets a red stroke and its image shown, while the other row goes grey.
        // Any value other than 1 or 2 clears both rows and sets the button to half alpha. The dim
        // is visual only, and the click is still rejected in onClick.
        switch (flag) {
            case 1: {
                region_dalu_rl.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(this, R.color.color_red_ff)).intoBackground();
                region_tw_rl.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(this, R.color.color_gary_f8)).intoBackground();
                region_dalu_iv.setVisibility(View.VISIBLE);
                region_tw_iv.setVisibility(View.GONE);
                region_btn.setAlpha(1);
                break;
            }
            case 2: {
                region_dalu_rl.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(this, R.color.color_gary_f8)).intoBackground();
                region_tw_rl.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(this, R.color.color_red_ff)).intoBackground();
                region_dalu_iv.setVisibility(View.GONE);
                region_tw_iv.setVisibility(View.VISIBLE);
                region_btn.setAlpha(1);
                break;
            }
            default: {
                region_dalu_rl.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(this, R.color.color_gary_f8)).intoBackground();
                region_tw_rl.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(this, R.color.color_gary_f8)).intoBackground();
                region_dalu_iv.setVisibility(View.GONE);
                region_tw_iv.setVisibility(View.GONE);
                region_btn.setAlpha(0.5f);
                break;
            }

        }
        // The field is written after painting, so callers always pass the desired value and the
        // field then catches up.
        flag_region = flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region_dalu_rl:
                // Tapping the selected row deselects it, giving 0. Tapping it from any other state
                // selects 1, so moving from 2 switches straight to 1.
                changeRegion(flag_region == 1 ? 0 : 1);
                break;
            case R.id.region_tw_rl:
                changeRegion(flag_region == 2 ? 0 : 2);
                break;
            case R.id.region_btn:
                // The half-alpha button still receives clicks, so this check stops a save when
                // nothing is selected.
                if (flag_region == 0){
                    return;
                }
                SPHelp.setUserParam("SP_REGION", flag_region);
                // The choice is saved before the event is posted, so the stored value is already
                // updated when the message goes out.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_REGION_MAIN"));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && todo == 1) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
