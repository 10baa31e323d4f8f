/*
 * Shows a two-column grid of goods found by name, with a search box, a clear button and a back
 * button. Typing only shows or hides the clear button. A search starts from the keyboard's search
 * action or from the right-hand button, and both go through RequestSearch, which stores the text
 * in keyword and asks the presenter for data. The presenter reads keyword back on each refresh, so
 * the first refresh from initData, made while keyword is still empty, shows an empty list without
 * sending a request. getConfig turns on pull-to-refresh and load-more for the list that
 * getRecycler and getViewHolder set up.
 */
package com.talvilia.box.blind.ui.function.integral.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(IntegralSearchActivityPresenter.class)
public class IntegralSearchActivity extends BeamListActivity<IntegralSearchActivityPresenter, IntegralBean> {
    ImageView integral_search_ed_clear;
    EditText integral_search_ed;
    int todo;

    public static void luanchActivity(Context c, int todo) {
        Intent intent = new Intent(c, IntegralSearchActivity.class);
        intent.putExtra("todo", todo);
        c.startActivity(intent);
    }

    /**
     * Last submitted search text, read by the presenter's onRefresh. It starts empty and only
     * RequestSearch changes it, so a pull-to-refresh repeats the last search.
     */
    public String keyword = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_gary_f8));//状态栏颜色

    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Falls back to 0 when the caller passed no extra.
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView, so this two-column grid replaces any layout manager the base
        // list set up.
        getListView().getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        integral_search_ed = get(R.id.integral_search_ed);
        integral_search_ed_clear = get(R.id.integral_search_ed_clear);
        integral_search_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear button, so clearing
                // the box also hides the button. INVISIBLE keeps the button's space in the layout.
                integral_search_ed_clear.setVisibility(integral_search_ed.getText().toString().length() <= 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Focuses the box and asks for the keyboard as soon as the view is built.
        showInput(integral_search_ed);

        integral_search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RequestSearch();
                    return true;
                }
                // Other editor actions are not consumed, so the platform handles them as usual.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // keyword is still empty at this point, so this refresh delivers an empty list and sends
        // no request.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new IntegralSearchViewHolder(parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<IntegralSearchActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The clear, back and search buttons all route to onClick below.
        setOnClickListener(this, R.id.integral_search_ed_clear, R.id.integral_search_back, R.id.integral_search_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_search_ed_clear:
                integral_search_ed.setText("");
                break;
            case R.id.integral_search_back:
                finish();
                break;
            case R.id.integral_search_right:
                RequestSearch();
                break;
        }
    }

    private void RequestSearch() {//搜索框检索
        String keywords = integral_search_ed.getText().toString();
        // Blank input does nothing: keyword keeps its old value and the keyboard stays open.
        if (TextUtils.isEmpty(keywords))
            return;
        keyword = keywords;
        hideInput();
        getPresenter().requestData(keyword);
    }

    /**
     * 弹出输入法软键盘</p>
     * 使用EditText的requestFocus方法后再显示软键盘
     *
     * @param editText 输入框
     */
    public void showInput(EditText editText) {
        // Focus comes first because showSoftInput with SHOW_IMPLICIT works on the view that holds
        // input focus.
        editText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet; then there is no
        // window token and nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        // Pull-to-refresh and load-more are on, the no-more footer is off, and view_empty_more
        // serves as the load-more view.
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_integral_search;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

}
