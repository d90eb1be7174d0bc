/*
 * Lists the chat conversations held by EMChatManager, with two fixed accounts pinned at the top
 * and all others ordered by their latest message. onCreate binds views, builds the adapter and
 * loads the list. It then registers a receiver that reloads the list on each NEW_MESSAGE broadcast
 * until onDestroy. initMessageData copies the conversations, then messageFilter and
 * sortConversations order them before the adapter gets them. The click handlers read conversations
 * by row position, so that list must keep the order the adapter shows.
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
import com.ixbevo.zhibo.advert.activity.RecommendAppActivity;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.chat.ChatActivity;
import com.ixbevo.zhibo.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class MessageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, BGAOnItemChildClickListener {

    /**
     * Reloads the whole list on each new-message broadcast. Because it is registered without a
     * handler, it runs on the main thread and may touch the views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixbevo.aiai.NEW_MESSAGE")) {
                initMessageData();
            }
        }
    };

    /**
     * Keyed by conversation user name; this map, hxNick and conversations are all cleared and
     * refilled on every reload.
     */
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
        // Binding must follow setContentView so the views exist, and come before initView, which
        // uses title_name and recyclerview_list.
        ButterKnife.bind(this);
        initView();
        // initMessageData hands data to recyclerViewAdapter, so it has to run after initView
        // creates it.
        initMessageData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.NEW_MESSAGE");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    private void initView() {

        title_name.setText("消息");
        View back = findViewById(R.id.back);
        // The back view is hidden on this screen, so the bound onclick handler cannot be reached
        // by touch here.
        back.setVisibility(View.GONE);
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
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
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


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The adapter position indexes conversations, which holds the order messageFilter produced
        // for the adapter.
        EMConversation conver = conversations.get(position);
        conver.markAllMessagesAsRead();
        recyclerViewAdapter.notifyDataSetChanged();

        // The first message that carries a "user" attribute is read, and the loop returns after
        // it, so a conversation with no such message opens nothing.
        for (EMMessage message : conver.getAllMessages()) {
            String userJson = message.getStringAttribute("user", "");

            // A message without the "user" attribute (one this user sent) parses from the
            // empty-string default to null and is passed over.
            UserModel user = JsonUtil.Json2T(userJson, UserModel.class);
            if (user == null)
                continue;
            // A sender whose user id is 3 opens RecommendAppActivity instead of a chat, with no
            // extras.
            if (user.getUserId()==3){
                startActivity(new Intent(this,RecommendAppActivity.class));
            }else
                startActivity(new Intent(MessageActivity.this, ChatActivity.class).putExtra("user", user).putExtra("conversation", conver.getUserName()));
            return;
        }

    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.btn_swipe_delete:
                // The conversation is deleted in the chat manager by user name before its row is
                // removed from the adapter.
                EMChatManager.getInstance().deleteConversation(conversations.get(position).getUserName());
                recyclerViewAdapter.removeItem(position);
                // The placeholder text reflects whether any row remains after the removal.
                if (recyclerViewAdapter.getItemCount() > 0) {
                    text_list_none.setVisibility(View.GONE);
                } else {
                    text_list_none.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void initMessageData() {

        //message
        all_conversations.clear();
        // Hashtable iteration order is unspecified, so the values copied below come out in no
        // useful order until messageFilter arranges them.
        all_conversations.putAll(EMChatManager.getInstance().getAllConversations());
        hxNick.clear();
        hxNick.addAll(all_conversations.keySet());
        conversations.clear();
        conversations.addAll(all_conversations.values());
        messageFilter();
        if (conversations.size() <= 0) {
            text_list_none.setVisibility(View.VISIBLE);
        } else {
            // With at least one conversation, the placeholder is hidden and the ordered list goes
            // to the adapter.
            text_list_none.setVisibility(View.GONE);
            recyclerViewAdapter.setDatas(conversations);
        }
    }

    /**
     * Rebuilds conversations in place. The two named accounts go first, in the order they were
     * met, then the rest follow newest first. For example, [aiai_admin006, A at time 200,
     * aiai_admin007, B at time 500] becomes [aiai_admin006, aiai_admin007, B, A].
     */
    public void messageFilter() {
        List<EMConversation> tempTop = new ArrayList<>();
        List<EMConversation> tempNomal = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            if (conversation.getUserName().equals("aiai_admin007")) {
                tempTop.add(conversation);
            } else if (conversation.getUserName().equals("aiai_admin006")){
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
     * Sorts the given list in place. The parameter hides the field of the same name, so only the
     * list passed in is reordered.
     */
    public void sortConversations(List<EMConversation> conversations) {
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                // The newest message comes first; a conversation with no last message goes last.
                EMMessage m1 = c1.getLastMessage(), m2 = c2.getLastMessage();
                // The arguments are swapped to give descending order, and a missing message counts
                // as time 0, so times 300, none and 100 sort as 300, 100, none.
                return Long.compare(m2 == null ? 0 : m2.getMsgTime(), m1 == null ? 0 : m1.getMsgTime());
            }
        });
    }


}
