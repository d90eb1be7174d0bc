/*
 * Shows the user's point records as a paged, pull-to-refresh list. onCreate binds views, connects
 * the refresh layout and adapter, then starts a refresh. The refresh layout calls back into the
 * delegate methods, which set page and call getHistoryList. getHistoryList sends the page, a page
 * size of 10 and a request type through one shared PointHistoryTask. Results come back through the
 * public setData and completeRequest, which share the page counter and isLoadMoreView with the
 * request side.
 */
package com.ixbevo.zhibo.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.PointHistoryRecyclerViewAdapter;
import com.ixbevo.zhibo.model.PointRecordModel;
import com.ixbevo.zhibo.net.task.PointHistoryTask;
import com.ixbevo.zhibo.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class PointHistoryActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.text_list_none)
    TextView text_list_none;


    PointHistoryRecyclerViewAdapter recyclerViewAdapter;
    List<PointRecordModel> models = new ArrayList<>();
    /**
     * One-based page number: reset to 1 on each refresh and incremented before each load-more
     * request.
     */
    int page = 1;
    /**
     * Created on the first request and reused for every later page.
     */
    PointHistoryTask task = null;
    /**
     * Decides whether completeRequest shows the load-more footer; setData sets it from the size of
     * the page just received.
     */
    boolean isLoadMoreView = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);

        ButterKnife.bind(this);

        initView();
        // Must follow initView, because beginRefreshing calls back into
        // onBGARefreshLayoutBeginRefreshing only once the delegate has been set.
        startRefreshing();


    }

    private void initView() {
        title_name.setText("积分记录");

        recyclerview_refresh.setDelegate(this);
        recyclerview_refresh.setRefreshViewHolder(new BGAMoocStyleRefreshViewHolder(this, true));
        recyclerViewAdapter = new PointHistoryRecyclerViewAdapter(recyclerview_list, this);
        recyclerViewAdapter.setOnRVItemClickListener(this);
        recyclerview_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_list.setAdapter(recyclerViewAdapter);


    }

    public void startRefreshing() {
        // With no network, no request is sent; only the empty-list text changes, and the list
        // keeps whatever it already shows.
        if (SystemUtil.isNetworkConnected(this)) {

            if (recyclerview_refresh != null) {
                recyclerview_refresh.beginRefreshing();
            }

        } else {
            text_list_none.setText("网络连不上了,检查一下呗!");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({
            R.id.back})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }

    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at the first page, so the next load-more asks for page 2.
        page = 1;
        getHistoryList(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page advances before the request is sent, e.g. page 3 becomes 4 and page 4 is
        // fetched.
        page++;
        getHistoryList(2);
        return false;
    }

    /**
     * 设置数据
     *
     * @param models 数据
     * @param type   数据类型 1 刷新 2加载
     */
    public void setData(List<PointRecordModel> models, int type) {
        // A null list leaves the rows, the empty-list text and isLoadMoreView untouched.
        if (models != null) {
            if (models.size() > 0) {
                text_list_none.setVisibility(View.GONE);
            } else {
                text_list_none.setVisibility(View.VISIBLE);
                text_list_none.setText("您还没有积分记录哦~~");
            }
            // A full page of 10 (the size requested in getHistoryList) means more rows may exist;
            // e.g. 7 rows hide the footer and 10 keep it.
            this.isLoadMoreView = models.size() >= 10;
            this.models = models;
            // Type 1 replaces the adapter contents and type 2 appends to them; any other type only
            // updates the empty-list text and the flag.
            switch (type) {
                case 1:
                        recyclerViewAdapter.clear();
                        recyclerViewAdapter.setDatas(models);
                    break;
                case 2:
                    recyclerViewAdapter.addMoreDatas(models);
                    break;
            }

        }

    }

    /**
     * 获取积分历史纪录
     */
    public void getHistoryList(int requestType) {
        if (task == null) {
            task = new PointHistoryTask(this);
        }
        // The page size of 10 here must match the threshold in setData, or the load-more footer
        // will be shown or hidden wrongly.
        task.request(page,10,requestType);
    }

    /**
     * 请求完成
     */
    public void completeRequest() {
        // Both spinners are ended because this one method finishes either a refresh or a
        // load-more.
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
        recyclerview_refresh.setIsShowLoadingMoreView(isLoadMoreView);
    }

}
