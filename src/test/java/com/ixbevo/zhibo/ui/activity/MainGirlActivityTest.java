/*
 * Robolectric tests of MainGirlActivity, the home screen for a signed-in woman. Each test signs in
 * and edits the user's record on the server before or during the run. It then drives the screen
 * through taps, broadcasts and the main looper, and checks both the widgets and what the server
 * received. The helpers do four things: open the activity, tap a view and drain the looper, read a
 * row's text, and store an incoming IM text message before announcing it with the "easemob.newmsg"
 * broadcast. The waitFor calls cover results that arrive later than the launch or tap that caused
 * them.
 */
package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.recorder.MediaRecorderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainGirlActivityTest extends AppTestBase {

    /**
     * setup() runs the whole launch sequence, so the views bound in onCreate and the first
     * requests are in place before a test reads them.
     */
    private static MainGirlActivity open() {
        return Robolectric.buildActivity(MainGirlActivity.class).setup().get();
    }

    private static void click(View v) {
        // Draining the main looper after performClick runs the handlers, toasts and dialogs the
        // click posted, so the next assertion sees their effect.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void incoming(String text) {
        // The message comes from "u301", is addressed to the signed-in user's hx nick and carries
        // "chat" 1. It is saved before the broadcast so the receiver can find it by the msgid
        // extra.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(text));
        m.setFrom("u301");
        m.setTo(F.user.getHxNick());
        m.setAttribute("chat", 1);
        EMChatManager.getInstance().saveMessage(m);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("easemob.newmsg").putExtra("msgid", m.getMsgId()));
    }

    @Test
    public void homeShowsHeaderIntroVideosAndMenToGreet() {
        // The record is changed before open(), so the screen's refresh reads these values back:
        // nick 莉莉, 35 points shown as "35积分", and 7 fans.
        UserModel me = signIn(2);
        JSONObject u = server.user(me.getUserId());
        u.fluentPut("auth", 20).fluentPut("nick", "莉莉").fluentPut("point", 35).fluentPut("fans", 7);
        MainGirlActivity a = open();
        waitFor(() -> a.text_user_nick.getText().toString().equals("莉莉")); // the header follows the refreshed F.user
        assertEquals("35积分", a.text_point.getText().toString());
        assertEquals("7", a.text_fans.getText().toString());

        // A count of 1 with layout_video hidden is the add tile. Tapping its add text starts
        // MediaRecorderActivity.
        waitFor(() -> a.videoAdapter.getCount() == 1); // no intro video yet: the add tile
        View tile = a.videoAdapter.getView(0, null, a.grid_video);
        assertEquals(View.GONE, tile.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.VISIBLE, a.text_tip.getVisibility());
        click(tile.findViewById(R.id.text_add_video));
        assertEquals(MediaRecorderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // More than two children means the header plus at least two rows. Row 1 is the man 阿杰, and
        // tapping him greets him, which the server records as tUserId 301.
        waitFor(() -> a.recyclerview_list.getChildCount() > 2);
        assertSame(a.headView, a.recyclerview_list.getChildAt(0)); // the header row
        assertEquals("阿杰", text(a.recyclerview_list.getChildAt(1), R.id.text_user_nick));
        click(a.recyclerview_list.getChildAt(1));
        waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("301", server.lastParams("/main/greet").get("tUserId"));

        // The heartbeat is started before the second launch, so the checks after its destroy show
        // that the second instance touches neither isStart nor the heartbeat.
        AiAiApplication.getInstance().beginHeart();
        // Only create() is driven, because the second instance already finishes in onCreate.
        ActivityController<MainGirlActivity> second = Robolectric.buildActivity(MainGirlActivity.class).create();
        assertTrue(second.get().isFinishing()); // a second launch closes itself
        second.destroy();
        assertTrue(MainGirlActivity.isStart); // and leaves the first one's state and heartbeat
        assertTrue(AiAiApplication.getInstance().isHearBeating());
    }

    @Test
    public void clockInAtOnceAndOutAfterConfirming() {
        UserModel me = signIn(2);
        MainGirlActivity a = open();
        waitFor(() -> a.btn_clock.getVisibility() == View.VISIBLE);
        assertEquals("开始聊天", a.text_clock.getText().toString());
        // The first tap clocks in without a dialog, and the server's punchCard becomes true. The
        // second tap needs the dialog's btn_pos before it clocks out.
        click(a.btn_clock);
        waitFor(() -> a.text_clock.getText().toString().equals("暂停休息"));
        assertTrue(server.user(me.getUserId()).getBooleanValue("punchCard"));

        click(a.btn_clock);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitFor(() -> a.text_clock.getText().toString().equals("开始聊天"));
        assertFalse(server.user(me.getUserId()).getBooleanValue("punchCard"));
    }

    @Test
    public void unreadBadgeAndRefreshBroadcasts() {
        UserModel me = signIn(2);
        // Stored before open(), the first message gives a badge of 1 at launch. The second arrives
        // while the screen is open and raises the badge to 2 once the looper drains.
        incoming("{\"content\":\"hi\"}");
        MainGirlActivity a = open();
        assertEquals(View.VISIBLE, a.text_msg_num.getVisibility());
        assertEquals("1", a.text_msg_num.getText().toString());
        incoming("{\"content\":\"again\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", a.text_msg_num.getText().toString());

        waitFor(() -> a.videoAdapter.getCount() == 1);
        settle();
        // The points are set only on F.user, not on the server, so the "50积分" read right after the
        // broadcast comes from F.user.
        F.user.setPoint(50);
        a.sendBroadcast(new Intent("com.ixbevo.aiai.WEALTH_REFRESH"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50积分", a.text_point.getText().toString());

        // The intro video is uploaded straight to the server. REFRESH_MAIN_GIRL makes the grid
        // reload, and tile 0 then belongs to this user, shows as under audit, and turns its 65
        // seconds into "01:05".
        post("/user/uploadVideoIntro", "userId=" + me.getUserId() + "&token=" + me.getToken() + "&mediaUrl=http://x/v.mp4&duration=65");
        a.sendBroadcast(new Intent("com.ixbevo.aiai.REFRESH_MAIN_GIRL"));
        waitFor(() -> a.videoAdapter.getItem(0).getUserId() == me.getUserId());
        View video = a.videoAdapter.getView(0, null, a.grid_video);
        assertEquals(View.GONE, video.findViewById(R.id.text_add_video).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.text_auditing).getVisibility());
        assertEquals("01:05", text(video, R.id.text_video_duration));
    }
}
