/*
 * Checks ChatActivity's message list and call button for the conversation with u201. Messages are
 * saved into the IM store before the screen opens, each with a chat type attribute and a JSON
 * body. The first load shows the newest 11, and pulling to refresh loads the rest. New-message
 * broadcasts append only messages from u201 and clear the unread count. The call button sends a
 * user with no coins to recharge and one with enough to the calling screen. Each message type gets
 * its own row layout. The call bar is hidden when the other user id is 100.
 */
package com.ixbevo.zhibo.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.Calling_Man_Activity;
import com.ixbevo.zhibo.ui.activity.RechargeActivity;
import com.ixbevo.zhibo.ui.recorder.MediaPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChatActivityTest extends AppTestBase {

    /** A message in the chat with u201 (received unless sent), with the attributes the app sets. */
    private static EMMessage message(boolean sent, Integer chat, String body) {
        // A sent message goes from the signed-in user to u201; a received one goes the other way.
        EMMessage m = sent ? EMMessage.createSendMessage(EMMessage.Type.TXT) : EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(body));
        m.setFrom(sent ? F.user.getHxNick() : "u201");
        m.setTo(sent ? "u201" : F.user.getHxNick());
        // The chat attribute selects the row type; null leaves it unset, which the list treats as
        // text.
        if (chat != null) m.setAttribute("chat", chat);
        m.setAttribute("user", "{\"userId\":201,\"nick\":\"小雨\",\"sex\":2}");
        // Saved to the IM store so the activity finds it when it loads the conversation.
        EMChatManager.getInstance().saveMessage(m);
        return m;
    }

    /**
     * The user extra is woman 201's record with its id replaced, so the same messages can be
     * opened against another account such as 100.
     */
    private static ChatActivity open(long userId) {
        UserModel w = server.user(201).toJavaObject(UserModel.class);
        w.setUserId(userId);
        return Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("user", w).putExtra("conversation", "u201")).setup().get();
    }

    /**
     * Child index stands for row position here because every loaded row is laid out, as the
     * child-count assertions show.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.message_etv_msgtext)).getText().toString();
    }

    private static String started(ChatActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void historyPagesBackNewOnesAppendAndTheCallButtonChecksCoins() {
        signIn(1);
        // Fifteen received text messages, m0 through m14, oldest first.
        for (int i = 0; i < 15; i++) message(false, 1, "{\"content\":\"m" + i + "\"}");
        ChatActivity a = open(201);
        RecyclerView list = a.recyclerview_list;
        assertEquals(11, list.getChildCount());
        // Fifteen messages less the newest 11 leaves m0 through m3 unloaded, so the list starts at
        // m4.
        assertEquals("m4", text(list, 0));
        assertEquals("m14", text(list, 10));
        a.recyclerview_refresh.beginRefreshing(); // pull for older ones
        assertEquals(15, list.getChildCount());
        assertEquals("m0", text(list, 0));

        AiAiApplication.getInstance().setHXBrocast(); // the IM dispatch the home screens register
        EMMessage m = message(false, 1, "{\"content\":\"m15\"}");
        // The broadcast carries only the message id; the app looks the message up in the store.
        a.sendBroadcast(new Intent("easemob.newmsg").putExtra("msgid", m.getMsgId()));
        // This message comes from u202 and has no user attribute, and it must not appear in this
        // conversation.
        EMMessage other = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        other.addBody(new TextMessageBody("{\"content\":\"elsewhere\"}"));
        other.setFrom("u202");
        other.setAttribute("chat", 1);
        EMChatManager.getInstance().saveMessage(other);
        a.sendBroadcast(new Intent("easemob.newmsg").putExtra("msgid", other.getMsgId()));
        // The broadcasts are delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Only m15 is added, at the end, making 16 rows.
        assertEquals(16, list.getChildCount());
        assertEquals("m15", text(list, 15));
        // Messages shown while the screen is open are marked as read.
        assertEquals(0, EMChatManager.getInstance().getConversation("u201").getUnreadMsgCount());

        a.btn_go_av.performClick(); // 0 coins, her rate is 20
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button leads to recharge.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(RechargeActivity.class.getName(), started(a));
        // 20 coins cover one minute at her rate, and the button then opens the calling screen with
        // her as the user.
        F.user.setAiCoin(20);
        a.btn_go_av.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Calling_Man_Activity.class.getName(), call.getComponent().getClassName());
        assertEquals(201, ((UserModel) call.getSerializableExtra("user")).getUserId());
    }

    @Test
    public void rowsByMessageType() {
        UserModel me = signIn(1);
        message(false, 1, "{\"content\":\"hi\"}");
        message(true, 1, "{\"content\":\"bye\"}");
        message(false, 2, "{}");
        // A type 3 row shows a fixed label even with an empty body.
        message(false, 3, "");
        message(false, 4, "{\"mediaUrl\":\"http://x/v.mp4\"}");
        message(false, 5, "{}");
        // The content is HTML, and only the link text appears in the row.
        message(false, 6, "{\"content\":\"<a href='http://x/'>link</a>\"}");
        message(false, 7, "{\"content\":\"系统通知\"}");
        message(false, null, "{\"content\":\"plain\"}"); // no type: shown as text
        ChatActivity a = open(201);
        RecyclerView list = a.recyclerview_list;
        assertEquals(9, list.getChildCount());
        assertEquals("hi", text(list, 0));
        // Tapping a received row's avatar opens 201's profile; on a sent row it opens the
        // signed-in user's.
        list.getChildAt(0).findViewById(R.id.image_user_head).performClick();
        assertEquals(201, shadowOf(a).getNextStartedActivity().getLongExtra("tUserId", 0));
        assertEquals("bye", text(list, 1));
        list.getChildAt(1).findViewById(R.id.image_user_head).performClick();
        assertEquals(me.getUserId(), shadowOf(a).getNextStartedActivity().getLongExtra("tUserId", 0));
        assertNotNull(list.getChildAt(2).findViewById(R.id.message_image));
        assertEquals("[语音]", text(list, 3));
        list.getChildAt(4).findViewById(R.id.message_video).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The video row hands its mediaUrl to the preview as the "output" extra.
        assertEquals("http://x/v.mp4", preview.getStringExtra("output"));
        assertNotNull(list.getChildAt(5).findViewById(R.id.layout_gift_received));
        assertEquals("link", text(list, 6));
        assertEquals("系统通知", text(list, 7)); // a notice: the text without a bubble
        assertEquals("plain", text(list, 8));
        assertEquals(View.VISIBLE, a.layout_av.getVisibility());
        assertEquals(View.GONE, open(100).layout_av.getVisibility()); // no calls to a system account
    }
}
