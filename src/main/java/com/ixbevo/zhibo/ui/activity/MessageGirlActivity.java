/*
 * Shows the chat conversations from EMChatManager, with two fixed accounts pinned first and the
 * rest ordered newest first. It keeps the back button visible and finishes on its click. Creation
 * binds views, builds the adapter, loads the list and registers a NEW_MESSAGE receiver that
 * reloads it. onDestroy removes that receiver, and so does the public unregisterReceiver().
 * Tapping a row marks the conversation read and opens a chat with the first sender found in its
 * messages. The swipe button deletes the conversation from the chat manager and the adapter. Row
 * positions index the shared conversations list.
 */
package com.ixbevo.zhibo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.MessageRecyclerViewAdapter;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.chat.ChatActivity;
import com.ixbevo.zhibo.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class MessageGirlActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, BGAOnItemChildClickListener {

    /**
     * Each matching broadcast rebuilds the list from the chat manager on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixbevo.aiai.NEW_MESSAGE")) {
                initMessageData();
            }
        }
    };

    Hashtable<String, EMConversation> all_conversations = new Hashtable<String, EMConversation>();
    List<String> hxNick = new ArrayList<>();
    List<EMConversation> conversations = new ArrayList<>();


    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;

    @Bind(R.id.text_list_none)
    TextView text_list_none;

    MessageRecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must run after setContentView and before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
        // Needs the adapter that initView just created.
        initMessageData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.NEW_MESSAGE");
        // Registered after the first load, so later messages trigger reloads.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    private void initView() {

        title_name.setText("消息");
        //adapter
        recyclerViewAdapter = new MessageRecyclerViewAdapter(recyclerview_list, this);
        recyclerViewAdapter.setOnRVItemClickListener(this);
        recyclerViewAdapter.setOnItemChildClickListener(this);

        //recyclerview
        recyclerview_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_list.setAdapter(recyclerViewAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.back})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Removes the NEW_MESSAGE receiver on request from other code; onDestroy also unregisters this
     * same receiver.
     */
    public void unregisterReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Relies on conversations keeping the same order as the adapter's rows.
        EMConversation conver = conversations.get(position);
        conver.markAllMessagesAsRead();
        // Rows are redrawn after the messages are marked read.
        recyclerViewAdapter.notifyDataSetChanged();

        // The first message with a "user" attribute is used. A conversation without one starts no
        // chat.
        for (EMMessage message : conver.getAllMessages()) {
            String userJson = message.getStringAttribute("user", "");

            // A missing attribute (a message this user sent) parses from an empty string to null
            // and is passed over.
            UserModel user = JsonUtil.Json2T(userJson, UserModel.class);
            if (user == null)
                continue;
            // Every sender found opens ChatActivity here, with the parsed user and the
            // conversation's user name as extras.
            startActivity(new Intent(MessageGirlActivity.this, ChatActivity.class).putExtra("user", user).putExtra("conversation", conver.getUserName()));
            return;
        }

    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.btn_swipe_delete:
                // Deletion goes to the chat manager by user name before the adapter drops the row.
                EMChatManager.getInstance().deleteConversation(conversations.get(position).getUserName());
                recyclerViewAdapter.removeItem(position);
                // Shows the placeholder once the last row is gone.
                if (recyclerViewAdapter.getItemCount() > 0) {
                    text_list_none.setVisibility(View.GONE);
                } else {
                    text_list_none.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void initMessageData() {

        all_conversations.clear();
        // The copied map has no defined order; messageFilter arranges the list afterwards.
        all_conversations.putAll(EMChatManager.getInstance().getAllConversations());
        hxNick.clear();
        hxNick.addAll(all_conversations.keySet());
        conversations.clear();
        conversations.addAll(all_conversations.values());
        messageFilter();
        // When nothing is loaded, the placeholder is shown.
        if (conversations.size() <= 0) {
            text_list_none.setVisibility(View.VISIBLE);
        } else {
            text_list_none.setVisibility(View.GONE);
            recyclerViewAdapter.setDatas(conversations);
        }
    }

    /**
     * The named accounts keep the order they were found in, ahead of the others. So [A at 50,
     * aiai_admin007, B at 90] becomes [aiai_admin007, B, A].
     */
    public void messageFilter() {
        List<EMConversation> tempTop = new ArrayList<>();
        List<EMConversation> tempNomal = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            if (conversation.getUserName().equals("aiai_admin007")) {
                tempTop.add(conversation);
            } else if (conversation.getUserName().equals("aiai_admin006")) {
                tempTop.add(conversation);
            } else {
                tempNomal.add(conversation);
            }
        }
        conversations.clear();
        conversations.addAll(tempTop);
        sortConversations(tempNomal);
        conversations.addAll(tempNomal);
    }

    /**
     * The parameter shadows the field; only the list passed in is sorted in place.
     */
    public void sortConversations(List<EMConversation> conversations) {
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                // Newest first; a conversation with no last message goes last.
                EMMessage m1 = c1.getLastMessage(), m2 = c2.getLastMessage();
                // Swapped arguments give descending times, and null messages count as 0, so times
                // 40, none and 70 become 70, 40, none.
                return Long.compare(m2 == null ? 0 : m2.getMsgTime(), m1 == null ? 0 : m1.getMsgTime());
            }
        });
    }
}
