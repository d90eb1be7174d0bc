package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppTestBase {

    private static String text(RechargeActivity a, int row, int id) {
        return ((TextView) a.list_recharge.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Items and balance load, WeChat is picked, orders are answered unpaid and only that is shown; a paid order
     *  refreshes the balance. Rows: the tip only when set, the corner label by PayCornerUtil's bits (recommend over hot). */
    @Test
    public void rechargeAnsweredUnpaid() {
        long me = signIn(1).getUserId();
        server.user(me).put("aiCoin", 77);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Items and balance load separately, so both are waited for.
        waitFor(() -> a.list_recharge.getChildCount() == 4 && a.text_amount.getText().toString().equals("77金币"));
        assertEquals("60金币 6元", text(a, 0, R.id.text_recharge_amount) + " " + text(a, 0, R.id.text_recharge_price));
        // Item 1 has no tip, so its tip view is hidden.
        assertEquals(View.GONE, a.list_recharge.getChildAt(0).findViewById(R.id.text_discount_amount).getVisibility());
        assertEquals("多送30金币", text(a, 1, R.id.text_discount_amount));
        assertEquals("热门 推荐 推荐", text(a, 1, R.id.text_discount) + " " + text(a, 2, R.id.text_discount) + " " + text(a, 3, R.id.text_discount));

        // Row 1 of the pay types is WeChat, sent as payWay 2.
        a.list_type.performItemClick(a.list_type.getChildAt(1), 1, 1); // WeChat
        a.findViewById(R.id.btn_recharge).performClick(); // the first item is the default
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2 1", server.lastParams("/recharge/order").get("payWay") + " " + server.lastParams("/recharge/order").get("itemId"));
        // The chosen pay way is stored for next time.
        assertEquals(2, PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PAY_WAY, 0));
        // An unpaid order leaves the balance as it was.
        assertEquals("77金币", a.text_amount.getText().toString());

        // The toast is reset so the wait below sees a new toast, not the last one.
        ShadowToast.reset();
        a.list_recharge.getChildAt(2).findViewById(R.id.text_recharge_price).performClick(); // a row's price orders that row
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Row 2 orders item 3.
        assertEquals("2 3", server.lastParams("/recharge/order").get("payWay") + " " + server.lastParams("/recharge/order").get("itemId"));

        // The balance changes on the server only; the broadcast alone must bring it to the screen.
        server.user(me).put("aiCoin", 330);
        a.sendBroadcast(new Intent("com.ixbevo.aiai.RECHARGE_SUCCESS"));
        waitFor(() -> a.text_amount.getText().toString().equals("330金币"));
    }
}
