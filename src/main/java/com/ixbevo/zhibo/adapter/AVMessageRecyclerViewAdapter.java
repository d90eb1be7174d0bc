/*
 * Binds chat messages into a RecyclerView row that holds one text view, choosing how each row
 * looks from the message's integer "chat" attribute. Text messages get a sender prefix through
 * AiAiUtil.setSpanText. Gift messages go through SmileUtils so their text becomes a Spannable
 * before display. The peer's nickname comes from the global F user fields, so those must be set
 * before any row is bound.
 */
package com.ixbevo.zhibo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.ChatEnum;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.widget.EmojiEdit.SmileUtils;

public class AVMessageRecyclerViewAdapter extends BGARecyclerViewAdapter<EMMessage> {

    BaseActivity activity;

    public AVMessageRecyclerViewAdapter(RecyclerView recyclerView,BaseActivity activity) {
        super(recyclerView, R.layout.item_av_message);
        this.activity = activity;
    }


    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, EMMessage emMessage) {

        if (emMessage != null) {
            // isRec is true for incoming messages and decides whether the peer's nickname or a
            // local label is shown before the text.
            boolean isRec = emMessage.direct.equals(EMMessage.Direct.RECEIVE);
            // The text shown is read from the "message" string attribute, not from the message
            // body; a missing attribute gives an empty string.
            String message = emMessage.getStringAttribute("message", "");
            UserModel userModelChat;
            // When the logged-in user is the serving user, the peer shown on received messages is
            // F.user_consumed; otherwise it is F.user_serve.
            if (F.user.getUserId() == F.user_serve.getUserId()) {
                userModelChat = F.user_consumed;
            } else {
                userModelChat = F.user_serve;
            }

            TextView textView = bgaViewHolderHelper.getTextView(R.id.text_content);

            // A missing "chat" attribute defaults to 0, and a value ChatEnum does not recognise
            // leaves the row as it is.
            int chatType = emMessage.getIntAttribute("chat", 0);
            if (ChatEnum.getType(chatType) != null) {
                // Text and colour are reset on every bind because rows are recycled, and a row
                // that last showed a system notice would otherwise keep its cyan colour.
                textView.setText("");
                textView.setTextColor(Color.parseColor("#ffffff"));
                switch (ChatEnum.getType(chatType)) {
                    case TEXT:
                        // Sent messages are labelled "我" by default, but a message whose sender id
                        // is exactly "System" is relabelled as an announcement and drawn in cyan.
                        String from = "我";
                        if (isRec) {
                            from = userModelChat.getNick();
                        } else {
                            if (emMessage.getFrom().equals("System")) {
                                from = "系统公告";
                                textView.setTextColor(Color.parseColor("#7feefe"));
                            }
                        }
                        // The "name：" prefix and the message are passed separately, together with
                        // the colour #ff8181.
                        AiAiUtil.setSpanText(textView, "", from + "：", message,Color.parseColor("#ff8181"));
                        break;
                    case GIFT:
                        Spannable span;
                        if (isRec) {
                            // Received gifts are prefixed with the peer's nickname and a
                            // full-width colon, while sent gifts show only the message text.
                            span = SmileUtils.getSmiledText(activity, userModelChat.getNick() + "：" + message);
                        } else {
                            span = SmileUtils.getSmiledText(activity, message);
                        }
                        textView.setText(span, TextView.BufferType.SPANNABLE);
                        break;
                }

            }

        }
    }

}
