/*
 * Covers billing during a call by running the sub view's tick counters by hand. On the man's side
 * each coin tick posts a balance request and lowers the shown coins. A low-balance dialog appears
 * once. When nothing is left, the call ends normally and a coin broadcast is sent. On the woman's
 * side each point tick posts a point request and raises the shown points. The same count reported
 * three times in a row ends the call with isException true.
 */
package com.ixbevo.zhibo.ui.av;

import static com.ixbevo.zhibo.ui.activity.CallSetupTest.sent;
import static com.ixbevo.zhibo.ui.activity.CallSetupTest.sentSince;
import static com.ixbevo.zhibo.ui.av.AvActivityTest.call;
import static com.ixbevo.zhibo.ui.av.AvActivityTest.dialogText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Billing in a call: ticks as AVSubView's timer runs them, and the rules on the balance they report. */
public class AVSubViewTest extends AppTestBase {

    /**
     * The tests open the settings popup before reading this text.
     */
    private static String balance(AvActivity a) {
        return ((TextView) a.subView.view.findViewById(R.id.text_balance)).getText().toString();
    }

    @Test
    public void tickChargesTheManAndTheBalanceRulesFollow() {
        AvActivity a = call(true, 70); // woman 201 costs 20 a minute: 2 coins a tick
        a.subView.showAVSettingPopup();
        int mark = server.paths.size();
        // call() stopped the charging started during setup, so the ticks counted here start from
        // zero.
        a.subView.startCalculate();
        waitFor(() -> a.subView.coinTimes == 1);
        assertEquals("" + F.user.getUserId(), sent(mark, "/video/balance").get("consumedUserId"));
        assertEquals("201", server.lastParams("/video/balance").get("serveUserId"));
        // 70 coins less one tick of 2 leaves 68, and no dialog has been shown yet.
        assertEquals("剩余68金币", balance(a));
        assertNull(ShadowDialog.getLatestDialog());

        // 6 ticks cost 12 coins, so 70 - 12 = 58 coins are left.
        a.setCoinTimes(6); // 58 left: under 3 minutes' worth (60)
        Dialog low = ShadowDialog.getLatestDialog();
        assertEquals("关键时刻怎能余额不足?\n赶紧充值继续嗨", dialogText(R.id.txt_msg));
        // 7 ticks leave 56, still under 60, but the low-balance dialog is not shown again.
        a.setCoinTimes(7); // asked once only
        assertSame(low, ShadowDialog.getLatestDialog());
        assertEquals("剩余56金币", balance(a));
        assertFalse(sentSince(mark, "/video/end"));

        // 35 ticks × 2 coins = 70, so the balance reaches zero and the call ends without the
        // exception flag.
        a.setCoinTimes(35); // nothing left
        assertEquals("false", sent(mark, "/video/end").get("isException"));
        waitFor(a::isFinishing);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixbevo.aiai.COIN_UNENOUGH".equals(i.getAction())));
    }

    @Test
    public void tickCreditsTheWomanAndTwoRepeatedCountsEndTheCall() {
        AvActivity a = call(false, 0); // her rate is 20
        a.subView.showAVSettingPopup();
        int mark = server.paths.size();
        a.subView.startCalculate();
        waitFor(() -> a.subView.pointTimes == 1);
        // On her side the man, 301, is the consumed user and she is the serving one.
        assertEquals("301", sent(mark, "/video/point").get("consumedUserId"));
        assertEquals("" + F.user.getUserId(), server.lastParams("/video/point").get("serveUserId"));

        a.setPointTimes(50);
        // 50 ticks show 10 points here, and 500 show 100 in AvActivityTest: a point for every five
        // ticks at her rate.
        assertEquals("10积分", balance(a));
        a.setPointTimes(50);
        // The same count again does not end the call yet; settle() lets any pending request go out
        // before the check.
        settle();
        assertFalse(sentSince(mark, "/video/end"));
        // A third report of the same count ends the call as an exception.
        a.setPointTimes(50);
        assertEquals("true", sent(mark, "/video/end").get("isException"));
        waitFor(a::isFinishing);
    }
}
