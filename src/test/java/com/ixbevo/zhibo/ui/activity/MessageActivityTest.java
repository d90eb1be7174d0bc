/*
 * Robolectric tests of the conversation lists of MessageActivity, for a man, and
 * MessageGirlActivity, for a woman. Messages are saved into the IM chat manager with times set as
 * offsets from NOW, before or after a screen loads. The tests check row order, row text, unread
 * badges, what a tap starts, swipe delete, and the sort itself. A received message carries the
 * sender's profile in a "user" attribute and a sent one does not, so a chat the signed-in user
 * began depends on the partner's reply or on a stored profile.
 */
package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.advert.activity.RecommendAppActivity;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.chat.ChatActivity;
import com.ixbevo.zhibo.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivityTest extends AppTestBase {

    /**
     * One NOW for the class makes each message time an exact offset, e.g. ago 2500 gives NOW -
     * 2500, so times can be compared with NOW.
     */
    private static final long NOW = System.currentTimeMillis();

    /** A message from hxNick's user (id, nick), as the IM stores it on arrival. */
    private static EMMessage receive(String hxNick, long id, String nick, long ago, int chat, String body) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(body));
        m.setFrom(hxNick);
        m.setTo(F.user.getHxNick());
        m.setAttribute("chat", chat);
        // Rows take their nick from this JSON, and a tap passes the UserModel built from it to the
        // chat screen.
        m.setAttribute("user", "{\"userId\":" + id + ",\"nick\":\"" + nick + "\",\"sex\":2}");
        m.setMsgTime(NOW - ago);
        EMChatManager.getInstance().saveMessage(m);
        return m;
    }

    /** A message the signed-in user sent to hxNick: it carries no "user" attribute. */
    private static void send(String hxNick, long ago) {
        EMMessage sent = EMMessage.createSendMessage(EMMessage.Type.TXT);
        sent.addBody(new TextMessageBody("{\"content\":\"see you\"}"));
        sent.setFrom(F.user.getHxNick());
        sent.setTo(hxNick);
        sent.setAttribute("chat", 1);
        sent.setMsgTime(NOW - ago);
        EMChatManager.getInstance().saveMessage(sent);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void delete(RecyclerView list, int row) {
        ((BGASwipeItemLayout) list.getChildAt(row)).open();
        list.getChildAt(row).findViewById(R.id.btn_swipe_delete).performClick();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void conversationsAdminsFirstThenNewestWithBadgesDeleteAndOpen() {
        signIn(1);
        // Five messages make four conversations. u201 has 2 unread and "hello" last. u202 has chat
        // 3 with an empty body, shown as "[语音]". The admin row comes first though oldest. u3's
        // advert JSON lists as 爱消除 with its desc as text. The rest run newest first: 糖糖 at 1000,
        // 小雨 at 2500, 爱消除 at 5000.
        receive("u201", 201, "小雨", 3000, 1, "{\"content\":\"old\"}");
        receive("u201", 201, "小雨", 2500, 1, "{\"content\":\"hello\"}");
        receive("u202", 202, "糖糖", 1000, 3, "");
        receive("aiai_admin007", 100, "系统消息", 9000, 1, "{\"content\":\"welcome\"}");
        receive("u3", 3, "助手", 5000, 1, "{\"name\":\"爱消除\",\"desc\":\"轻松休闲\"}");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = a.recyclerview_list;
        assertEquals(4, list.getChildCount());
        String[] nicks = {"系统消息", "糖糖", "小雨", "爱消除"};
        for (int i = 0; i < 4; i++) assertEquals(nicks[i], text(list, i, R.id.text_nick));
        assertEquals("[语音]", text(list, 1, R.id.text_message));
        assertEquals("hello", text(list, 2, R.id.text_message));
        assertEquals("2", text(list, 2, R.id.text_unread_num));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.text_unread_num).getVisibility());
        assertEquals("轻松休闲", text(list, 3, R.id.text_message)); // the assistant's row is an app advert

        // The tap starts ChatActivity with the conversation id and user 201, and marks the
        // conversation read, hiding the badge and zeroing its unread count.
        list.getChildAt(2).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u201", chat.getStringExtra("conversation"));
        assertEquals(201, ((UserModel) chat.getSerializableExtra("user")).getUserId());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.text_unread_num).getVisibility());
        assertEquals(0, EMChatManager.getInstance().getConversation("u201").getUnreadMsgCount());
        list.getChildAt(3).performClick();
        assertEquals(RecommendAppActivity.class.getName(), started(a));

        // Deleting row 0 removes the admin conversation from the chat manager as well as from the
        // list, so 糖糖 moves to the top.
        delete(list, 0);
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("aiai_admin007"));
        assertEquals(3, list.getChildCount());
        assertEquals("糖糖", text(list, 0, R.id.text_nick));

        // With the app's IM receiver registered, the newmsg broadcast reaches the screen, and the
        // message at ago 0 lifts 小雨 to row 0.
        AiAiApplication.getInstance().setHXBrocast(); // the IM dispatch the home screens register
        EMMessage m = receive("u201", 201, "小雨", 0, 1, "{\"content\":\"new\"}");
        a.sendBroadcast(new Intent("easemob.newmsg").putExtra("msgid", m.getMsgId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小雨", text(list, 0, R.id.text_nick));
        assertEquals("new", text(list, 0, R.id.text_message));

        // The sent message at 20000 and the reply at 19000 make u204 the oldest, so it is row 3
        // after the reload. Its tap passes user 204 taken from her reply.
        send("u204", 20000); // a chat the man started: her reply names her
        receive("u204", 204, "小美", 19000, 1, "{\"content\":\"hey\"}");
        a.initMessageData();
        list.getChildAt(3).performClick();
        assertEquals(204, ((UserModel) shadowOf(a).getNextStartedActivity().getSerializableExtra("user")).getUserId());
    }

    /** Conversations whose last messages came at two moments, in turn, then one with none: newest first, the empty one last. */
    @Test
    public void sortKeepsTiesAndPutsEmptyLast() {
        signIn(1);
        List<EMConversation> ties = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            // The 32 last times alternate between NOW and NOW - 1 through i % 2, 16 each, so a
            // correct sort puts the 16 at NOW first: item 15 at NOW and item 16 at NOW - 1. u499
            // is outside 400 to 431 and has no message.
            ties.add(EMChatManager.getInstance().getConversation(receive("u" + (400 + i), 400 + i, "n", i % 2, 1, "{}").getFrom()));
        }
        MessageActivity man = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MessageGirlActivity woman = Robolectric.buildActivity(MessageGirlActivity.class).setup().get();
        // Both activities sort copies of the same lists, so each side is checked against the same
        // rule.
        for (int side = 0; side < 2; side++) {
            List<EMConversation> sorted = new ArrayList<>(ties);
            List<EMConversation> withEmpty = new ArrayList<>(List.of(EMChatManager.getInstance().getConversation("u499"), ties.get(0)));
            if (side == 0) {
                man.sortConversations(sorted);
                man.sortConversations(withEmpty);
            } else {
                woman.sortConversations(sorted);
                woman.sortConversations(withEmpty);
            }
            assertEquals(NOW, sorted.get(15).getLastMessage().getMsgTime());
            assertEquals(NOW - 1, sorted.get(16).getLastMessage().getMsgTime());
            assertNull(withEmpty.get(1).getLastMessage());
        }
    }

    @Test
    public void womansListOpensChatsAndShowsSentOnesByStoredProfile() {
        signIn(2);
        MessageGirlActivity a = Robolectric.buildActivity(MessageGirlActivity.class).setup().get();
        // With no conversations, the empty text shows.
        assertEquals(View.VISIBLE, a.text_list_none.getVisibility());

        // a chat the woman started: the partner's profile is the one stored under USER_HX_ID + hxNick
        PropertiesUtil.getInstance().setString(F.USER_HX_ID + "u301", "{\"userId\":301,\"nick\":\"阿杰\",\"sex\":1}");
        // Row 1 shows 阿杰 from the stored profile and "see you" from the sent message, with no
        // badge because nothing in it is unread. The u3 message at ago 0 sits in row 0.
        send("u301", 1000);
        receive("u3", 3, "助手", 0, 1, "{\"content\":\"hi\"}");
        a.initMessageData();
        RecyclerView list = a.recyclerview_list;
        assertEquals(View.GONE, a.text_list_none.getVisibility());
        assertEquals("阿杰", text(list, 1, R.id.text_nick));
        assertEquals("see you", text(list, 1, R.id.text_message));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.text_unread_num).getVisibility());
        list.getChildAt(1).performClick();
        assertNull(shadowOf(a).getNextStartedActivity()); // no message of it names him: no chat without a profile

        list.getChildAt(0).performClick(); // no assistant special case here
        assertEquals(ChatActivity.class.getName(), started(a));
        // Deleting both rows empties the chat manager and brings back the empty text.
        delete(list, 0);
        delete(list, 0);
        assertEquals(View.VISIBLE, a.text_list_none.getVisibility());
        assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
    }
}
