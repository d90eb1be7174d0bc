/*
 * Robolectric tests of UserInfo_M_to_W_Activity, a man viewing a woman, and of
 * UserInfo_W_to_M_Activity, a subtype that open() also accepts. open puts tUserId and isAVing in
 * the intent and waits until the profile is loaded into user. click taps, drains the looper, and
 * returns the next started intent or null. The tests cover follow toggling against the server's
 * fans count and F.attenMap, the own profile during a call, the call's coin check, the offline
 * path, the report button and the star dialog.
 */
package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixbevo.zhibo.*;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoTest extends AppTestBase {

    private static <T extends UserInfo_M_to_W_Activity> T open(Class<T> c, long tUserId, boolean isAVing) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("tUserId", tUserId).putExtra("isAVing", isAVing);
        T a = Robolectric.buildActivity(c, i).setup().get();
        // The profile arrives after setup, so tests read its views only once user is set.
        waitFor(() -> a.user != null);
        return a;
    }

    /** A tap (ButterKnife's debouncer takes clicks again once the looper runs); returns the screen started. */
    private static Intent click(UserInfo_M_to_W_Activity a, View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** A man opens woman 201's profile, follows and unfollows her; his own profile refreshes his stored user. */
    @Test
    public void loadsProfileAndTogglesFollow() {
        signIn(1);
        UserInfo_M_to_W_Activity a = open(UserInfo_M_to_W_Activity.class, 201, false);
        assertEquals("小雨", text(a.text_user_nick));
        assertEquals("20金币/分钟", text(a.text_cost));
        assertEquals("关注", text(a.text_atten));
        // The map entry starts known as false. Each tap flips it, sends isFollow true the first
        // time, and moves the server's fans count from 0 to 1 and back to 0.
        F.attenMap.put(201L, false);
        click(a, a.layout_atten);
        waitFor(() -> text(a.text_atten).equals("已关注"));
        assertEquals("true", server.lastParams("/user/follow").get("isFollow"));
        assertEquals(1, server.user(201).getIntValue("fans"));
        assertEquals(true, F.attenMap.get(201L));
        click(a, a.layout_atten);
        waitFor(() -> text(a.text_atten).equals("关注"));
        assertEquals(0, server.user(201).getIntValue("fans"));
        assertEquals(false, F.attenMap.get(201L));

        // With isAVing true, the bottom bar and call button hide. The nick changed on the server
        // shows the own profile is saved through UserDao.
        server.user(F.user.getUserId()).put("nick", "新名字"); // own profile, opened during a call
        UserInfo_W_to_M_Activity self = open(UserInfo_W_to_M_Activity.class, F.user.getUserId(), true);
        assertEquals(View.GONE, self.layout_bottom.getVisibility());
        assertEquals(View.GONE, self.layout_av.getVisibility());
        assertEquals("新名字", UserDao.getInstance(self).getUser().getNick()); // stored afresh
    }

    /** Call: a balance equal to the price calls, one coin less asks to recharge, offline only toasts; report; star info. */
    @Test
    public void callChecksReportAndStar() {
        signIn(1);
        UserInfo_M_to_W_Activity a = open(UserInfo_M_to_W_Activity.class, 202, false); // 30 coins a minute
        // At 30 coins a minute, a balance of exactly 30 starts Calling_Man_Activity with position
        // -1 and user 202. At 29 nothing starts, and the recharge dialog's btn_pos opens
        // RechargeActivity.
        F.user.setAiCoin(30);
        Intent call = click(a, a.layout_av);
        assertEquals(Calling_Man_Activity.class.getName(), call.getComponent().getClassName());
        assertEquals(-1, call.getIntExtra("position", 0));
        assertEquals(202, ((UserModel) call.getSerializableExtra("user")).getUserId());

        F.user.setAiCoin(29);
        assertNull(click(a, a.layout_av));
        assertEquals("你的金币余额不足,请先充值", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        F.user.setAiCoin(30);
        // With enough coins but no network, the tap only toasts notify_no_network.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(click(a, a.layout_av));
        assertEquals(a.getString(R.string.notify_no_network), ShadowToast.getTextOfLatestToast());

        assertEquals(202, click(a, a.more).getLongExtra("Tuid", 0)); // to AccusationActivity
        // This screen opens offline, yet its report button already passes Tuid 203, taken from the
        // intent before any profile comes.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfo_M_to_W_Activity.class).putExtra("tUserId", 203L);
        UserInfo_M_to_W_Activity early = Robolectric.buildActivity(UserInfo_M_to_W_Activity.class, i).setup().get();
        assertEquals(203, click(early, early.more).getLongExtra("Tuid", 0)); // offline: before the profile comes
        click(a, a.findViewById(R.id.layout_star));
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).startsWith("用户和主播最近五次"));
    }
}
