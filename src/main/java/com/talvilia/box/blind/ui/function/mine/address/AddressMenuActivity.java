package com.talvilia.box.blind.ui.function.mine.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.dialog.DialogAddressAdd;
import com.talvilia.box.blind.ui.model.AddressBean;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/*****************
 *
 * 收货地址
 *
 ******************/
@RequiresPresenter(AddressMenuActivityPresenter.class)
public class AddressMenuActivity extends BeamListActivity<AddressMenuActivityPresenter, AddressBean> {
    /**
     * Holds the add-address dialog, created on the first tap of the add button and null until
     * then. It is reused across taps, so typed values survive hiding and showing.
     */
    DialogAddressAdd dialogAddressAdd;
    private JDCityPicker cityPicker;
    private JDCityConfig jdCityConfig;

    //todo code
    int todo;
    /**
     * Order context passed on to the presenter's list request. Only the six-argument launcher sets
     * it; otherwise getExtra's defaults apply.
     */
    int gid;
    int realCount;
    int count;
    /**
     * Null unless the caller supplied it. The presenter checks for null or empty before using it.
     */
    List<CabinetBean> ordernos;

    /**
     * 跳转
     */
    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, AddressMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void luanchActivity(Context context, int todo, int gid, int realCount, int count, ArrayList<CabinetBean> ordernos) {
        Intent intent = new Intent(context, AddressMenuActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("gid", gid);
        intent.putExtra("realCount", realCount);
        intent.putExtra("count", count);
        // The ArrayList travels as a Serializable extra and is read back with getSerializableExtra
        // in getExtra.
        intent.putExtra("ordernos", ordernos);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it is not left attached to a destroyed
        // window.
        closoeDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        gid = getIntent().getIntExtra("gid", 0);
        realCount = getIntent().getIntExtra("realCount", 1);
        count = getIntent().getIntExtra("count", 1);
        ordernos = (List<CabinetBean>) getIntent().getSerializableExtra("ordernos");
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Triggers the first load. Later reloads come from pull-to-refresh or from the presenter
        // after an add or delete.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new AddressMenuViewHolder(this, parent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.personal_tv6));
    }


    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.address_menu_add);
    }

    /**
     * 关闭弹窗
     */
    public void closoeDialog() {
        if (dialogAddressAdd != null && dialogAddressAdd.isShowing()) {
            dialogAddressAdd.dismiss();
        }
    }

    /**
     * 清空
     */
    public void clearDialog() {
        if (dialogAddressAdd != null) {
            // Empties all four input fields. The presenter calls this after a successful add,
            // before closing the dialog.
            dialogAddressAdd.dialog_address_add_name.setText("");
            dialogAddressAdd.dialog_address_add_phone.setText("");
            dialogAddressAdd.dialog_address_add_city.setText("");
            dialogAddressAdd.dialog_address_add_address.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_menu_add:
                if (dialogAddressAdd == null) {
                    dialogAddressAdd = new DialogAddressAdd(this, new DialogAddressAdd.AddressListener() {
                        @Override
                        public void submit(String name, String phone, String city, String address) {
                            // Strips every space from the picked city string before appending the
                            // street address. For example, city "A B C" and address "Rd 5" are
                            // sent as "ABCRd 5".
                            getPresenter().requestAddressAdd(name, phone, city.replaceAll(" ", "") + address);
                        }

                        @Override
                        public void cancel() {
                            dialogAddressAdd.dismiss();
                        }
                    });
                }
                // Shows the dialog on every tap and runs checkform on it after each show.
                dialogAddressAdd.show();
                dialogAddressAdd.checkform();
                break;
        }
    }

    /**
     * 初始化城市控件
     */
    public void initPicker() {
        // Builds the picker and its config once and reuses them. The province-city-district
        // display mode is set before the config is attached.
        if (cityPicker == null || jdCityConfig == null) {
            cityPicker = new JDCityPicker();
            jdCityConfig = new JDCityConfig.Builder().build();
            jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
            cityPicker.init(this);
            cityPicker.setConfig(jdCityConfig);
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    if (dialogAddressAdd != null) {
                        // Fills the city field with province, city and district separated by
                        // single spaces. When the city name is "市辖区", the province name takes its
                        // place: province P, city "市辖区" and district D give "P P D".
                        dialogAddressAdd.dialog_address_add_city.setText(new StringBuilder()
                                .append(province.getName())
                                .append(" ")
                                .append(city.getName().equals("市辖区") ? province.getName() : city.getName())
                                .append(" ")
                                .append(district.getName()).toString());
                        dialogAddressAdd.show();
                        dialogAddressAdd.checkform();
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel reopens the dialog. Like the dismiss below, this expects the dialog
                    // to exist already.
                    dialogAddressAdd.show();
                }
            });
        }

        // Precondition: dialogAddressAdd must be non-null, or this throws NullPointerException.
        // The dialog stays hidden while the picker shows, and a selection or cancel brings it
        // back.
        dialogAddressAdd.dismiss();
        cityPicker.showCityPicker();
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Allows pull-to-refresh only. Load-more and the no-more footer are off, so one request
        // returns the full list.
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address_menu;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }


}
