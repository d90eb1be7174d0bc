/*
 * Drives the video-call handshake. Helpers build incoming IM cmd messages and broadcast them to
 * the app, look for requests in server.paths after a mark, and pull started intents by class;
 * StartRoutingTest and EvaluateTest reuse them. Outgoing calls are checked against the room id the
 * app keeps in PropertiesUtil, which is 0 when no call is set up.
 */
package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.av.AvActivity;
import com.ixbevo.zhibo.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CallSetupTest extends AppTestBase {

    /** The IM delivers a cmd message of that socket type with the given attributes (name, value...). */
    public static void cmd(SocketEnum type, Object... attrs) {
        // setHXBrocast runs before delivering, which deliver alone leaves out.
        AiAiApplication.getInstance().setHXBrocast();
        deliver(type, attrs);
    }

    /** The same, with only what the app itself registered listening. */
    public static void deliver(SocketEnum type, Object... attrs) {
        // attrs must come as name, value pairs, so an odd count has no value for its last name.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.addBody(new CmdMessageBody("chat"));
        m.setAttribute("socketType", type.getType());
        for (int i = 0; i < attrs.length; i += 2) {
            // Integers go in as int attributes, so for example roomNum is read as a number.
            // Everything else, such as JSON content, goes in as its string form.
            if (attrs[i + 1] instanceof Integer) {
                m.setAttribute((String) attrs[i], (Integer) attrs[i + 1]);
            } else {
                m.setAttribute((String) attrs[i], String.valueOf(attrs[i + 1]));
            }
        }
        // Sent on the cmd broadcast action the IM chat manager reports, with the message under the
        // extra "message".
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(EMChatManager.getInstance().getCmdMessageBroadcastAction()).putExtra("message", m));
        // Idling the main looper runs the receivers now, so callers can assert straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a request to path after mark (a server.paths.size() taken before) and gives its params. */
    public static Map<String, String> sent(int mark, String path) {
        // Once a request to path has arrived since mark, the params returned are those of the last
        // request to that path.
        waitFor(() -> sentSince(mark, path));
        return server.lastParams(path);
    }

    public static boolean sentSince(int mark, String path) {
        // The list is copied first so the sublist comes from a fixed list; with mark 5, only
        // entries from index 5 on are searched.
        List<String> paths = new ArrayList<>(server.paths);
        return paths.subList(mark, paths.size()).contains(path);
    }

    /** The first activity of that class the given one started since the last look, or null. */
    public static Intent started(Activity from, Class<?> c) {
        // Each getNextStartedActivity removes the intent it returns, so intents of other classes
        // skipped here are gone for later looks.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static int room() {
        return PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0);
    }

    /**
     * Opens the man's calling screen with the server's user as the "user" extra and position 0.
     */
    private static Calling_Man_Activity callWoman(long id) {
        UserModel woman = server.user(id).toJavaObject(UserModel.class);
        return Robolectric.buildActivity(Calling_Man_Activity.class,
                new Intent().putExtra("user", woman).putExtra("position", 0)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void outgoingCallSendsTheStoredRoom() {
        signIn(1);
        int mark = server.paths.size();
        callWoman(201);
        Map<String, String> p = sent(mark, "/video/call");
        // A non-zero room id must be stored, and it is the number sent with the call.
        assertNotEquals(0, room());
        assertEquals("" + room(), p.get("roomNum"));
        assertEquals("201", p.get("tUserId"));
        // For an outgoing call, the signed-in man is the consuming user and the callee is the
        // serving one.
        assertSame(F.user, F.user_consumed);
        assertEquals(201, F.user_serve.getUserId());
    }

    @Test
    public void busyWomanFailsTheCall() {
        signIn(1);
        Calling_Man_Activity a = callWoman(204);
        waitFor(() -> text(a, R.id.text_status).equals("对方正忙，请稍后再呼"));
        assertEquals("呼叫失败", text(a, R.id.text_title));
        assertEquals("对方正忙，请稍后再呼", ShadowToast.getTextOfLatestToast());
        // A failed call resets the stored room to 0.
        assertEquals(0, room());
    }

    @Test
    public void replyOfTheRoomEntersItAndRefusalFailsTheCall() {
        signIn(1);
        MainListActivity main = Robolectric.buildActivity(MainListActivity.class).setup().get();
        Calling_Man_Activity calling = callWoman(201);
        // A reply naming room + 1 is for another room, so it must not lead to a start request.
        int room = room(), mark = server.paths.size();
        cmd(SocketEnum.REPLY, "roomNum", room + 1);
        settle();
        assertFalse(sentSince(mark, "/video/start"));

        cmd(SocketEnum.REPLY, "roomNum", room);
        assertEquals("" + room, sent(mark, "/video/start").get("roomNum"));
        // AvActivity is started from the main list screen rather than the calling screen.
        waitFor(() -> started(main, AvActivity.class) != null);

        cmd(SocketEnum.REPLY_CANCEL, "roomNum", room);
        assertEquals("对方未接通", text(calling, R.id.text_title));
        assertEquals("对方暂时不方便接通视频\n您可再呼一次或换人", text(calling, R.id.text_status));
        // A refusal also clears the stored room.
        assertEquals(0, room());
    }

    @Test
    public void incomingCallAcceptedOrRefused() {
        UserModel me = signIn(2);
        // The VIDEO content is a JSON string, so deliver sends it as a string attribute.
        cmd(SocketEnum.VIDEO, "content", "{\"userId\":301,\"nick\":\"阿杰\",\"hxNick\":\"u301\",\"roomNum\":55}");
        // The incoming call screen is started through the application, so it is read from the
        // application's queue.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Calling_Woman_Activity.class.getName(), call.getComponent().getClassName());

        Calling_Woman_Activity a = Robolectric.buildActivity(Calling_Woman_Activity.class, call).setup().get();
        assertEquals("阿杰", text(a, R.id.text_user_nick));
        a.findViewById(R.id.btn_accept).performClick();
        waitFor(a::isFinishing);
        Map<String, String> p = server.lastParams("/video/start");
        assertEquals("55", p.get("roomNum"));
        assertEquals("301", p.get("consumedUserId"));
        assertEquals("" + me.getUserId(), p.get("serveUserId"));
        // On an incoming call, the signed-in woman is the serving user.
        assertSame(F.user, F.user_serve);
        assertEquals(55, started(a, AvActivity.class).getIntExtra("com.ixbevo.aiai.ROOM_ID", 0));

        // A second screen built from the same intent tests refusal apart from the accepted call.
        Calling_Woman_Activity b = Robolectric.buildActivity(Calling_Woman_Activity.class, call).setup().get();
        int mark = server.paths.size();
        b.findViewById(R.id.btn_refuse).performClick();
        // Refusing finishes the screen at once, before the request has been seen.
        assertTrue(b.isFinishing());
        p = sent(mark, "/video/refuse");
        assertEquals("55", p.get("roomNum"));
        assertEquals("301", p.get("tUserId"));
    }
}
