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
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

/**
 * 修改昵称
 */
@RequiresPresenter(ChangeNickNameActivityPresenter.class)
public class ChangeNickNameActivity extends BeamToolBarActivity<ChangeNickNameActivityPresenter> implements TextWatcher {

    protected ImageButton nick_name_clear_ib;
    public EditText nick_name_et;
    private TextView nick_right;

    public static void luanchActivity(Context c, int todo) {
        Intent localIntent = new Intent(c, ChangeNickNameActivity.class);
        localIntent.putExtra("todo", todo);
        c.startActivity(localIntent);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        // The default toolbar view is hidden. The nick_back view finishes the screen instead.
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_change_nick_name);
    }

    @Override
    public void initView() {
        super.initView();
        nick_name_clear_ib = get(R.id.nick_name_clear_ib);
        nick_name_et = get(R.id.nick_name_et);
        nick_right = get(R.id.nick_right);

        // The watcher is attached before the current nickname is set. This makes afterTextChanged
        // run for the starting text, so the clear button and the confirm alpha are correct at
        // once. The cursor is then placed at the end.
        nick_name_et.addTextChangedListener(this);
        nick_name_et.setText(UserDataManager.newInstance().getUserInfo().getNickname());
        nick_name_et.setSelection(nick_name_et.getText().length());
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra gives 0, which shows the keyboard. Both modes pan the window instead of
        // resizing it.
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
        // INVISIBLE keeps the clear button's space, so the layout does not shift as text appears
        // and disappears. The confirm label is only dimmed, not disabled.
        nick_name_clear_ib.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        nick_right.setAlpha(editable.length() > 0 ? 1 : 0.5f);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.nick_name_clear_ib, R.id.nick_back, R.id.nick_right);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.nick_name_clear_ib:
                nick_name_et.setText("");
                break;
            case R.id.nick_back:
                finish();
                break;
            case R.id.nick_right:
                // The dimmed label still receives clicks, so emptiness is checked here. Only an
                // empty string is refused; spaces pass through.
                if (TextUtils.isEmpty(nick_name_et.getText().toString())) {
                    JUtils.Toast("请输入昵称");
                    return;
                }
                String contentStr = nick_name_et.getText().toString();

                getPresenter().getUserInfo(contentStr);
                break;
        }
    }


}
