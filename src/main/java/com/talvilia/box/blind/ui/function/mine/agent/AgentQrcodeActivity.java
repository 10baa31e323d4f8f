package com.talvilia.box.blind.ui.function.mine.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

@RequiresPresenter(AgentQrcodeActivityPresenter.class)
public class AgentQrcodeActivity extends BeamToolBarActivity<AgentQrcodeActivityPresenter> {
    int todo;
    String filepatch;
    private ImageView agent_qr_code_iv;


    public static void luanchActivity(Context context, int todo, String filepatch) {
        Intent intent = new Intent(context, AgentQrcodeActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("filepatch", filepatch);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titlesBar) {
        titlesBar.setTitleText(getString(R.string.agent_menu_tv14));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_agent_qr_code);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        filepatch = getIntent().getStringExtra("filepatch");
    }


    @Override
    public void initView() {
        super.initView();
        agent_qr_code_iv = (ImageView) get(R.id.agent_qr_code_iv);
    }

    @Override
    public void initData() {
        super.initData();

        // The decode is posted to the image view's queue, so it runs later on the UI thread.
        // BitmapFactory.decodeFile returns null for an unreadable or null path, and
        // setImageBitmap(null) then leaves the view empty.
        agent_qr_code_iv.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(filepatch);
                agent_qr_code_iv.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setListener() {
        super.setListener();
        // Both share buttons are routed to this activity's onClick.
        setOnClickListener(this, new int[]{R.id.agent_qr_code_share_wx, R.id.agent_qr_code_share_wxq});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agent_qr_code_share_wx:
                initWcpfu();
                // TextUtils.isEmpty treats null as empty, so a missing agent title falls back to
                // the string resource.
                String _agent_title = BaseApplication.getInstance().getShareBean().get_agent_title();
                // The type 4, the empty argument to share_url_agent, the title and the description
                // are the same for both buttons; only the last argument (0 here, 1 below) differs.
                weChatPayForUtil.share(4, BaseApplication.getInstance().share_url_agent(""), TextUtils.isEmpty(_agent_title) ? getString(R.string.agent_menu_tv16) : _agent_title, getString(R.string.agent_menu_tv17), 0);
                break;

            case R.id.agent_qr_code_share_wxq:
                initWcpfu();
                String _agent_title_q = BaseApplication.getInstance().getShareBean().get_agent_title();
                weChatPayForUtil.share(4, BaseApplication.getInstance().share_url_agent(""), TextUtils.isEmpty(_agent_title_q) ? getString(R.string.agent_menu_tv16) : _agent_title_q, getString(R.string.agent_menu_tv17), 1);
                break;


            default:
                break;
        }
    }

    private WeChatPayForUtil weChatPayForUtil;

    /**
     * Creates the share helper on the first click and reuses it afterwards. onClick must call this
     * before touching weChatPayForUtil, which starts as null.
     */
    public void initWcpfu() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(this);
        }
    }

}
