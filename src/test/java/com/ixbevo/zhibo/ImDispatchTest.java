/*
 * Checks how the app's IM listener turns incoming messages into app broadcasts and screens. cmd
 * builds a received command message whose attributes hold the socket type, a room number and
 * content, and deliver sends it wrapped in the IM broadcast, then runs the main looper. deliver
 * returns every resulting broadcast under the app's action prefix and checks that each carries the
 * same message. assertSends checks that exactly one broadcast came out, its action, and whether it
 * carries the room number. One test covers the type-to-action mapping and the notice queues; the
 * other opens and closes the calling screens.
 */
package com.ixbevo.zhibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.getui.VideoNotificationModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.Calling_Man_Activity;
import com.ixbevo.zhibo.ui.activity.Calling_Woman_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** AiAiApplication.setHXBrocast turns every IM message type into what the app's screens listen for. */
public class ImDispatchTest extends AppTestBase {

    /**
     * Broadcasts are both sent and recorded through this application, so its shadow sees
     * everything the listener emits.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a cmd message of this type and returns the app broadcasts it caused. */
    private List<Intent> cmd(SocketEnum type, String content) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.addBody(new CmdMessageBody("chat"));
        m.setFrom("u301");
        m.setAttribute("socketType", type.getType());
        // The room number is derived from the type code, so each message's room differs: a type
        // with code 3 would carry room 43.
        m.setAttribute("roomNum", 40 + type.getType());
        m.setAttribute("content", content);
        return deliver(new Intent("easemob.cmdmsg").putExtra("message", m), m);
    }

    private List<Intent> deliver(Intent imBroadcast, EMMessage m) {
        // Earlier broadcasts are cleared, so only those caused by this delivery are counted.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(imBroadcast);
        // Receivers run on the main looper, and idling it lets the listener handle the message and
        // send its own broadcasts before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction().startsWith("com.ixbevo.aiai.")) {
                // New-message broadcasts carry the message under "message" and all others under
                // "Message"; a missing extra makes the id check throw.
                EMMessage carried = i.getParcelableExtra(i.getAction().endsWith("NEW_MESSAGE") ? "message" : "Message");
                assertEquals(m.getMsgId(), carried.getMsgId());
                sent.add(i);
            }
        }
        return sent;
    }

    private void assertSends(SocketEnum type, String action, boolean withRoom) {
        List<Intent> sent = cmd(type, "");
        assertEquals(type.name(), 1, sent.size());
        assertEquals("com.ixbevo.aiai." + action, sent.get(0).getAction());
        // A default of -1 means no RoomNum extra was sent; otherwise the value must equal the room
        // that cmd derived for that type.
        assertEquals(type.name(), withRoom ? 40 + type.getType() : -1, sent.get(0).getIntExtra("RoomNum", -1));
    }

    @Test
    public void everySocketTypeReachesItsReceivers() {
        AiAiApplication.getInstance().setHXBrocast();
        AiAiApplication.getInstance().setHXBrocast(); // registered once: one broadcast per message below

        EMMessage text = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        text.addBody(new TextMessageBody("你好"));
        text.setFrom("u301");
        text.setTo("u201");
        // The new-message broadcast carries only the message id, so the message is saved first
        // where the listener can look it up.
        EMChatManager.getInstance().saveMessage(text);
        List<Intent> sent = deliver(new Intent("easemob.newmsg").putExtra("msgid", text.getMsgId()), text);
        assertEquals(1, sent.size());
        assertEquals("com.ixbevo.aiai.NEW_MESSAGE", sent.get(0).getAction());

        assertSends(SocketEnum.REPLY, "RECEIVER_AGREE_VIDEO", true);
        assertSends(SocketEnum.REPLY_CANCEL, "RECEIVER_REFUSE_VIDEO", true);
        assertSends(SocketEnum.VIDEO_END, "QUIT_VIDEO", true);
        assertSends(SocketEnum.VIDEO_CHAT, "AV_CHAT_GET", false);
        for (SocketEnum type : new SocketEnum[]{SocketEnum.CREATE_MORRA, SocketEnum.MORRA_RESULT, SocketEnum.FINISH_GAME,
                SocketEnum.NEED_EVALUATE, SocketEnum.NEED_UPDATE_USER_INFO}) {
            assertSends(type, type.name(), false);
        }
        // These two types produce no app broadcast at all.
        assertTrue(cmd(SocketEnum.PRIVATE, "").isEmpty());
        assertTrue(cmd(SocketEnum.BALANCE_POINT_COUNT, "").isEmpty());

        String notice = "{\"msg\":\"欢迎\",\"displayTime\":5,\"serveUserId\":201}";
        // A video notice goes only to msgs_AV: msgs stays at 0 and msgs_AV becomes 1. The global
        // notice below then adds to both, so msgs becomes 1 and msgs_AV becomes 2.
        assertEquals("com.ixbevo.aiai.NOTIFICATION", cmd(SocketEnum.SYSTEM_NOTICE_VIDEO, notice).get(0).getAction());
        assertEquals(0, F.msgs.size());
        assertEquals(1, F.msgs_AV.size());
        assertEquals("com.ixbevo.aiai.NOTIFICATION", cmd(SocketEnum.SYSTEM_NOTICE_GLOBAL, notice).get(0).getAction());
        assertEquals("欢迎", F.msgs.get(0).getMsg());
        assertEquals(201, F.msgs.get(0).getServeUserId());
        assertEquals(2, F.msgs_AV.size());
    }

    @Test
    public void callMessagesOpenAndCloseTheCallingScreens() {
        AiAiApplication.getInstance().setHXBrocast();
        // Signing in as sex 2 makes an incoming VIDEO command open the woman's calling screen,
        // with the room taken from the content JSON.
        signIn(2);
        cmd(SocketEnum.VIDEO, "{\"userId\":301,\"nick\":\"阿杰\",\"hxNick\":\"u301\",\"roomNum\":9}");
        Intent incoming = shadowOf(app).getNextStartedActivity();
        assertEquals(Calling_Woman_Activity.class.getName(), incoming.getComponent().getClassName());
        assertEquals(9, ((VideoNotificationModel) incoming.getSerializableExtra("com.ixbevo.aiai.EXTRA_BUNDLE")).getRoomNum());
        Activity woman = Robolectric.buildActivity(Calling_Woman_Activity.class, incoming).setup().get();
        // Cancelling the call must finish the screen that was built from the incoming intent.
        cmd(SocketEnum.VIDEO_CANCEL, "");
        assertTrue(woman.isFinishing());

        // The same flow for the caller: as a man, a timeout closes the calling screen that was
        // opened toward user 201.
        signIn(1);
        UserModel callee = server.user(201).toJavaObject(UserModel.class);
        Activity man = Robolectric.buildActivity(Calling_Man_Activity.class,
                new Intent(app, Calling_Man_Activity.class).putExtra("user", callee)).setup().get();
        cmd(SocketEnum.VIDEO_OVERTIME, "");
        assertTrue(man.isFinishing());
    }
}
