/*
 * Shows the points exchange shop: a three-column grid of goods above the user's point balance.
 * onCreate binds views and builds the grid. It then registers a receiver for wealth refresh
 * broadcasts, requests the goods through PointGoodsTask and calls refreshWealth. Goods arrive
 * through setData, and each broadcast rereads the points from F.user into the score text. Tapping
 * an item opens a conversion screen chosen by the item's type and passes the item as the "product"
 * extra; btn_what opens the point history.
 */
package com.ixbevo.zhibo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.PointGoodsRecyclerViewAdapter;
import com.ixbevo.zhibo.enums.PointTypeEnum;
import com.ixbevo.zhibo.model.PointItemModel;
import com.ixbevo.zhibo.net.task.PointGoodsTask;

import java.util.ArrayList;
import java.util.List;

public class PointShopActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        BGAOnRVItemClickListener {

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.text_score)
    TextView text_score;


    PointGoodsRecyclerViewAdapter recyclerViewAdapter;
    /**
     * The same list is given to the adapter in setData. onRVItemClick indexes it by adapter
     * position, so both must hold the same rows.
     */
    List<PointItemModel> itemModels = new ArrayList<>();
    /**
     * Created on the first getGoodsList call and reused afterwards.
     */
    PointGoodsTask task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);

        ButterKnife.bind(this);


        initView();
        // Registered before refreshWealth runs, so any wealth broadcast from that point on reaches
        // the receiver.
        registerWealthReceiver();
        getGoodsList();
        refreshWealth(this);

    }

    private void initView() {
        title_name.setText("积分兑换");
        // Starting balance comes from the in-memory user; the receiver rewrites it on each wealth
        // broadcast.
        text_score.setText(F.user.getPoint() + "积分");

        recyclerViewAdapter = new PointGoodsRecyclerViewAdapter(recyclerview_list, this);
        recyclerViewAdapter.setOnRVItemClickListener(this);
        recyclerview_list.setLayoutManager(new GridLayoutManager(this,3));
        recyclerview_list.setAdapter(recyclerViewAdapter);


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registration in onCreate through registerWealthReceiver.
        unregisterReceiver(broadcastReceiver);
    }

    @OnClick({
            R.id.back, R.id.btn_what})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_what:
                startActivity(new Intent(this, PointHistoryActivity.class));

                break;
            case R.id.back:
                finish();
                break;

        }

    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {


        // position is the adapter position, which lines up with itemModels because setData hands
        // the adapter the same list.
        PointItemModel model = itemModels.get(position);
        PointTypeEnum typeEnum = PointTypeEnum.getByType(model.getType());
        // A null type skips the tap entirely. REAL items do nothing, and the toast appears only
        // for any other enum constant.
        if (typeEnum != null) {
            switch (typeEnum) {
                case AI_COIN:
                    startActivity(new Intent(this, Point2CoinActivity.class).putExtra("product", model));

                    break;
                case CASH:

                    startActivity(new Intent(this, Point2CashActivity.class).putExtra("product", model));
                    break;
                case REAL:
                    break;
                default:
                    showCustomToast("没有此类商品");
                    break;
            }
        }


    }


    /**
     * Nothing pages on this screen; the goods list is requested once from onCreate.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    /**
     * 设置数据
     *
     * @param itemModels 数据
     */
    public void setData(List<PointItemModel> itemModels) {
        //刷新
        if (itemModels != null) {
            // The field and the adapter get the same list, keeping item positions aligned for
            // onRVItemClick.
            this.itemModels = itemModels;
            recyclerViewAdapter.setDatas(itemModels);
        }
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList() {
        if (task == null) {
            task = new PointGoodsTask(this);
        }
        task.request(0);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is added to the filter in registerWealthReceiver, so the check
            // matches every broadcast this receiver gets.
            if (intent.getAction().equals("com.ixbevo.aiai.WEALTH_REFRESH")) {
                // Reads the point total from F.user again rather than from the intent, so it shows
                // whatever F.user holds when the broadcast arrives.
                text_score.setText(F.user.getPoint() + "积分");
            }
        }
    };

    public void registerWealthReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.WEALTH_REFRESH");
        registerReceiver(broadcastReceiver, intentFilter);
    }
}
