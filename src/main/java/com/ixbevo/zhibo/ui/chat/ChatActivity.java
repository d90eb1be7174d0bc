/*
 * Shows one chat conversation, passed in by the user and conversation extras. It loads the newest
 * page of messages, pages older ones in on pull-to-refresh, and appends incoming messages from a
 * NEW_MESSAGE broadcast. Scroll state decides whether new messages auto-scroll and pauses Glide
 * image loading while the list moves. The call button checks the coin balance against the
 * partner's rate before opening the call screen.
 */
package com.ixbevo.zhibo.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.ChatRecyclerViewAdapter;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.Calling_Man_Activity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.ScreenUtil;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.view.SpaceItemDecoration;

import java.util.List;

public class ChatActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;

    @Bind(R.id.layout_av)
    RelativeLayout layout_av;

    @Bind(R.id.btn_go_av)
    RelativeLayout btn_go_av;

    ChatRecyclerViewAdapter adapter;

    EMConversation conversation;

    UserModel user;

    /**
     * Auto-scrolling to new messages happens only while the list is idle, so a user reading older
     * history is not pulled to the bottom.
     */
    boolean isSelectBottom = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Binding must run before initView and initData, because both use the bound fields at
        // once.
        ButterKnife.bind(this);
        initView();
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.NEW_MESSAGE");
        // The receiver stays registered from onCreate until onDestroy, so messages are still
        // appended while the activity is in the background.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initView() {
        recyclerview_refresh.setDelegate(this);
        recyclerview_refresh.setRefreshViewHolder(new BGAMoocStyleRefreshViewHolder(this, true));
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        adapter = new ChatRecyclerViewAdapter(recyclerview_list, this);
        adapter.setOnRVItemClickListener(this);
        recyclerview_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_list.setAdapter(adapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dip2px(this, 10));
        recyclerview_list.addItemDecoration(spaceItemDecoration);

        recyclerview_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This flag avoids calling pauseRequests again on each drag or settle event while
            // loading is already paused.
            boolean isGlideResumed = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:     //滚动停止
                        isSelectBottom = true;
                        Glide.with(mBaseContext).resumeRequests();
                        isGlideResumed = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isSelectBottom = false;
                        if (isGlideResumed) {
                            Glide.with(mBaseContext).pauseRequests();
                            isGlideResumed = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:    //自由滚动
                        isSelectBottom = false;
                        if (isGlideResumed) {
                            Glide.with(mBaseContext).pauseRequests();
                            isGlideResumed = false;
                        }
                        break;
                }
            }
        });
    }

    public void initData() {
        // The user extra is required, because its id and nick are read without a null check.
        user = (UserModel) getIntent().getSerializableExtra("user");
        // System-message conversations hide the video call bar.
        if (AiAiUtil.isSysMessage(user.getUserId())) {
            layout_av.setVisibility(View.GONE);
        }
        title_name.setText(user.getNick());
        conversation = EMChatManager.getInstance().getConversation(
                getIntent().getStringExtra("conversation"));
        if (conversation != null) {
            // Up to 10 messages are loaded using the last message's id as the starting point, and
            // the last message itself is then appended.
            adapter.setDatas(conversation.loadMoreMsgFromDB(conversation.getLastMessage().getMsgId(), 10));
            adapter.addLastItem(conversation.getLastMessage());
            recyclerview_list.scrollToPosition(adapter.getItemCount() - 1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixbevo.aiai.NEW_MESSAGE")) {
                // All messages are marked read on any NEW_MESSAGE broadcast, even one for a
                // different conversation.
                conversation.markAllMessagesAsRead();
                EMMessage emMessage = intent.getParcelableExtra("message");
                // Only messages whose sender name matches this conversation's user name are
                // appended.
                if (emMessage != null && !StringUtil.isBlank(emMessage.getUserName()) && emMessage.getUserName().equals(conversation.getUserName())) {
                    adapter.addLastItem(emMessage);
                    if (isSelectBottom)
                        recyclerview_list.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View v, int position) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Older messages are paged in using the oldest shown message, item 0, as the starting
        // point. With an empty list nothing is loaded, and the refresh indicator is still ended.
        int count = adapter.getItemCount();
        if (count > 0) {
            EMMessage m = adapter.getItem(0);
            List<EMMessage> list = conversation.loadMoreMsgFromDB(m.getMsgId(), 10);
            adapter.addNewDatas(list);
        }
        recyclerview_refresh.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns load-more off; history comes only from pull-to-refresh.
        return false;
    }

    @OnClick({R.id.btn_go_av, R.id.back})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_go_av:
                if (user != null) {
                    long ratePrice = user.getRatePrice();
                    // A call can start if the balance covers at least one minute at the partner's
                    // rate. With a rate of 20, a balance of 20 starts the call and 19 shows the
                    // recharge dialog instead. The in-call low-balance prompt in AVSubView uses
                    // three minutes instead.
                    if (ratePrice <= F.user.getAiCoin()) {
                        startActivity(
                                new Intent(this, Calling_Man_Activity.class)
                                        .putExtra("position", -1)
                                        .putExtra("user", user));
                    } else {
                        showRechargeDialog();
                    }
                }
                break;
        }
    }
}
