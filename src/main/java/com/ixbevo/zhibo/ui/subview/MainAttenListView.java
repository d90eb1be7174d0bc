/*
 * Paged list of followed women inside the main list screen. Pull-down and load-more both ask
 * MainAttenListTask for PAGE_SIZE items, with type 1 to replace and type 2 to append. setData
 * applies a page with that same type, and completeRequest stops both spinners and decides whether
 * load-more stays available.
 */
package com.ixbevo.zhibo.ui.subview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.MainAttenRecyclerViewAdapter;
import com.ixbevo.zhibo.model.main.AttGirlFriendModel;
import com.ixbevo.zhibo.net.task.MainAttenListTask;
import com.ixbevo.zhibo.ui.activity.MainListActivity;

import java.util.List;

/**
 * 首页"关注的美女"页: 下拉刷新(类型1, 替换)与上拉加载(类型2, 追加)
 */
public class MainAttenListView extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate {

    static final int PAGE_SIZE = 12;

    MainListActivity activity;
    BGARefreshLayout recyclerview_refresh;
    RecyclerView recyclerview_list;
    MainAttenRecyclerViewAdapter adapter;
    /**
     * The last page requested, starting at 1; a refresh resets it.
     */
    int page = 1;
    /**
     * Whether the last page received was full; completeRequest reads it.
     */
    boolean isLoadMoreView = true;

    public MainAttenListView(MainListActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_main_list, this);
        recyclerview_refresh = (BGARefreshLayout) findViewById(R.id.recyclerview_refresh);
        recyclerview_list = (RecyclerView) findViewById(R.id.recyclerview_list);
        recyclerview_refresh.setDelegate(this);
        recyclerview_refresh.setRefreshViewHolder(new BGAMoocStyleRefreshViewHolder(activity, true));
        adapter = new MainAttenRecyclerViewAdapter(recyclerview_list, activity);
        recyclerview_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview_list.setAdapter(adapter);
    }

    public void startRefreshing() {
        recyclerview_refresh.beginRefreshing();
    }

    public boolean hasData() {
        return adapter.getItemCount() > 0;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at the first page.
        page = 1;
        new MainAttenListTask(activity).request(page, PAGE_SIZE, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number advances before the request is sent.
        page += 1;
        new MainAttenListTask(activity).request(page, PAGE_SIZE, 2);
        return true;
    }

    public void setData(List<AttGirlFriendModel> list, int type) {
        // A null list changes nothing, and isLoadMoreView keeps its old value.
        if (list == null) {
            return;
        }
        // A full page suggests more exist: 12 items keep load-more available, while 7 hide it.
        isLoadMoreView = list.size() >= PAGE_SIZE;
        if (type == 1) {
            adapter.setDatas(list);
        } else {
            adapter.addMoreDatas(list);
        }
    }

    public void completeRequest() {
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
        // Applied after both end calls, so a short page removes the load-more footer.
        recyclerview_refresh.setIsShowLoadingMoreView(isLoadMoreView);
    }
}
