package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.PointItemModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PointsTest extends AppTestBase {

    /** Taps goods row i: the screen opened and its product id, or null. */
    private static String exchange(PointShopActivity a, int i) {
        a.recyclerview_list.getChildAt(i).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + ((PointItemModel) next.getSerializableExtra("product")).getItemId();
    }

    private static String cost(PointHistoryActivity a, int row) {
        return ((TextView) a.recyclerview_list.getChildAt(row).findViewById(R.id.text_cost)).getText().toString();
    }

    /** The shop shows the refreshed balance and the goods; a tap opens the exchange screen of the item's type. */
    @Test
    public void shopExchangesByType() {
        server.user(signIn(2).getUserId()).put("point", 1234);
        ActivityController<PointShopActivity> c = Robolectric.buildActivity(PointShopActivity.class).setup();
        PointShopActivity a = c.get();
        // This waits for both the four goods and the refreshed balance, since they load
        // separately.
        waitFor(() -> a.recyclerview_list.getChildCount() == 4 && a.text_score.getText().toString().equals("1234积分"));
        assertEquals("Point2CoinActivity 1", exchange(a, 0)); // type 1
        assertEquals("Point2CashActivity 3", exchange(a, 2)); // type 2
        assertNull(exchange(a, 3)); // type 3, a real thing: nothing opens
        c.pause().stop().destroy(); // the receiver registered once is unregistered once
    }

    /** History: none gives the empty text; 11 records page as 10 + 1, newest first, then no more is asked; a refresh
     *  starts at page 1 again; offline gives the network text and asks nothing. */
    @Test
    public void historyPages() {
        long me = signIn(2).getUserId();
        PointHistoryActivity a = Robolectric.buildActivity(PointHistoryActivity.class).setup().get();
        waitFor(() -> a.text_list_none.getText().toString().equals("您还没有积分记录哦~~"));
        assertEquals(View.VISIBLE, a.text_list_none.getVisibility());

        JSONObject man = post("/user/register", "packId=1&sex=1").getJSONObject("result");
        // The balance covers the roses: 1 + 2 + … + 11 = 66 in all.
        server.user(man.getLongValue("userId")).put("aiCoin", 1000);
        for (int i = 1; i <= 11; i++) { // gift i roses: i points each
            post("/video/sendGift", "userId=" + man.get("userId") + "&token=" + man.get("token") + "&tuserId=" + me + "&gid=1&count=" + i);
        }
        // The list was empty when opened; a refresh picks up the 11 new records, and the first
        // page holds 10.
        a.recyclerview_refresh.beginRefreshing();
        waitFor(() -> a.recyclerview_list.getChildCount() == 10);
        assertEquals(View.GONE, a.text_list_none.getVisibility());
        // The newest record is the 11-rose gift.
        assertEquals("+11积分", cost(a, 0));
        a.recyclerview_refresh.beginLoadingMore();
        waitFor(() -> a.recyclerview_list.getChildCount() == 11);
        assertEquals("2", server.lastParams("/point/history").get("page"));
        // The oldest record, the 1-rose gift, is alone on page 2.
        assertEquals("+1积分", cost(a, 10));

        // The request count is taken before the load-more that must send nothing.
        int sent = server.paths.size();
        a.recyclerview_refresh.beginLoadingMore(); // the short last page hid the footer
        settle();
        assertEquals(sent, server.paths.size());
        a.recyclerview_refresh.beginRefreshing();
        waitFor(() -> "1".equals(server.lastParams("/point/history").get("page")) && a.recyclerview_list.getChildCount() == 10);

        // The new screen opens with no network.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PointHistoryActivity off = Robolectric.buildActivity(PointHistoryActivity.class).setup().get();
        settle();
        assertEquals("网络连不上了,检查一下呗!", off.text_list_none.getText().toString());
        // The one extra request is the refresh above; the offline screen sends none.
        assertEquals(sent + 1, server.paths.size());
    }
}
