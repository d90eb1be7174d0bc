/*
 * Shows a pull-to-refresh list of recommended apps. onCreate inflates the layout, binds the views,
 * configures the refresh layout and adapter in initView, then starts an AdvertRecommendTask, and a
 * pull-down starts the same task again. refresh ends the refresh animation and either fills the
 * adapter or clears it and shows the empty-list message.
 */
package com.ixbevo.zhibo.advert.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.advert.adapter.RecommendAppRecyclerViewAdapter;
import com.ixbevo.zhibo.advert.model.AppAdvertDo;
import com.ixbevo.zhibo.advert.task.AdvertRecommendTask;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.widget.recyclerview.DividerItemDecoration;

import java.util.List;

public class RecommendAppActivity extends BaseActivity implements BGARefreshLayout
        .BGARefreshLayoutDelegate {

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.text_list_none)
    TextView text_list_none;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;

    RecommendAppRecyclerViewAdapter adapter = null;

    @OnClick({R.id.back})
    void Onclick(View v) {
        // Only the back button is routed here, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default://nothing to do
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_app);

        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);

        initView();

        getRecommendApp();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        title_name.setText("精品推荐");

        text_list_none.setText("暂时没有推荐精品,请稍后下拉刷新一下呗!");

        // 1.设置代理
        recyclerview_refresh.setDelegate(this);
        // 2.设置下拉刷新和上拉加载更多的风格
        recyclerview_refresh.setRefreshViewHolder(new BGAMoocStyleRefreshViewHolder(this, true));
        // Only pull-down refresh is offered; load-more is also refused by
        // onBGARefreshLayoutBeginLoadingMore.
        recyclerview_refresh.setIsShowLoadingMoreView(false);

        // Created before the first request is made, so refresh always has an adapter to fill.
        adapter = new RecommendAppRecyclerViewAdapter(recyclerview_list,this);
        recyclerview_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_list.setAdapter(adapter);
        recyclerview_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
    }


    /**
     * 刷新数据
     *
     * @param newData
     */
    public void refresh(List<AppAdvertDo> newData) {

        //结束下拉刷新
        completeRequest();

        // Null and empty lists are handled alike: the adapter is cleared and the hint text is
        // shown.
        if (newData != null && newData.size() > 0) {

            adapter.setDatas(newData);

            // 隐藏没有数据提示
            text_list_none.setVisibility(View.GONE);
        } else {

            // 清空adapter
            adapter.clear();

            // 没有数据显示提示
            text_list_none.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取推荐精品app
     */
    private void getRecommendApp(){
        new AdvertRecommendTask(this).request();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //强制加载数据
        getRecommendApp();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means no load-more is started.
        return false;
    }

    /**
     * 下拉刷新和上拉加载更多恢复到原来状态
     */
    public void completeRequest() {
        // Called for every result, so both the refresh and the load-more indicators are reset no
        // matter which one started the request.
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
    }
}
