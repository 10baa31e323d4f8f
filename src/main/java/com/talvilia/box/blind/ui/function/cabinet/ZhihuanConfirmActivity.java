/*
 * Shows a confirmation screen for exchanging a list of cabinet entries for points. The entries
 * arrive as a serializable intent extra and are listed in a RecyclerView. The scores of the
 * flagged entries are added up into a total. Tapping the right button hands the flagged order
 * numbers to ZhihuanConfirmActivityPresenter, which calls dialogOpenZhihuanSuccess on success, and
 * either dialog button then finishes the screen. initData writes into zhihuan_pay_score_all, so it
 * needs initView to have bound that view first.
 */
package com.talvilia.box.blind.ui.function.cabinet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.dialog.DialogCabinetZhihuanSuccess;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(ZhihuanConfirmActivityPresenter.class)
public class ZhihuanConfirmActivity extends BeamToolBarActivity<ZhihuanConfirmActivityPresenter> {
    /**
     * Entries passed in by the caller. This is null if the extra is missing, and initRecycle,
     * initData and onClick each guard against that.
     */
    List<CabinetBean> ordernos;
    /**
     * Running total of the scores of flagged entries, built in initData. The presenter also writes
     * it to the log.
     */
    long allscore = 0;
    private TextView zhihuan_pay_score_all;
    private RecyclerView zhihuan_bottom_rv;

    ZhihuanAdapter adapter;

    Subscription subscribe;

    /**
     * Order numbers of the flagged entries, packed from index 0 in list order. It stays null when
     * ordernos is null, and that blocks the request in onClick.
     */
    String[] strings;

    @Override
    public void getExtra() {
        super.getExtra();
        // This is an unchecked cast: whatever luanchActivity stored under "ordernos" is read back
        // as a list.
        ordernos = (List<CabinetBean>) getIntent().getSerializableExtra("ordernos");
    }

    public static void luanchActivity(Context context, int todo, ArrayList<CabinetBean> ordernos) {
        Intent intent = new Intent(context, ZhihuanConfirmActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("ordernos", ordernos);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(ZhihuanConfirmActivity.this, R.color.color_white_ff));
        setContentView(R.layout.activity_zhihuan);
        // Subscribes to EventBusEntity posts on the shared RxBus, but the handler ignores them.
        // The subscription is kept so that onDestroy can release it.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity o) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous handler holds this activity, so unsubscribing stops the bus from keeping
        // it after destruction.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // Dismisses a dialog that is still showing, so no dialog window stays attached to a
        // destroyed activity.
        dialogCloseZhihuanSuccess();
    }


    /**
     * Created on the first success and reused after that; only its score text changes between
     * shows.
     */
    DialogCabinetZhihuanSuccess dialogCabinetZhihuanSuccess;

    public void dialogCloseZhihuanSuccess() {
        if (dialogCabinetZhihuanSuccess != null && dialogCabinetZhihuanSuccess.isShowing()) {
            dialogCabinetZhihuanSuccess.dismiss();
        }
    }

    public void dialogOpenZhihuanSuccess(int score) {
        if (dialogCabinetZhihuanSuccess == null) {
            // Both buttons close the dialog and finish the screen. Only submit first posts
            // EVENT_MAIN_INTEGRAL on the RxBus.
            dialogCabinetZhihuanSuccess = new DialogCabinetZhihuanSuccess(this, new DialogCabinetZhihuanSuccess.ExchangeListener() {
                @Override
                public void submit() {
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_INTEGRAL"));
                    dialogCloseZhihuanSuccess();
                    finish();
                }

                @Override
                public void cancel() {
                    dialogCloseZhihuanSuccess();
                    finish();
                }
            });
        }
        // Shows the server score with a leading plus sign; for example 15 becomes "+15".
        dialogCabinetZhihuanSuccess.dialog_box_zhihuan_score.setText("+" + score);
        dialogCabinetZhihuanSuccess.show();

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.order_confirm_tv1));
    }

    @Override
    public void initView() {
        super.initView();
        zhihuan_pay_score_all = get(R.id.zhihuan_pay_score_all);
        zhihuan_bottom_rv = get(R.id.zhihuan_bottom_rv);
        initRecycle();
    }

    public void initRecycle() {
        adapter = new ZhihuanAdapter(ZhihuanConfirmActivity.this);

        zhihuan_bottom_rv.setLayoutManager(new LinearLayoutManager(ZhihuanConfirmActivity.this));
        zhihuan_bottom_rv.setHasFixedSize(true);
        zhihuan_bottom_rv.setAdapter(adapter);
        // A null list is swapped for an empty one, so the adapter never receives null.
        adapter.setHorizontalDataList(ordernos == null ? new ArrayList<>() : ordernos);
    }

    @Override
    public void initData() {
        super.initData();
        // Example: flags true, false, true with scores 10, 20 and 5 put the first and third order
        // numbers into strings[0] and strings[1], and make allscore 15.
        if (ordernos != null) {
            strings = new String[ordernos.size()];
            int p = 0;
            for (int i = 0; i < ordernos.size(); i++) {
                if (ordernos.get(i).is_flag()) {
                    strings[p] = ordernos.get(i).getOrderno();
                    p++;
                    allscore += ordernos.get(i).getScore();
                }

            }
        }


        // Appending an empty string turns the long into text. This shows 0 when no entry is
        // flagged or ordernos is null.
        zhihuan_pay_score_all.setText(allscore + "");


    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.zhihuan_left, R.id.zhihuan_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhihuan_left:
                finish();
                break;
            case R.id.zhihuan_right:
                // strings is only built when ordernos is non-null, so this stops the request when
                // initData had no list.
                if (ordernos == null || strings == null) {
                    return;
                }
                getPresenter().requestDataZhihuan(strings);
                break;
        }
    }
}
