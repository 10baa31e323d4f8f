package com.talvilia.box.blind.ui.function.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

/**
 * 代理填写邀请码
 */
@RequiresPresenter(AgentYqmActivityPresenter.class)
public class AgentYqmActivity extends BeamToolBarActivity<AgentYqmActivityPresenter> implements TextWatcher {

    protected ImageButton yqm_clear_ib;
    public EditText yqm_et;
    private TextView yqm_right;

    public static void luanchActivity(Context c, int todo) {
        Intent localIntent = new Intent(c, AgentYqmActivity.class);
        localIntent.putExtra("todo", todo);
        c.startActivity(localIntent);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        // The default toolbar view is hidden. Going back is handled by the yqm_back view in
        // onClick.
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_yqm);
    }

    @Override
    public void initView() {
        super.initView();
        yqm_clear_ib = get(R.id.yqm_clear_ib);
        yqm_et = get(R.id.yqm_et);
        yqm_right = get(R.id.yqm_right);

        // The listener is added before setText so that filling in the stored code fires
        // afterTextChanged. That way the clear button and the confirm alpha match the starting
        // text, and the cursor is then moved to the end of it.
        yqm_et.addTextChangedListener(this);
        yqm_et.setText((String) SPHelp.getUserParam("SP_AGREE_CODE", ""));
        yqm_et.setSelection(yqm_et.getText().length());
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra reads as 0, which takes the keyboard-visible branch. Both branches pan
        // the window instead of resizing it.
        int mType = getIntent().getIntExtra("todo", 0);
        int windowMode;
        if (mType == 1) {
            windowMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        } else {
            windowMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        }
        getWindow().setSoftInputMode(windowMode);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text hides the clear button with INVISIBLE, which keeps its layout space, and
        // shows the confirm label at half opacity. The label is still clickable, so onClick
        // repeats the empty check.
        yqm_clear_ib.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        yqm_right.setAlpha(editable.length() > 0 ? 1 : 0.5f);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.yqm_clear_ib, R.id.yqm_back, R.id.yqm_right);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.yqm_clear_ib:
                /**
                 * 清空当前所以数据
                 */
                yqm_et.setText("");
                break;
            case R.id.yqm_back:
                finish();
                break;
            case R.id.yqm_right:
                // Only a fully empty field is rejected. Whitespace-only text is sent unchanged.
                if (TextUtils.isEmpty(yqm_et.getText().toString())) {
                    JUtils.Toast("请输入邀请码");
                    return;
                }
                /**
                 * 填写代理邀请码请求接口
                 */
                String contentStr = yqm_et.getText().toString();

                getPresenter().getUserInfo(contentStr);
                break;
        }
    }

}
