/*
 * Exercises AvActivity, the screen of a running video call, from both the man's and the woman's
 * side. It also holds the shared helpers that AVGameTest and AVSubViewTest import. call() signs
 * one side in, seeds coins locally and on the test server, and fills the global consumed and serve
 * users. It stores the room, starts the activity while the network reports offline so no tick
 * runs, and then stops charging. The tests cover chat, gifts and the balance they need, following,
 * profile and report screens, the settings popup, the camera, the network-quality banner, ending
 * the call, a duplicate screen for the same room, and the notice marquee.
 */
package com.ixbevo.zhibo.ui.av;

import static com.ixbevo.zhibo.ui.activity.CallSetupTest.cmd;
import static com.ixbevo.zhibo.ui.activity.CallSetupTest.sent;
import static com.ixbevo.zhibo.ui.activity.CallSetupTest.sentSince;
import static com.ixbevo.zhibo.ui.activity.CallSetupTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;


import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.GiftModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.AccusationActivity;
import com.ixbevo.zhibo.ui.activity.RechargeActivity;
import com.ixbevo.zhibo.ui.activity.StartActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity;
import com.ixbevo.zhibo.ui.activity.UserInfo_W_to_M_Activity;
import com.ixbevo.zhibo.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The static helpers here keep their state in statics, so each call() replaces the screen left by
 * the one before.
 */
public class AvActivityTest extends AppTestBase {
    /**
     * The room number goes both into preferences and into the intent, and VIDEO_END commands are
     * matched against it.
     */
    static final int ROOM = 4321;
    /**
     * Kept so a test can drive the activity's lifecycle later, as the ending test does with
     * destroy().
     */
    static ActivityController<AvActivity> screen;

