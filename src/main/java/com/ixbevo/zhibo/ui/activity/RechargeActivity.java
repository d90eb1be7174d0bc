/*
 * Lets the user pick a coin recharge package and a payment method, then starts the payment.
 * onCreate binds views, sets up the package list and a two-entry payment grid, requests packages
 * through RechargeListTask and calls refreshWealth. setRechargeList fills the package list and
 * preselects its first entry. The grid's click handler keeps map_type, payWay and the package
 * adapter in step. The receiver rereads the coin balance from UserDao on wealth refresh and asks
 * for the wealth again after a successful recharge.
 */
package com.ixbevo.zhibo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.RechargeListViewAdapter;
import com.ixbevo.zhibo.adapter.RechargeTypeListViewAdapter;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.PayWay;
import com.ixbevo.zhibo.model.recharge.PayItemModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.RechargeListTask;
import com.ixbevo.zhibo.net.task.RechargeTask;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.view.GridViewForScrollView;
import com.ixbevo.zhibo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.list_recharge)
    ListViewForScrollView list_recharge;
    @Bind(R.id.list_type)
    GridViewForScrollView list_type;
    @Bind(R.id.text_amount)
    TextView text_amount;


    /**
     * The default matches entry 0, which initView marks as selected in map_type.
     */
    PayWay payWay = PayWay.ALI_PAY;
    RechargeListViewAdapter adapter;
    RechargeTypeListViewAdapter adapter_type;
    /**
     * The package that btn_recharge pays for. It is set only by setRechargeList, to the first
     * package, and stays null until a non-empty list arrives; until then the button does nothing.
     */
    PayItemModel itemModel;
    /**
     * Selection state keyed by grid position and shared with adapter_type; the click handler keeps
     * exactly one entry true.
     */
    private Map<Integer, Boolean> map_type = new HashMap<>();


    UserModel user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initView();
        new RechargeListTask(this).request();
        refreshWealth(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here, in onResume, rather than in onCreate.
        registerWealthReceiver();
    }

    private void initView() {
        //初始化content
        title_name.setText("我的金币");
        adapter = new RechargeListViewAdapter(this);
        more.setText("设置");
        list_recharge.setAdapter(adapter);
        // 初始化 支付方式

        map_type.put(0, true);
        map_type.put(1, false);
        List<String> datas = new ArrayList<>();
        datas.add("支付宝");
        datas.add("微信");
        adapter_type = new RechargeTypeListViewAdapter(this, map_type);
        adapter_type.setDatas(datas);
        list_type.setAdapter(adapter_type);
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Walks every position in map_type so that only the tapped one is true; e.g.
                // tapping 1 gives {0: false, 1: true}.
                for (int i = 0; i < map_type.size(); i++) {
                    if (i == position) {
                        map_type.put(i, true);
                    } else {
                        map_type.put(i, false);
                    }
                }
                // Any position other than 0 maps to WX_PAY, matching the two entries added to
                // datas.
                if (position == 0) {
                    payWay = PayWay.ALI_PAY;
                } else {
                    payWay = PayWay.WX_PAY;
                }
                // Redraws the grid from map_type so the new selection shows.
                adapter_type.notifyDataSetChanged();
                //                冲哪个
                adapter.setPayType(payWay);
            }
        });
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ixbevo.aiai.WEALTH_REFRESH")) {
                initHeadData();
            } else if (action.equals("com.ixbevo.aiai.RECHARGE_SUCCESS")) {
                // A successful recharge triggers a new wealth request instead of updating the
                // balance text directly.
                refreshWealth(RechargeActivity.this);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @OnClick({R.id.back, R.id.more, R.id.btn_recharge})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.btn_recharge:
                if (itemModel != null) {
                    // Stores the chosen payment way's tag before the recharge request is sent.
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PAY_WAY, payWay.getTag());
                    new RechargeTask(this).request(payWay.getTag(), itemModel.getItemId());
                }
                break;
        }
    }

    public void setRechargeList(List<PayItemModel> payItemModels) {
        if (payItemModels != null && payItemModels.size() > 0) {
            // New packages are appended, and itemModel always points at the first package of the
            // latest non-empty list.
            adapter.addNewDatas(payItemModels);
            itemModel = payItemModels.get(0);
        }
    }

    private void initHeadData() {
        user = UserDao.getInstance(this).getUser();
        // The balance is read from the user that UserDao returns, so it is only as fresh as that
        // stored user.
        text_amount.setText(user.getAiCoin() + "金币");
    }

    public void registerWealthReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.WEALTH_REFRESH");
        intentFilter.addAction("com.ixbevo.aiai.RECHARGE_SUCCESS");
        registerReceiver(broadcastReceiver, intentFilter);
    }

}
