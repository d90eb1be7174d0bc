/*
 * Builds a gift panel as a ViewPager whose pages are GridViews. The gift list is cut into
 * consecutive slices of columns times rows items, and each slice gets its own GiftGridViewAdapter.
 */
package com.ixbevo.zhibo.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.ixbevo.zhibo.adapter.GiftGridViewAdapter;
import com.ixbevo.zhibo.model.GiftModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.widget.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板: 每页 columns x rows 个礼物的网格, 多页可左右滑动
 */
public class GridViewpager {

    public static View getView(BaseActivity activity, List<GiftModel> gifts, int columns, int rows) {
        List<View> pages = new ArrayList<>();
        int pageSize = columns * rows;
        if (gifts != null) {
            // For example, 18 gifts with 4 columns and 2 rows give slices 0-8, 8-16 and 16-18, so
            // the last page holds 2 gifts. A null list gives a pager with no pages.
            for (int i = 0; i < gifts.size(); i += pageSize) {
                GridView grid = new GridView(activity);
                grid.setNumColumns(columns);
                GiftGridViewAdapter adapter = new GiftGridViewAdapter(activity);
                // The slice is copied, so each adapter does not depend on the caller's list
                // staying unchanged.
                adapter.setDatas(new ArrayList<>(gifts.subList(i, Math.min(i + pageSize, gifts.size()))));
                grid.setAdapter(adapter);
                pages.add(grid);
            }
        }
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        return viewPager;
    }
}