    /** A call in room ROOM: the signed-in man with that many coins calling woman 201, or the signed-in woman with man 301. */
    static AvActivity call(boolean asMan, long coins) {
        // Every data source gets an empty media info, so preparing the player for the ring sound
        // has something to report.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo()); // assets/bell_ring.mp3
        // Account 1 is the man and account 2 the woman.
        UserModel me = signIn(asMan ? 1 : 2);
        me.setAiCoin(coins);
        // The server's record gets the same coins, so balances it returns agree with the local
        // user.
        server.user(me.getUserId()).put("aiCoin", coins);
        UserModel other = server.user(asMan ? 201 : 301).toJavaObject(UserModel.class);
        // The consumed user is always the man and the serve user always the woman, whichever side
        // is signed in.
        F.user_consumed = asMan ? me : other;
        F.user_serve = asMan ? other : me;
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, ROOM);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved here so it can be restored once setup has run offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // the timer's ticks skip while offline: the tests run them
        screen = Robolectric.buildActivity(AvActivity.class, new Intent().putExtra("com.ixbevo.aiai.ROOM_ID", ROOM)).setup();
        AvActivity a = screen.get();
        // Charging is stopped so that tests start the timer or set tick counts themselves.
        a.subView.endChargin();
        shadowOf(cm).setActiveNetworkInfo(online);
        return a;
    }

    /** A tap, with what it posts run. */
    static void click(View v) {
        v.performClick();
        // Running the main looper lets handlers and callbacks posted by the click run before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void chatInTheCallGoesBothWays() {
        AvActivity a = call(true, 1000);
        AVSubInteractionView bar = a.interactionView;
        // The row count and request mark are taken before sending, so later checks see only what
        // this test adds.
        int rows = bar.adapter.getItemCount(), mark = server.paths.size();
        click(bar.findViewById(R.id.btn_send));
        // An empty input only toasts.
        assertEquals("不能发送空消息!", ShadowToast.getTextOfLatestToast());

        // The spaces around the text are trimmed before sending, as the "message" parameter below
        // shows.
        bar.edit_chat.setText(" 你好 ");
        click(bar.findViewById(R.id.btn_send));
        Map<String, String> p = sent(mark, "/video/chat");
        waitFor(() -> bar.adapter.getItemCount() == rows + 1);
        // u201 is the IM name of woman 201.
        assertEquals("u201", p.get("toHxNick"));
        assertEquals("你好", p.get("message"));
        // The adapter puts the newest message at position 0.
        assertEquals("你好", bar.adapter.getItem(0).getStringAttribute("message", null));
        assertEquals("", bar.edit_chat.getText().toString());

        // A chat command from the socket adds a received message in front of the sent one.
        cmd(SocketEnum.VIDEO_CHAT, "chat", 1, "message", "hi");
        assertEquals(rows + 2, bar.adapter.getItemCount());
        assertEquals(EMMessage.Direct.RECEIVE, bar.adapter.getItem(0).direct);

        int[] drag = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) { // a drag that comes to rest with the newest message in view
            // The y values are 10, 70, 70: a press, a 60-pixel move, and a release where the move
            // ended.
            bar.recyclerview_chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, drag[i], 10, 10 + 60 * Math.min(i, 1), 0));
        }
        assertTrue(bar.isSelectBottom); // so new messages keep scrolling it into view
    }

    @Test
    public void giftSheetSendsWhenTheBalanceAllows() {
        AvActivity a = call(true, 53); // rate 20: a gift must leave 2 units' worth (4 coins)
        click(a.interactionView.findViewById(R.id.btn_gift));
        waitFor(() -> a.interactionView.giftDialog != null && a.interactionView.giftDialog.isShowing());
        int mark = server.paths.size();
        // The gift view is a ViewPager whose first page is a grid of gifts.
        GridView grid = (GridView) ((ViewPager) a.interactionView.giftView).getChildAt(0);
        // Grid position 2 is the chocolate, whose gid is 3.
        View chocolate = grid.getAdapter().getView(2, null, grid).findViewById(R.id.layout_send_gift); // 50 coins
        // 53 - 50 leaves 3 coins, under the 4 required, so the gift is refused locally.
        chocolate.performClick();
        assertEquals("你的余额不足", ShadowToast.getTextOfLatestToast());
        // Pending work runs first, so the missing request is not just late.
        settle();
        assertFalse(sentSince(mark, "/video/sendGift"));

        // 54 - 50 leaves exactly 4, which is enough; the server record is raised too, since it
        // does the charging.
        F.user.setAiCoin(54);
        server.user(F.user.getUserId()).put("aiCoin", 54);
        int rows = a.interactionView.adapter.getItemCount();
        chocolate.performClick();
        waitFor(() -> a.interactionView.adapter.getItemCount() == rows + 1);
        assertEquals("3", sent(mark, "/video/sendGift").get("gid"));
        assertEquals("201", server.lastParams("/video/sendGift").get("tuserId"));
        // The local balance follows the server's charge: 54 - 50 = 4.
        assertEquals(4, F.user.getAiCoin());
        assertEquals("向小雨送了1个巧克力[巧克力]", a.interactionView.adapter.getItem(0).getStringAttribute("message", null));
    }

    @Test
    public void servingSideSendsGiftsAboveItsCoins() {
        // The woman with 10 coins sends straight through sendGift, without the gift sheet.
        AvActivity a = call(false, 10);
        GiftModel rose = new GiftModel();
        rose.setGid(1);
        rose.setAiCoin(10);
        a.sendGift(rose);
        // At 10 coins a 10-coin gift is refused; at 11 it goes through and leaves 1.
        assertEquals("你的余额不足", ShadowToast.getTextOfLatestToast());
        F.user.setAiCoin(11);
        server.user(F.user.getUserId()).put("aiCoin", 11);
        int mark = server.paths.size();
        a.sendGift(rose);
        // Her gifts go to the man, 301.
        assertEquals("301", sent(mark, "/video/sendGift").get("tuserId"));
        waitFor(() -> F.user.getAiCoin() == 1);
    }

    @Test
    public void followProfileReportAndSettingsAsTheMan() {
        AvActivity a = call(true, 1000);
        assertEquals("小雨", a.text_user_nick.getText().toString());
        int mark = server.paths.size();
        // The follow button toggles: the first tap posts isFollow true, the next false, and each
        // reply updates the follow map for 201.
        a.btn_atten.performClick();
        assertEquals("true", sent(mark, "/user/follow").get("isFollow"));
        waitFor(() -> Boolean.TRUE.equals(F.attenMap.get(201L)));
        mark = server.paths.size();
        a.btn_atten.performClick();
        assertEquals("false", sent(mark, "/user/follow").get("isFollow"));
        waitFor(() -> Boolean.FALSE.equals(F.attenMap.get(201L)));

        a.image_userhead.performClick();
        Intent info = started(a, UserInfo_M_to_W_Activity.class);
        assertEquals(201, info.getLongExtra("tUserId", 0));
        // The profile is told a call is in progress.
        assertTrue(info.getBooleanExtra("isAVing", false));

        a.subView.showAVSettingPopup();
        assertTrue(a.subView.popup.isShowing());
        View popup = a.subView.popup.getContentView();
        assertEquals("20金币/分钟", ((TextView) popup.findViewById(R.id.text_price)).getText().toString());
        // No tick has run since call(), so the whole 1000 coins show.
        assertEquals("剩余1000金币", ((TextView) popup.findViewById(R.id.text_balance)).getText().toString());
        popup.findViewById(R.id.btn_report).performClick();
        assertEquals(201, started(a, AccusationActivity.class).getLongExtra("Tuid", 0));
        // The popup is opened again before the recharge tap; the same content view is used.
        a.subView.showAVSettingPopup();
        popup.findViewById(R.id.btn_recharge).performClick();
        assertNotNull(started(a, RechargeActivity.class));
    }

    @Test
    public void profileReportSettingsAndCameraAsTheWoman() {
        AvActivity a = call(false, 0);
        // The woman has no camera button, and her camera starts disabled.
        assertEquals(View.GONE, a.interactionView.btn_camera.getVisibility());
        assertTrue(a.isCameraDisable);
        // One second of main-looper time runs the delayed step that turns her camera on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // her camera comes on by itself
        assertFalse(a.isCameraDisable);

        a.image_userhead.performClick();
        assertEquals(301, started(a, UserInfo_W_to_M_Activity.class).getLongExtra("tUserId", 0));
        // 500 ticks show as 100 points; her popup has no recharge button.
        a.setPointTimes(500);
        a.subView.showAVSettingPopup();
        assertTrue(a.subView.popup.isShowing());
        View popup = a.subView.popup.getContentView();
        assertNull(popup.findViewById(R.id.btn_recharge));
        assertEquals("100积分", ((TextView) popup.findViewById(R.id.text_balance)).getText().toString());
        popup.findViewById(R.id.btn_report).performClick();
        assertEquals(301, started(a, AccusationActivity.class).getLongExtra("Tuid", 0));
    }

    @Test
    public void cameraButtonAndNetworkQualityForTheMan() {
        AvActivity a = call(true, 1000);
        // The network-quality banner starts hidden.
        assertEquals(View.GONE, a.layout_NetworkQuality.getVisibility());
        // Each tap flips the camera and shows or hides the remote views to match.
        click(a.interactionView.btn_camera);
        assertFalse(a.isCameraDisable);
        assertEquals(View.VISIBLE, a.user_remote_views.getVisibility());
        click(a.interactionView.btn_camera);
        assertTrue(a.isCameraDisable);
        assertEquals(View.GONE, a.user_remote_views.getVisibility());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // no traffic in 5 s: a poor network
        assertEquals(View.VISIBLE, a.layout_NetworkQuality.getVisibility());
    }

    @Test
    public void endingTheCallAsksThenTellsTheServer() {
        AvActivity a = call(true, 1000);
        long me = F.user.getUserId();
        int mark = server.paths.size();
        // The back key does not leave at once: it asks first.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要退出当前视频对话?", dialogText(R.id.txt_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Map<String, String> p = sent(mark, "/video/end");
        waitFor(a::isFinishing);
        assertEquals("" + me, p.get("consumedUserId"));
        assertEquals("201", p.get("serveUserId"));
        assertEquals("false", p.get("isException"));
        // Ending clears the global serve user.
        assertNull(F.user_serve);

        screen.destroy(); // leaves the room, refreshes the wealth, and with no home screen open starts the app again
        // Destroying the screen resets the stored room to 0.
        assertEquals(0, PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, -1));
        sent(mark, "/user/wealth");
        assertNotNull(started(a, StartActivity.class));
    }

    @Test
    public void theOtherSidesEndClosesOnlyItsRoom() {
        AvActivity a = call(true, 1000);
        // This second screen for the same room is only created, and it finishes during onCreate.
        ActivityController<AvActivity> second = Robolectric.buildActivity(AvActivity.class, new Intent().putExtra("com.ixbevo.aiai.ROOM_ID", ROOM)).create();
        assertTrue(second.get().isFinishing()); // a second screen for the running call closes at once
        second.destroy();
        // The static start flag and the stored room both survive the duplicate's destroy.
        assertTrue(AvActivity.isStart); // and leaves the call as it was
        assertEquals(ROOM, PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0));
        // An end for another room number is ignored.
        cmd(SocketEnum.VIDEO_END, "roomNum", ROOM + 1);
        assertFalse(a.isFinishing());
        cmd(SocketEnum.VIDEO_END, "roomNum", ROOM);
        assertTrue(a.isFinishing());
        assertEquals("对方已退出视频通讯", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeMarqueeShowsForItsTime() {
        AvActivity a = call(true, 1000);
        // The content is itself JSON: the message and a display time in milliseconds, here 3000,
        // which matches the 3 seconds idled below.
        cmd(SocketEnum.SYSTEM_NOTICE_VIDEO, "content", "{\"msg\":\"今晚有活动\",\"displayTime\":3000}");
        assertEquals(View.VISIBLE, a.interactionView.layout_marquee.getVisibility());
        assertEquals("今晚有活动", a.interactionView.text_marquee.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.interactionView.layout_marquee.getVisibility());
    }
}
