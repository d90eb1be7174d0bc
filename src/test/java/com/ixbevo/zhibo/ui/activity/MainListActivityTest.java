/*
 * Robolectric tests of MainListActivity, the list home screen. They cover the hot and followed
 * lists with paging, the tab switch, banners, a marquee of global notices, the tips and auth
 * button a woman sees, the freeze and retry dialogs, and pressing back twice to exit. Helpers end
 * the pager's smooth scroll, count requests by path, and page a list to its end. Notices reach the
 * screen as IM command messages carried inside an "easemob.cmdmsg" broadcast.
 */
package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.user.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainListActivityTest extends AppTestBase {

    @Before
    public void grant() {
        // These permissions are granted before each test, so they are already held when any
        // activity is launched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    private static MainListActivity open() {
        return Robolectric.buildActivity(MainListActivity.class).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(View page) {
        return page.findViewById(R.id.recyclerview_list);
    }

    /** The frames after a tab change: the pager's smooth scroll runs to its end (Robolectric draws no frames). */
    private static void endScroll(ViewPager pager) {
        // The one-second idle lets the scroller's time pass. computeScroll, normally run per
        // frame, is then called by hand so the pager reaches its final position and current item.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
    }

    private static int count(String path) {
        // Counts the exact matches of path in server.paths. Comparing a count taken before an
        // action with one taken after shows whether the action sent a request.
        return (int) server.paths.stream().filter(path::equals).count();
    }

    /** Loads more until all rows show, then checks that the short last page ended paging. */
    private static void pagesToTheEnd(View page, int total, String path) {
        RecyclerView rows = rows(page);
        BGARefreshLayout refresh = page.findViewById(R.id.recyclerview_refresh);
        // Pages hold 12 rows. The first wait is for min(12, total), and each loadMore adds up to
        // 12 more, so 13 rows give 12 and then 13.
        waitFor(() -> rows.getChildCount() == Math.min(12, total));
        while (rows.getChildCount() < total) {
            int shown = rows.getChildCount();
            refresh.beginLoadingMore();
            waitFor(() -> rows.getChildCount() == Math.min(shown + 12, total));
        }
        // After the short last page, one more loadMore must send nothing to path, so the count
        // stays equal.
        settle();
        int asked = count(path);
        refresh.beginLoadingMore();
        settle();
        assertEquals(asked, count(path));
    }

    @Test
    public void listsLoadAndPageTabsSwitchBannersShow() {
        UserModel me = signIn(1);
        String auth = "userId=" + me.getUserId() + "&token=" + me.getToken();
        // Following 201 to 204 plus 9 newly registered women gives 13 followed, which pages as 12
        // and then 1.
        for (int id = 201; id <= 204; id++) post("/user/follow", auth + "&isFollow=true&tUserId=" + id);
        for (int i = 0; i < 9; i++) { // 13 followed women: a full page and a short one
            long id = post("/user/register", "sex=2").getJSONObject("result").getLongValue("userId");
            server.user(id).put("auth", 20);
            post("/user/follow", auth + "&isFollow=true&tUserId=" + id);
        }
        // Asking for size 1000 reads the whole hot list to learn its total. A multiple of 12 would
        // make the last page full, with no short page to end paging, so one more woman with auth
        // 20 is registered: 24 becomes 25.
        int hotTotal = post("/main/hotList", auth + "&size=1000").getJSONArray("result").size();
        if (hotTotal % 12 == 0) {
            server.user(post("/user/register", "sex=2").getJSONObject("result").getLongValue("userId")).put("auth", 20);
            hotTotal++;
        }
        MainListActivity a = open();
        pagesToTheEnd(a.mainHotListView, hotTotal, "/main/hotList");
        RecyclerView hot = rows(a.mainHotListView);
        // Row 0 is 小雨, user 201, and tapping it starts a screen with tUserId 201. The banner pager
        // holds 2 items.
        assertEquals("小雨", ((TextView) hot.getChildAt(0).findViewById(R.id.text_nick)).getText().toString());
        hot.getChildAt(0).performClick();
        assertEquals(201L, shadowOf(a).getNextStartedActivity().getLongExtra("tUserId", 0));
        ViewGroup banners = a.mainHotListView.findViewById(R.id.layout_banner);
        assertEquals(2, ((ViewPager) banners.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.GONE, a.layout_auth.getVisibility()); // a man has no auth button

        // text2 selects item 1, showing view_2 and hiding view_1. Tapping text1 later returns to
        // item 0 and view_1.
        click(a.text2);
        endScroll(a.viewpager_main);
        assertEquals(1, a.viewpager_main.getCurrentItem());
        assertEquals(View.VISIBLE, a.view_2.getVisibility());
        assertEquals(View.GONE, a.view_1.getVisibility());
        pagesToTheEnd(a.mainAttenListView, 13, "/main/followList");
        click(a.text1);
        assertEquals(0, a.viewpager_main.getCurrentItem());
        assertEquals(View.VISIBLE, a.view_1.getVisibility());

        click(a.findViewById(R.id.more)); // the title bar leads to his messages and his own profile
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.image_userhead));
        assertEquals(UserInfo_Man_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void notice(String msg, long ms) {
        // The body is "chat", with the SYSTEM_NOTICE_GLOBAL type and JSON content holding msg,
        // displayTime in milliseconds and serveUserId 202. The message goes out in the broadcast,
        // not through the chat manager.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.addBody(new CmdMessageBody("chat"));
        m.setAttribute("socketType", SocketEnum.SYSTEM_NOTICE_GLOBAL.getType());
        m.setAttribute("content", "{\"msg\":\"" + msg + "\",\"displayTime\":" + ms + ",\"serveUserId\":202}");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("easemob.cmdmsg").putExtra("message", m));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void marqueeShowsTheNewestNoticeUntilItsTimeEnds() {
        signIn(1);
        MainListActivity a = open();
        // The bold tags are dropped from the shown text. The second notice replaces the first at
        // once, and its 3000 ms, not the first's 5000, decide when the marquee hides and F.msgs
        // empties. A tap on the marquee opens user 202.
        notice("<b>first</b>", 5000);
        assertEquals(View.VISIBLE, a.text_marquee.getVisibility());
        assertEquals("first", a.text_marquee.getText().toString());
        notice("second", 3000);
        assertEquals("second", a.text_marquee.getText().toString());
        click(a.text_marquee);
        assertEquals(202L, shadowOf(a).getNextStartedActivity().getLongExtra("tUserId", 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        assertEquals(View.GONE, a.text_marquee.getVisibility());
        assertTrue(F.msgs.isEmpty());
    }

    @Test
    public void tipsCloseAndAuthButtonFollowsTheWomansState() {
        UserModel me = signIn(2);
        // The button and the main tip show at launch. The auth tap toasts "正在审核中..." only once
        // F.user has picked up auth 10 from the server.
        server.user(me.getUserId()).put("auth", 10); // under review since this device last knew
        ActivityController<MainListActivity> c = Robolectric.buildActivity(MainListActivity.class).setup();
        MainListActivity a = c.get();
        assertEquals(View.VISIBLE, a.btn_auth.getVisibility());
        assertEquals(View.VISIBLE, a.layout_main_tip.getVisibility());
        click(a.layout_main_tip);
        assertEquals(View.GONE, a.layout_main_tip.getVisibility());
        click(a.layout_tip);
        assertEquals(View.GONE, a.layout_tip.getVisibility());
        waitFor(() -> F.user.getAuth() == 10);
        click(a.btn_auth);
        assertEquals("正在审核中...", ShadowToast.getTextOfLatestToast());

        // With auth 20, autoLogin sets isAuthYet. The pause and resume then start MainGirlActivity
        // and finish this screen. A fresh instance keeps layout_tip hidden because its earlier
        // close was kept.
        server.user(me.getUserId()).put("auth", 20);
        a.autoLogin();
        waitFor(() -> a.isAuthYet);
        c.pause().resume();
        assertEquals(MainGirlActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(View.GONE, open().layout_tip.getVisibility()); // the closed tip stays closed
    }

    @Test
    public void frozenUserGetsTheFreezeDialogWhichLeaves() {
        UserModel me = signIn(1);
        // The freeze flag is saved through UserDao before launch, so the dialog is up on open, and
        // its btn_pos finishes the activity.
        me.setFreeze(true);
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(me);
        MainListActivity a = open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.btn_pos));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedAutoLoginOffersARetry() {
        signIn(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is kept aside to be restored. With none, auto-login fails into a dialog
        // whose button reads "重试". Once back online, that button sends exactly one more
        // /user/autoLogin, and the activity stays open.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainListActivity a = open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("重试", ((TextView) d.findViewById(R.id.btn_pos)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        int before = count("/user/autoLogin");
        click(d.findViewById(R.id.btn_pos));
        waitFor(() -> count("/user/autoLogin") == before + 1);
        assertFalse(a.isFinishing());
    }

    @Test
    public void backTwiceLeaves() {
        signIn(1);
        MainListActivity a = open();
        // The same event is passed twice with no clock change in between. The first press only
        // toasts, and the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
