/*
 * Shows SelectModel rows, each with a name text and a checkbox whose state is looked up by row
 * position in a map. The caller supplies the map and can replace it with setMap, after which rows
 * only reflect the new map once they are rebound.
 */
package com.ixbevo.zhibo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.SelectModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;

import java.util.Map;

public class EditSelectRecyclerViewAdapter extends BGARecyclerViewAdapter<SelectModel> {

    BaseActivity activity;
    /**
     * Keys are adapter positions, not model ids, so the map has to be rebuilt whenever items are
     * inserted, removed or reordered.
     */
    private Map<Integer, Boolean> map;

    public EditSelectRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity, Map<Integer, Boolean> map) {
        super(recyclerView, R.layout.item_edit_select);
        this.activity = activity;
        this.map = map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, SelectModel model) {
        bgaViewHolderHelper.setText(R.id.text_name, model.getDetail()).setChecked(R.id.check_select, map.get(position));
    }

}
