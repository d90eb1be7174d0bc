/*
 * Checks that two list adapters mark rows as checked from their own state. For the price list, the
 * chosen price decides which row is checked. For the select list, a map from position to boolean
 * decides it. Both are driven through real row views inside a live activity.
 */
package com.ixbevo.zhibo.adapter;

import static org.junit.Assert.*;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.StarCoinEnum;
import com.ixbevo.zhibo.model.SelectModel;
import com.ixbevo.zhibo.ui.activity.UserInfoEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

public class AdaptersTest extends AppTestBase {

    /**
     * Reads the checkbox with the given id inside a bound row.
     */
    private static boolean checked(View row, int id) {
        return ((CheckBox) row.findViewById(id)).isChecked();
    }

    /** The price list over StarCoinEnum checks the chosen price; the select list checks rows by its map. */
    @Test
    public void checksFollowPriceAndMap() {
        UserInfoEditActivity a = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        // The chosen price starts at 20, so only the row whose price equals 20 should be checked.
        GiftsPriceListViewAdapter prices = new GiftsPriceListViewAdapter(a, 20);
        prices.setDatas(StarCoinEnum.getStartLevelList());
        // Row 3 is bound fresh, with no view to reuse, and shows the 20-per-minute price; it is
        // checked because it matches the chosen price.
        View row = prices.getView(3, null, new FrameLayout(a));
        assertEquals(6, prices.getCount());
        assertEquals(0, prices.getItem(0).getLevel()); // levels 0 to 5, one price each
        assertEquals("20金币/分钟", ((TextView) row.findViewById(R.id.text_price)).getText().toString());
        assertTrue(checked(row, R.id.check_price));
        prices.setPrice(40);
        // The same row view is passed back to be rebound: after setPrice(40), index 3 turns
        // unchecked and index 5, the 40 row, turns checked.
        assertFalse(checked(prices.getView(3, row, null), R.id.check_price));
        assertTrue(checked(prices.getView(5, row, null), R.id.check_price));

        RecyclerView list = new RecyclerView(a, null);
        list.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.VERTICAL, false));
        // The map is keyed by adapter position, so row 0 starts unchecked and row 1 checked.
        EditSelectRecyclerViewAdapter select = new EditSelectRecyclerViewAdapter(list, a, Map.of(0, false, 1, true));
        list.setAdapter(select);
        SelectModel sweet = new SelectModel(), sporty = new SelectModel();
        sweet.setDetail("甜美");
        select.setDatas(Arrays.asList(sweet, sporty));
        assertEquals("甜美", ((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        assertFalse(checked(list.getChildAt(0), R.id.check_select));
        assertTrue(checked(list.getChildAt(1), R.id.check_select));
        select.setMap(Map.of(0, true, 1, false));
        // Rows are rebound through notifyDataSetChanged so that they read the replaced map, which
        // swaps both checkboxes.
        select.notifyDataSetChanged();
        assertTrue(checked(list.getChildAt(0), R.id.check_select));
        assertFalse(checked(list.getChildAt(1), R.id.check_select));
    }
}
