/*
 * Binds chat messages to RecyclerView rows. Each row's container is emptied, and then the view of
 * a message item built for that message and activity is added to it. Rows are recycled, so
 * fillData has to clear old content before it adds new content.
 */
package com.ixbevo.zhibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.chat.message.BaseMessageItem;

/**
 * 聊天记录列表: 每行由 BaseMessageItem.getInstance 按消息类型生成
 */
public class ChatRecyclerViewAdapter extends BGARecyclerViewAdapter<EMMessage> {

    /**
     * Passed to every message item this adapter builds.
     */
    BaseActivity activity;

    public ChatRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_chat_row);
        this.activity = activity;
    }

    /**
     * No child listeners are registered at adapter level.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, EMMessage message) {
        FrameLayout layout_row = bgaViewHolderHelper.getView(R.id.layout_chat_row);
        // Clearing first keeps a recycled row from showing the previous message's view next to the
        // new one.
        layout_row.removeAllViews();
        BaseMessageItem item = BaseMessageItem.getInstance(message, activity);
        // When getInstance yields null, the row is left empty instead of failing.
        if (item != null) {
            item.fillContent();
            layout_row.addView(item.getRootView());
        }
    }
}
