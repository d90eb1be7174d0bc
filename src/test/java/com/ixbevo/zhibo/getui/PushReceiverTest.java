package com.ixbevo.zhibo.getui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.model.getui.VideoNotificationModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

public class PushReceiverTest extends AppTestBase {

    private static final String CALL = "{\"userId\":301,\"roomNum\":4321}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A Getui pass-through broadcast as the push SDK sends it; returns the screens it started by short name. */
    private TreeMap<String, Intent> push(int type, String content) {
        // Type 0 sends the content raw, for bad payloads; other types wrap it with transType and
        // content as an escaped JSON string.
        String payload = type == 0 ? content : "{\"transType\":" + type + ",\"content\":" + JSON.toJSONString(content) + "}";
        // The payload travels as bytes, as the receiver reads it.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.GETUI_APP_ID").putExtra("action", 10001)
                .putExtra("taskid", "t").putExtra("messageid", "m").putExtra("payload", payload.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        TreeMap<String, Intent> started = new TreeMap<>();
        // This drains every started screen and keys it by simple class name; the TreeMap sorts the
        // names, which the string check below depends on.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.put(i.getComponent().getShortClassName().replaceAll(".*\\.", ""), i);
        return started;
    }

    /** A pushed call while the process lives starts the launcher and the incoming-call screen with the call. */
    @Test
    public void pushedCallOpensCallingScreen() {
        TreeMap<String, Intent> started = push(1, CALL);
        assertEquals("[Calling_Woman_Activity, StartActivity]", started.keySet().toString());
        assertEquals(4321, ((VideoNotificationModel) started.get("Calling_Woman_Activity").getSerializableExtra("com.ixbevo.aiai.EXTRA_BUNDLE")).getRoomNum());
        // The launcher is started from a receiver, not an activity, so it needs a new task.
        assertTrue((started.get("StartActivity").getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A global notice goes to both marquee queues with NOTIFICATION; bad JSON and unknown types are dropped. */
    @Test
    public void globalNoticeAndBadPayloads() {
        push(2, "{\"msg\":\"系统维护\",\"displayTime\":5}");
        assertEquals("系统维护", F.msgs.get(0).getMsg());
        assertEquals(5, F.msgs_AV.get(0).getDisplayTime());
        // Index 1 is used because the first recorded broadcast is the push itself.
        assertEquals("com.ixbevo.aiai.NOTIFICATION", shadowOf(app).getBroadcastIntents().get(1).getAction());
        assertTrue(push(0, "not json").isEmpty());
        // A known call payload under an unknown type still starts nothing.
        assertTrue(push(9, CALL).isEmpty());
        // Neither bad payload added a notice.
        assertEquals(1, F.msgs.size());
    }
}
