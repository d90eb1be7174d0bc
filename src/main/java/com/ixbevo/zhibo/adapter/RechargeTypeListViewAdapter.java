/*
 * Binds pay-method names to rows. A position-to-flag map decides which row shows the selected
 * background and check icon.
 */
package com.ixbevo.zhibo.adapter;

import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.ui.activity.RechargeActivity;

import java.util.Map;

public class RechargeTypeListViewAdapter extends BGAAdapterViewAdapter<String> {
    /**
     * Keyed by row position. fillData reads the entry for every bound position, so the map needs
     * one per row.
     */
    private Map<Integer,Boolean> map;
    private RechargeActivity activity;

    public RechargeTypeListViewAdapter(RechargeActivity activity,Map<Integer,Boolean> map) {
        super(activity, R.layout.item_recharge_type);
        this.activity = activity;
        this.map = map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        // Only replaces the reference. Rows change on screen once the list is refreshed.
        this.map = map;
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, String data) {
        bgaViewHolderHelper.setText(R.id.text_recharge_type,data)
                .setBackgroundRes(R.id.layout_bg,map.get(position) ? R.drawable.btn_default_n : R.drawable.bg_recharge_border_gray)
                .setVisibility(R.id.image_choose,map.get(position) ? View.VISIBLE : View.GONE);
    }
}
