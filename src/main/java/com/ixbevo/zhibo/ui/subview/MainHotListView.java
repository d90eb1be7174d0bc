/*
 * Paged list of top women on the main screen, with a banner strip and an intro video on the first
 * row. A refresh resets to page 1 and also asks BannerTask for banners; load-more asks for the
 * next page. setData replaces or appends rows. On replace it pauses the old video and, after the
 * new rows are laid out, plays the first row's clip. The adapter records row 0's VideoView in
 * video_intro while binding, and the start, resume and stop methods all work on that view.
 */
package com.ixbevo.zhibo.ui.subview;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.VideoStateEnum;
import com.ixbevo.zhibo.model.main.BannerModel;
import com.ixbevo.zhibo.model.main.HotGirlFriendModel;
import com.ixbevo.zhibo.net.task.BannerTask;
import com.ixbevo.zhibo.net.task.MainHotListTask;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.glide.GlideRoundTransform;

import java.util.List;

/**
 * 首页"优秀美女"页: 轮播图, 分页列表(类型1替换, 类型2追加), 第一行播放该美女的介绍视频
 */
public class MainHotListView extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    static final int PAGE_SIZE = 12;

    MainListActivity activity;
    LinearLayout layout_banner;
    BGARefreshLayout recyclerview_refresh;
    RecyclerView recyclerview_list;
    HotAdapter adapter;
    /**
     * The last page requested; a refresh sets it back to 1.
     */
    int page = 1;
    boolean isLoadMoreView = true;

    /**
     * VideoView of row 0 as last recorded by fillData; null until that row has been bound once.
     */
    VideoView video_intro;
    /**
     * True once a video path was set and started, so resumeVideo restarts only a loaded clip.
     */
    boolean isVideoSet = false;

    public MainHotListView(MainListActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_main_list, this);
        layout_banner = (LinearLayout) findViewById(R.id.layout_banner);
        recyclerview_refresh = (BGARefreshLayout) findViewById(R.id.recyclerview_refresh);
        recyclerview_list = (RecyclerView) findViewById(R.id.recyclerview_list);
        recyclerview_refresh.setDelegate(this);
        recyclerview_refresh.setRefreshViewHolder(new BGAMoocStyleRefreshViewHolder(activity, true));
        adapter = new HotAdapter(recyclerview_list);
        adapter.setOnRVItemClickListener(this);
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
        page = 1;
        new MainHotListTask(activity).request(page, PAGE_SIZE, 1);
        // Banners reload with every pull-down but not with load-more.
        new BannerTask(activity).request(0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page += 1;
        new MainHotListTask(activity).request(page, PAGE_SIZE, 2);
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Opens the profile of the tapped row, passing its user id as tUserId.
        activity.startActivity(new Intent(activity, UserInfo_M_to_W_Activity.class)
                .putExtra("tUserId", adapter.getItem(position).getUserId()));
    }

    public void setData(List<HotGirlFriendModel> list, int type) {
        if (list == null) {
            return;
        }
        // A full page of 12 keeps load-more available; a shorter page hides it.
        isLoadMoreView = list.size() >= PAGE_SIZE;
        if (type == 1) {
            // The old clip is paused and marked unset before the rows change, so resumeVideo
            // cannot restart it.
            stopVideo();
            isVideoSet = false;
            adapter.setDatas(list);
            // 等第一行绑定后再播放
            post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the pending layout pass; startVideo uses whatever VideoView
                    // fillData last recorded for row 0.
                    startVideo();
                }
            });
        } else {
            // Appending leaves the intro video as it is.
            adapter.addMoreDatas(list);
        }
    }

    public void completeRequest() {
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
        recyclerview_refresh.setIsShowLoadingMoreView(isLoadMoreView);
    }

    public void setBanners(List<BannerModel> banners) {
        // A null or empty reply leaves the current banner and its visibility unchanged.
        if (banners == null || banners.size() == 0) {
            return;
        }
        // The old pager is removed so repeated refreshes do not stack banners.
        layout_banner.removeAllViews();
        layout_banner.addView(BannerView.getBannerView(activity, banners));
        layout_banner.setVisibility(VISIBLE);
    }

    /**
     * 呼叫后刷新某位美女的状态(VideoStateEnum 的值); position 为 -1 时不在列表中
     */
    public void refreshGirlsState(int state, int position) {
        // Positions out of range, including -1, and unknown state values are ignored.
        if (position < 0 || position >= adapter.getItemCount() || VideoStateEnum.getType(state) == null) {
            return;
        }
        adapter.getItem(position).setState((byte) state);
        // Only that row is rebound.
        adapter.notifyItemChanged(position);
    }

    /**
     * 第一行播放其介绍视频
     */
    public void startVideo() {
        // There is nothing to play until row 0 has been bound, or when the list is empty.
        if (video_intro == null || adapter.getItemCount() == 0) {
            return;
        }
        String url = adapter.getItem(0).getVideoUrl();
        // A blank url leaves isVideoSet false, so resumeVideo will not start this view.
        if (StringUtil.isBlank(url)) {
            return;
        }
        video_intro.setVideoPath(url);
        video_intro.start();
        isVideoSet = true;
    }

    public void resumeVideo() {
        // Restarts only a clip that startVideo loaded and that is not already playing.
        if (video_intro != null && isVideoSet && !video_intro.isPlaying()) {
            video_intro.start();
        }
    }

    public void stopVideo() {
        if (video_intro != null && video_intro.isPlaying()) {
            // pause keeps the position, so resumeVideo continues from there.
            video_intro.pause();
        }
    }

    /**
     * Binds nick, state tip and rounded head for each row, and the intro video view for row 0
     * only.
     */
    class HotAdapter extends BGARecyclerViewAdapter<HotGirlFriendModel> {

        HotAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_main_hot);
        }

        /**
         * No child views get their own listeners; row taps go through onRVItemClick.
         */
        @Override
        public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, HotGirlFriendModel model) {
            // An unknown state shows an empty tip.
            VideoStateEnum state = VideoStateEnum.getType(model.getState());
            helper.setText(R.id.text_nick, model.getNick())
                    .setText(R.id.text_state, state == null ? "" : state.getTip());
            GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), model.getPhotoUrl(),
                    helper.getImageView(R.id.image_user_head), AiAiUtil.getHeadDefaultRroundPhoto(model.getSex()));
            VideoView video = helper.getView(R.id.video_intro);
            // Each bind of position 0 overwrites video_intro, so it tracks the view holder now
            // showing row 0; other rows hide their video view because holders are reused.
            if (position == 0) {
                video_intro = video;
                video.setVisibility(VISIBLE);
            } else {
                video.setVisibility(GONE);
            }
        }
    }
}
