package com.talvilia.box.blind.ui.function.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.dialog.DialogCancellationTip;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(CancellationActivityPresenter.class)
public class CancellationActivity extends BeamToolBarActivity<CancellationActivityPresenter> {
    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, CancellationActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.mine_set_tv15));
    }

    /**
     * Mode read in getExtra; it defaults to 0 when the extra is absent, which selects the
     * introduction.
     */
    private int todo;
    LinearLayout cancellation_start_ll;
    TextView cancellation_start;
    RelativeLayout cancellation_submit_rl;
    TextView cancellation_submit;
    EditText cancellation_ed1;
    EditText cancellation_ed2;
    EditText cancellation_ed3;
    EditText cancellation_ed4;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing a still-visible tip dialog here keeps it from outliving the activity window it
        // belongs to.
        if (null != dialogCancellationTip && dialogCancellationTip.isShowing()) {
            dialogCancellationTip.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_cancellation);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    DialogCancellationTip dialogCancellationTip;

    @Override
    public void initView() {
        super.initView();
        cancellation_start_ll = get(R.id.cancellation_start_ll);
        cancellation_start = get(R.id.cancellation_start);
        cancellation_submit_rl = get(R.id.cancellation_submit_rl);
        cancellation_submit = get(R.id.cancellation_submit);
        cancellation_ed1 = get(R.id.cancellation_ed1);
        cancellation_ed2 = get(R.id.cancellation_ed2);
        cancellation_ed3 = get(R.id.cancellation_ed3);
        cancellation_ed4 = get(R.id.cancellation_ed4);
        if (todo == 1) {
            cancellation_start_ll.setVisibility(View.GONE);
            cancellation_submit_rl.setVisibility(View.VISIBLE);
        } else {
            cancellation_submit_rl.setVisibility(View.GONE);
            cancellation_start_ll.setVisibility(View.VISIBLE);
            dialogCancellationTip = new DialogCancellationTip(CancellationActivity.this, false);
            dialogCancellationTip.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface xdialog) {
                    // The outcome depends on the button's current label: unless it reads the
                    // cancellation_tv7 string, closing the tip also closes this screen.
                    if (!dialogCancellationTip.dialog_cancellation_tip_btn.getText().toString().equals(getString(R.string.cancellation_tv7)))
                        finish();
                    else xdialog.dismiss();
                }
            });
            dialogCancellationTip.show();
            dialogCancellationTip.daojishi();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.cancellation_start, R.id.cancellation_submit);
    }

    /**
     * Shows a confirmation dialog; only the positive button submits, passing the four field texts
     * in order, while the negative button just closes the dialog.
     */
    public void addCancellation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.cancellation_tv4));
        builder.setTitle(getString(R.string.personal_address_tv9));
        builder.setPositiveButton(getString(R.string.personal_address_tv9), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getPresenter().submitCencellation(
                        cancellation_ed1.getText().toString(),
                        cancellation_ed2.getText().toString(),
                        cancellation_ed3.getText().toString(),
                        cancellation_ed4.getText().toString());

            }
        });
        builder.setNegativeButton(getString(R.string.personal_address_tv10), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancellation_start:
                // Opens a new instance in form mode without finishing this one.
                luanchActivity(CancellationActivity.this, 1);
                break;
            case R.id.cancellation_submit:
                // Only the first three fields are required, and the fourth may be empty. If any of
                // the three is empty, a toast asks the user to fill in the whole form and nothing
                // is sent.
                if (TextUtils.isEmpty(cancellation_ed1.getText().toString()) ||
                        TextUtils.isEmpty(cancellation_ed2.getText().toString()) ||
                        TextUtils.isEmpty(cancellation_ed3.getText().toString())) {
                    JUtils.Toast("请完整填写表单");
                } else {
                    addCancellation();
                }
                break;

        }
    }
}
